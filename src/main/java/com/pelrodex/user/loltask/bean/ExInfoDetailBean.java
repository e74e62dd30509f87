/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.pelrodex.user.loltask.bean;

public class ExInfoDetailBean {
}
