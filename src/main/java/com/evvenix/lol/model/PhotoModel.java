/*
 * Holds the photos of an album, each with an id, a full-size address and a small-size address;
 * callers can change the id and the full address but only read the small one.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

/** The photos of a user's album. */
public class PhotoModel extends BaseModel {
	/**
	 * Null until set.
	 */
	private ArrayList<PhotoItemModel> data;

	public ArrayList<PhotoItemModel> getData() {
		return data;
	}

	public void setData(ArrayList<PhotoItemModel> data) {
		this.data = data;
	}

	public static class PhotoItemModel extends BaseModel {
		private String id;
		private String pic_url;
		private String pic_url_small;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPic_url() {
			return pic_url;
		}

		public void setPic_url(String pic_url) {
			this.pic_url = pic_url;
		}

		public String getPic_url_small() {
			return pic_url_small;
		}

	}
}
