/*
 * Carries a type, a data string and a hint between components. The private constructor means
 * instances come only from the nested Builder, whose constructor fixes the type and whose setters
 * fill in the rest before create hands the object out.
 */
package com.evvenix.lol.model.event;

/**
 * <p>
 * 通讯实体
 * </p>
 */
public class CommentMessage {
	/**
	 * 字典
	 */
	public enum MessageType{
		DIALOG_DISMISS,
		CHILD_TO_PARENT,
	}
	/**
	 * 数据
	 */
	private String commentData;
	/**
	 * hint
	 */
	private String hint;
	/**
	 * 类型
	 */
	private MessageType messageType;
	
	/**
	 * 构造函数
	 */
	private CommentMessage(){};
	/**
	 * 获取类型
	 */
	public MessageType getMessageType() {
		return messageType;
	}
	/**
	 * 获取数据
	 */
	public String getCommentData() {
		return commentData;
	}
	
	public String getHint(){
		return hint;
	}
	/**
	 * 建造者
	 */
	public static class Builder{
		/**
		 * 待建造对象
		 */
		private CommentMessage commentMessage;
		/**
		 * 构造函数
		 * @param messageType 类型
		 */
		public Builder(MessageType messageType){
			commentMessage = new CommentMessage();
			commentMessage.messageType = messageType;
		}
		/**
		 * 设置数据
		 */
		public Builder setData(String data){
			commentMessage.commentData = data;
			return this;
		}
		/**
		 * 设置类型
		 */
		public void setMessageType(MessageType messageType){
			commentMessage.messageType = messageType;
		}
		/**
		 * 构建对象
		 */
		public CommentMessage create(){
			// Hands back the very instance the builder keeps mutating, so setter calls made after
			// create still change that message.
			return commentMessage;
		}
		
		/**
		 * Unlike setData, this returns void, so it cannot be chained.
		 */
		public void setHint(String hint){
			commentMessage.hint = hint;
		}
	}

}
