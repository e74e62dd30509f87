/*
 * Row wrapper: bean is the stage, position indexes its subs, and getSubBean returns that sub.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import java.io.Serializable;

public class BeanRecommenAdapterUse implements Serializable {

    public int position;
    public BeanRecommen.FirstStageBean bean;

    public BeanRecommen.FirstStageBean.SubBean getSubBean(){
        return bean.getSubs().get(position);
    }
}
