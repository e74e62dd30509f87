/*
 * Multi-type adapter for the tools list, with five sub-adapters registered: a title type and four
 * tool layout types, all built with the same activity. FragmentTools places it between the banner
 * adapter and a bottom spacer, and fills it through setItems with the presenter's tool items.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import android.app.Activity;

import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.home.main.activity.fragments.fragmenttools.adapters.AdapterToolOneLineFour;
import com.pelrodex.home.main.activity.fragments.fragmenttools.adapters.AdapterToolOneLineThree;
import com.pelrodex.home.main.activity.fragments.fragmenttools.adapters.AdapterToolTextInImgThree;
import com.pelrodex.home.main.activity.fragments.fragmenttools.adapters.AdapterToolTextInImgTow;
import com.pelrodex.home.main.activity.fragments.fragmenttools.adapters.AdapterToolTitle;

public class AdapterTools extends AdapterMultyType {
    public AdapterTools(Activity activity) {
        super(activity);
        addType(new AdapterToolTitle(activity));
        addType(new AdapterToolTextInImgTow(activity));
        addType(new AdapterToolTextInImgThree(activity));
        addType(new AdapterToolOneLineThree(activity));
        addType(new AdapterToolOneLineFour(activity));
    }
}
