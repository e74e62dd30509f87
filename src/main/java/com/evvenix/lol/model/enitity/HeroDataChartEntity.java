/*
 * Holds chart data per entry: a type, an array of named point series and a target with a y-axis
 * prefix and suffix. getChartData turns the entries into nested lists of DotAxisView.DataPoint,
 * one list per series and one outer list per entry, keeping order, so index i of the result
 * matches entry i of getData. Series names, types and targets are not carried over; callers read
 * them from getData.
 */
package com.evvenix.lol.model.enitity;

import com.evvenix.bean.BaseBean;
import com.pelrodex.lol.hero.view.DotAxisView;

import java.util.ArrayList;
import java.util.List;

/**
 * Old answer model of a hero's charts: one entry per chart type asked for (its type, its named
 * point series and the y-axis prefix and suffix).
 */
public class HeroDataChartEntity extends BaseBean {

    private ArrayList<DataEntity> data;

    public ArrayList<DataEntity> getData() {
        return data;
    }

    public void setData(ArrayList<DataEntity> data) {
        this.data = data;
    }

    /** For each chart, in the order of getData, its series as chart points; an answer without data gives none. */
    public ArrayList<ArrayList<List<DotAxisView.DataPoint>>> getChartData() {
        // Built fresh on each call; changing it does not touch data.
        ArrayList<ArrayList<List<DotAxisView.DataPoint>>> charts = new ArrayList<>();
        // Null data yields an empty outer list rather than a failure.
        if (data == null) {
            return charts;
        }
        for (DataEntity entity : data) {
            ArrayList<List<DotAxisView.DataPoint>> chart = new ArrayList<>();
            // A null series array gives an empty chart for this entry, not a skipped one, so
            // indexes still line up with data.
            if (entity.getSeries() != null) {
                for (DataEntity.Series series : entity.getSeries()) {
                    List<DotAxisView.DataPoint> points = new ArrayList<>();
                    // A series without points still adds an empty list; e.g. series a with 2
                    // points and b with null data become lists of sizes 2 and 0.
                    if (series.getData() != null) {
                        for (DataEntity.Series.Point p : series.getData()) {
                            // The x label is passed as a String and y as the float read from the
                            // entry.
                            points.add(new DotAxisView.DataPoint(p.getX(), p.getY()));
                        }
                    }
                    chart.add(points);
                }
            }
            charts.add(chart);
        }
        return charts;
    }

    public static class DataEntity {

        private String type;
        private Series[] series;
        /**
         * Not used by getChartData; readers apply y_prefix and y_suffix themselves.
         */
        private Target target;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Series[] getSeries() {
            return series;
        }

        public void setSeries(Series[] series) {
            this.series = series;
        }

        public Target getTarget() {
            return target;
        }

        public void setTarget(Target target) {
            this.target = target;
        }

        public static class Series {

            private String name;
            private Point[] data;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Point[] getData() {
                return data;
            }

            public void setData(Point[] data) {
                this.data = data;
            }

            public static class Point {

                /**
                 * Label of the point on the x axis, kept as text.
                 */
                private String x;
                /**
                 * A float, so a missing y reads as 0.
                 */
                private float y;

                public String getX() {
                    return x;
                }

                public void setX(String x) {
                    this.x = x;
                }

                public float getY() {
                    return y;
                }

                public void setY(float y) {
                    this.y = y;
                }
            }
        }

        public static class Target {

            private String y_prefix;
            private String y_suffix;

            public String getY_prefix() {
                return y_prefix;
            }

            public void setY_prefix(String y_prefix) {
                this.y_prefix = y_prefix;
            }

            public String getY_suffix() {
                return y_suffix;
            }

            public void setY_suffix(String y_suffix) {
                this.y_suffix = y_suffix;
            }
        }
    }
}
