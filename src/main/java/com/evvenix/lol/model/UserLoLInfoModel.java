/*
 * An empty Serializable type that declares no fields or methods.
 */
package com.evvenix.lol.model;

import java.io.Serializable;

public class UserLoLInfoModel implements Serializable {
}
