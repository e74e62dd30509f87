/*
 * Serializable type that declares no fields or methods.
 */
package com.pelrodex.advert.entity;

import java.io.Serializable;

public class HTMLDetailBean implements Serializable {
}
