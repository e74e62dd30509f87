/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): marks a network's integration checker. */
package com.valretix.plugins.factory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Checker {
}
