package com.evvenix.lol.model;

import java.util.ArrayList;

/**
 * The talent (mastery) trees of the simulator: the items of the offensive, defensive and common
 * trees. Each item sits in row (id - 1) / 4 + 1 of its tree; parent is the id of the item that
 * must be full before it opens (0: none).
 */
public class TalentModel {

    private ArrayList<TalentItemModel> offensive;
    private ArrayList<TalentItemModel> defensive;
    private ArrayList<TalentItemModel> common;

    public ArrayList<TalentItemModel> getOffensive() {
        return offensive;
    }

    public ArrayList<TalentItemModel> getDefensive() {
        return defensive;
    }

    public ArrayList<TalentItemModel> getCommon() {
        return common;
    }

    /**
     * One talent: its data (id, name, ranks, parent, desc with a "#" for each rank value, and
     * the values per rank) and its state on the board (learned ranks, state 0 closed, 1 open,
     * 2 full, and the tree it belongs to).
     */
    public static class TalentItemModel {
        private int id;
        private String name;
        private int ranks;
        private int parent;
        private String desc;
        private ArrayList<String> rankinfo;
        private ArrayList<String> rankinfo2;
        private int learned;
        private int state;
        private String category;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getRanks() {
            return ranks;
        }

        public int getParent() {
            return parent;
        }

        public String getDesc() {
            return desc;
        }

        public ArrayList<String> getRankinfo() {
            return rankinfo;
        }

        public ArrayList<String> getRankinfo2() {
            return rankinfo2;
        }

        public int getLearned() {
            return learned;
        }

        public void setLearned(int learned) {
            this.learned = learned;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
