package com.pelrodex.news.detail.entity;

import java.io.Serializable;

/**
 * @Descrip  用于在评论区 添加“热门评写”的 标题
 */
public class HotCommentTitleBean implements Serializable {

}
