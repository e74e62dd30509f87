/*
 * Tab content factory that ignores the tab tag and builds a fresh, empty View from the stored
 * context for each tab.
 */
package com.pelrodex.lol.hero.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

public class DummyTabContentFactory implements TabHost.TabContentFactory {
    private Context context;

    public DummyTabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String s) {
        return new View(this.context);
    }
}
