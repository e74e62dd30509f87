/*
 * Holds a public, directly mutable list of ADOneBean entries that starts empty rather than null.
 */
package com.pelrodex.news.main.entity;

import com.pelrodex.advertnew.ADOneBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeanAd implements Serializable {
    public List<ADOneBean> advertOneBeans = new ArrayList<>();
}
