/*
 * Application entry that, after the base setup, touches the PlanJumper singleton and then
 * registers the home tabs.
 */
package com.evvenix.lol;

import com.pelrodex.home.HomeApplication;
import com.pelrodex.zzq.PlanJumper;

public class ApplicationP extends HomeApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        PlanJumper.getInstance();

        AppConfigurator.getInstance().initHomeTabs();
    }
}
