/*
 * Empty Serializable class with no fields; only its type identifies it.
 */
package com.pelrodex.eventbus;

import java.io.Serializable;

public class BeanSendCircleSuccess implements Serializable {
}
