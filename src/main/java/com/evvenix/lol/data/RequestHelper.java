/*
 * Declares an empty public class with no fields or methods.
 */
package com.evvenix.lol.data;

public class RequestHelper {

}
