/*
 * Entry point for attaching a float view to the app lifecycle. create turns any Context into the
 * application context and returns a Builder; setView and setActivitiesFilter collect settings;
 * build checks them and hands the builder to the LifecycleManager singleton, which copies its
 * fields.
 */
package com.valretix.checker.view;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

public class FloatWindow {
    private FloatWindow() {
    }

    /**
     * An Application is used as-is; any other context is swapped for its application context, so
     * no Activity is held.
     */
    public static FloatWindow.Builder create(Context context) {
        Context application;
        if (context instanceof Application) {
            application = context;
        } else {
            application = context.getApplicationContext();
        }
        return new FloatWindow.Builder(application);
    }


    public static class Builder {
        IFloatView floatView;
        Context application;
        Class[] activities;
        boolean isShow;

        Builder(Context context) {
            application = context;
        }

        /**
         * Nothing is registered if the context or the view is missing. Calling build twice
         * registers the same view twice.
         */
        public void build() {
            if (application == null) {
                Log.e("MogbiAds_Checker", "Failed to create float window, context cannot be null.");
                return;
            }

            if (floatView == null) {
                Log.e("MogbiAds_Checker", "Failed to create float window, view has not been set.");
                return;
            }

            LifecycleManager.getInstance(application).register(this);
        }

        /**
         * When isShow is true, the view shows only in the listed activity classes, subclasses
         * included; when it is false, it shows everywhere except those. With a null list it shows
         * everywhere when isShow is false and nowhere when isShow is true.
         */
        public Builder setActivitiesFilter(boolean isShow, @Nullable Class... activities) {
            this.isShow = isShow;
            this.activities = activities;
            return this;
        }

        public Builder setView(IFloatView view) {
            floatView = view;
            return this;
        }
    }
}
