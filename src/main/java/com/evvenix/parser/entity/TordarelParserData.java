/*
 * Models a parse response as nested plain objects. At the top are a status code and a message;
 * then data holds a title, a duration and a list of streams. Each stream carries its url, type,
 * quality, platform, audio codec, request headers, backup urls and a list of segments. There are
 * only default constructors, getters and setters, with no checks, so every field starts null or 0
 * until set and callers must guard each list before iterating it.
 */
package com.evvenix.parser.entity;

import java.util.List;

public class TordarelParserData {

    /**
     * Stored as given; nothing here compares it with a success value, so callers decide what each
     * code means.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a String here, while each segment's duration is a double, so a caller that adds
         * durations must parse this one first.
         */
        private String duration;
        private String title;
        private List<StreamsBean> streams;

        public String getDuration() {
            return duration;
        }

        public String getTitle() {
            return title;
        }

        public List<StreamsBean> getStreams() {
            return streams;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStreams(List<StreamsBean> streams) {
            this.streams = streams;
        }

        public static class StreamsBean {

            private String url;
            private String type;
            private String quality;
            private String platform;
            private String audioCodec;
            /**
             * Header strings for requesting this stream, passed through unchanged in whatever form
             * they were set.
             */
            private List<String> headers;
            /**
             * A stream may have a single url, a list of segments, or both, since nothing in the
             * class requires either one.
             */
            private List<SegsBean> segs;
            /**
             * Alternate urls for the whole stream, separate from the backupUrl list that each
             * segment has.
             */
            private List<String> backupUrl;

            public String getUrl() {
                return url;
            }

            public String getType() {
                return type;
            }

            public String getQuality() {
                return quality;
            }

            public String getPlatform() {
                return platform;
            }

            public String getAudioCodec() {
                return audioCodec;
            }

            public List<String> getHeaders() {
                return headers;
            }

            public List<SegsBean> getSegs() {
                return segs;
            }

            public List<String> getBackupUrl() {
                return backupUrl;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public void setAudioCodec(String audioCodec) {
                this.audioCodec = audioCodec;
            }

            public void setHeaders(List<String> headers) {
                this.headers = headers;
            }

            public void setSegs(List<SegsBean> segs) {
                this.segs = segs;
            }

            public void setBackupUrl(List<String> backupUrl) {
                this.backupUrl = backupUrl;
            }

            public static class SegsBean {

                private String url;
                /**
                 * A long, so segment sizes above Integer.MAX_VALUE fit without overflow.
                 */
                private long size;
                private double duration;
                /**
                 * Alternates for this segment only; a caller that falls back per segment reads
                 * this list, not the stream-level one.
                 */
                private List<String> backupUrl;

                public String getUrl() {
                    return url;
                }

                public long getSize() {
                    return size;
                }

                public double getDuration() {
                    return duration;
                }

                public List<String> getBackupUrl() {
                    return backupUrl;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setSize(long size) {
                    this.size = size;
                }

                public void setDuration(double duration) {
                    this.duration = duration;
                }

                public void setBackupUrl(List<String> backupUrl) {
                    this.backupUrl = backupUrl;
                }
            }
        }
    }
}
