package com.evvenix.lol.model.enitity;

/**
 * Marks a class whose fields are bound by name from JSON, so their names must be kept.
 */
public interface NoMix {
}
