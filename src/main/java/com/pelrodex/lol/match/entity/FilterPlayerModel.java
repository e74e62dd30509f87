/*
 * Two flat option lists for filtering players, one of tournaments and one of positions, each entry
 * an id and name pair. Both nested types are Serializable so the whole model serializes together;
 * nothing assigns the fields, so the getters can return null.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;
import java.util.List;

public class FilterPlayerModel implements Serializable {
    private List<Tournament> tournament;
    private List<Position> position;

    public List<Tournament> getTournament() {
        return tournament;
    }

    public List<Position> getPosition() {
        return position;
    }

    public static class Tournament implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Position implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
