/*
 * An empty Serializable type with no fields or methods of its own.
 */
package com.evvenix.lol.model;

import java.io.Serializable;

public class UserHeroModel implements Serializable {
}
