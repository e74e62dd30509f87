/*
 * Shared contract for these controls: destroy releases pending work and held references.
 */
package com.evvenix.lol.match.control;

public interface IParsenterControl {


    void destroy();
}
