/*
 * Maps one Input value to an Output; TransitionHelper uses it to find a View by position.
 */
package com.pelrodex.user.transition;

public interface Converter2<Input, Output> {
    Output convert(Input t);
}
