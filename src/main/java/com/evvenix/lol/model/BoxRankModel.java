/*
 * Wraps a ranking list whose items carry pn, s, tier, rank and league_points as strings, with
 * getters only.
 */
package com.evvenix.lol.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The power-score ranking list: one item per summoner. */
public class BoxRankModel implements Serializable {
	/**
	 * Null when absent; the list keeps whatever order it was filled in, because the model does no
	 * sorting.
	 */
	private ArrayList<BoxRankItemModel> data;

	public ArrayList<BoxRankItemModel> getData() {
		return data;
	}

	public static class BoxRankItemModel implements Serializable {
		private String pn;
		private String s;
		private String tier;
		private String rank;
		private String league_points;

		public String getPn() {
			return pn;
		}

		public String getS() {
			return s;
		}

		public String getTier() {
			return tier;
		}

		public String getRank() {
			return rank;
		}

		public String getLeague_points() {
			return league_points;
		}
	}
}
