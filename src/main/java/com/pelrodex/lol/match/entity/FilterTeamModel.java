/*
 * Team filter tree of fixed depth: the root id and name carry a list of FirstItem, each FirstItem
 * carries a list of SecondItem, and SecondItem is a leaf with no list. Unlike FilterAreaModel, the
 * depth stops at three because each level is its own type. Nothing here assigns the fields, so any
 * list may be null.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;
import java.util.List;

public class FilterTeamModel implements Serializable {
    private String id;
    private String name;
    private List<FirstItem> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FirstItem> getList() {
        return list;
    }

    public static class FirstItem implements Serializable {
        private String id;
        private String name;
        private List<SecondItem> list;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SecondItem> getList() {
            return list;
        }
    }

    public static class SecondItem implements Serializable {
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
