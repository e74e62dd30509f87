/*
 * Single-method source of any object, which ValueHolder.getValue reads on every call.
 */
package app.state;

public interface ValueSupplier {
    Object get();
}
