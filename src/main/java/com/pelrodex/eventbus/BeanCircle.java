/*
 * Serializable holder pairing an untyped object with a ViewGroup.
 */
package com.pelrodex.eventbus;

import android.view.ViewGroup;

import java.io.Serializable;

public class BeanCircle implements Serializable {
    public Object adBeans;
    public ViewGroup viewGroup;
}
