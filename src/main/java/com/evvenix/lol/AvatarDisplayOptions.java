/*
 * Supplies the default avatar drawable as the placeholder the image loader shows for avatars.
 */
package com.evvenix.lol;

import com.evvenix.lol.support.component.util.ImageLoader;

/** Placeholder of a loading avatar. */
public class AvatarDisplayOptions implements ImageLoader.DisplayOptions {
    @Override
    public int getDefaultImage() {
        return R.drawable.global_common_avater_default;
    }
}
