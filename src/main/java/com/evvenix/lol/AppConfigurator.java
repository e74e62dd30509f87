/*
 * Eagerly created singleton that publishes the home tab setup into the shared ValueHolder, a count
 * of five plus a tab supplier.
 */
package com.evvenix.lol;

import app.state.ValueHolder;

public class AppConfigurator {
    private static AppConfigurator instance = new AppConfigurator();

    public static AppConfigurator getInstance() {
        return instance;
    }

    public void initHomeTabs() {
        ValueHolder.getInstance().setCount(5);
        ValueHolder.getInstance().setSupplier(new HomeTabProvider(this));
    }
}
