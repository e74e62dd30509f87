/*
 * List placeholder for an ad slot; position picks its ad group.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.ad;

/**
 * 加载广告的时候，进行占位用
 */
public class AdPosition {
    public int position;
}
