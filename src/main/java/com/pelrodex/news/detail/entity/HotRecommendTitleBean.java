/*
 * Empty Serializable type; an instance carries no data and is told apart only by its class.
 */
package com.pelrodex.news.detail.entity;

import java.io.Serializable;

public class HotRecommendTitleBean implements Serializable {

}
