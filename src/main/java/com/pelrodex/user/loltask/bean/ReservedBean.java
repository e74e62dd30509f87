/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelrodex.user.loltask.bean;

public class ReservedBean {
}
