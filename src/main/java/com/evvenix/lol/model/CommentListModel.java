/*
 * One page of comments that extends BasePagerModel. Each CommentModel holds its author, content,
 * time and like values, plus an optional to field that quotes the answered comment as a
 * ReplayModel. Both nested classes extend BaseModel, so each carries its own code field. Most
 * fields have getters and setters; team_name, userLogoFrameId and to_comment_id have getters only.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

/** One page of comments; each comment may quote the comment it answers. */
public class CommentListModel extends BasePagerModel {
	/**
	 * Null when absent; setData replaces the list by reference.
	 */
	private ArrayList<CommentModel> data;

	public ArrayList<CommentModel> getData() {
		return data;
	}

	public void setData(ArrayList<CommentModel> data) {
		this.data = data;
	}

	public static class CommentModel extends BaseModel {
		private String id;
		private String item_id;
		private String user_id;
		private String nickname;
		private String user_avatar;
		private String content;
		private String created;
		/**
		 * good is stored as text, while liked is an int that is 0 until set.
		 */
		private String good;
		private int liked;
		/**
		 * Null for a comment that answers no other comment, so callers check it before reading the
		 * quote.
		 */
		private ReplayModel to;
		private String team_name;
		private String userLogoFrameId;

		public String getTeam_name() {
			return team_name;
		}

		public String getUserLogoFrameId() {
			return userLogoFrameId;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getItem_id() {
			return item_id;
		}

		public void setItem_id(String item_id) {
			this.item_id = item_id;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getUser_avatar() {
			return user_avatar;
		}

		public void setUser_avatar(String user_avatar) {
			this.user_avatar = user_avatar;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreated() {
			return created;
		}

		public void setCreated(String created) {
			this.created = created;
		}

		public String getGood() {
			return good;
		}

		public void setGood(String good) {
			this.good = good;
		}

		public int getLiked() {
			return liked;
		}

		public void setLiked(int liked) {
			this.liked = liked;
		}

		public ReplayModel getTo() {
			return to;
		}

		public void setTo(ReplayModel to) {
			this.to = to;
		}
	}

	/**
	 * Holds only the quoted comment's id, author, text and like value, not a full CommentModel, so
	 * a quote cannot contain another quote.
	 */
	public static class ReplayModel extends BaseModel {
		private String to_comment_id;
		private String to_user_id;
		private String nickname;
		private String content;
		/**
		 * An int that is 0 until set, kept apart from the like values of the CommentModel that
		 * holds this quote.
		 */
		private int to_comment_liked;

		public String getTo_comment_id() {
			return to_comment_id;
		}

		public String getTo_user_id() {
			return to_user_id;
		}

		public void setTo_user_id(String to_user_id) {
			this.to_user_id = to_user_id;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getTo_comment_liked() {
			return to_comment_liked;
		}

		public void setTo_comment_liked(int to_comment_liked) {
			this.to_comment_liked = to_comment_liked;
		}
	}
}
