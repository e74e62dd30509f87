package com.evvenix;

import com.evvenix.lol.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Image options shared by the old screens, and the coin names the wallet shows when set. */
public class AppConstants {
    public static final DisplayImageOptions IMAGE_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
    public static final DisplayImageOptions avatarImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.global_common_avater_default).showImageOnFail(R.drawable.global_common_avater_default)
            .cacheInMemory(true).cacheOnDisk(true).build();
    public static final DisplayImageOptions frameImageOptions = IMAGE_OPTIONS;
    public static String aCoinName;
    public static String bCoinName;
}
