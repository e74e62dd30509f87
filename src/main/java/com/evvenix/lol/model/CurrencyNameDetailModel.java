/*
 * An empty Serializable class with no fields or methods.
 */
package com.evvenix.lol.model;

import java.io.Serializable;

public class CurrencyNameDetailModel implements Serializable {
}
