/*
 * Empty Serializable type with no fields; an instance is told apart only by its class.
 */
package com.pelrodex.news.detail.entity;

import java.io.Serializable;

public class CommentLoadMoreBean implements Serializable {

}
