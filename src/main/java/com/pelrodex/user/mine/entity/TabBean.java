/*
 * An empty serializable type with no fields or methods.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;

public class TabBean implements Serializable {
}
