/*
 * Supplies the generic load-default drawable as the placeholder shown while a picture loads.
 */
package com.evvenix.lol;

import com.evvenix.lol.support.component.util.ImageLoader;

/** Placeholder of a loading picture. */
public class DefaultDisplayOptions implements ImageLoader.DisplayOptions {
    @Override
    public int getDefaultImage() {
        return R.drawable.global_image_load_default;
    }
}
