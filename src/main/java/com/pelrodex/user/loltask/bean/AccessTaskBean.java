/*
 * Declares an empty subclass of BaseBean that adds no fields or methods, so any state it carries
 * is inherited.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.base.entity.BaseBean;

public class AccessTaskBean extends BaseBean {

}
