/*
 * Process-wide singleton holding a counter and a pluggable supplier, plus static methods that
 * return fixed values.
 */
package app.state;

public class ValueHolder {
    private static ValueHolder instance = new ValueHolder();
    private int count;
    private ValueSupplier supplier;

    private ValueHolder() {
    }

    public static boolean isEnabled() {
        return true;
    }

    public static String getLabel() {
        return "lol";
    }

    public static boolean isTestMode() {
        return false;
    }

    public static String getName() {
        return "英雄联盟";
    }

    public static boolean isLegacyMode() {
        return false;
    }

    public static ValueHolder getInstance() {
        return instance;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public void setSupplier(ValueSupplier supplier) {
        this.supplier = supplier;
    }

    /**
     * setSupplier must be called first, or this throws a NullPointerException; the supplier is
     * asked again on every call.
     */
    public Object getValue() {
        return this.supplier.get();
    }
}
