/*
 * Exposes a public List of strings directly as data, with no accessors; it is null until assigned.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.base.entity.BaseBean;

import java.util.List;

public class TaskPalmBean extends BaseBean {
    public List<String> data;
}
