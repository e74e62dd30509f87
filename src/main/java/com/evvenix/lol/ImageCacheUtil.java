package com.evvenix.lol;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/** Where the image loader keeps a downloaded picture: { url, file path or null }. */
public class ImageCacheUtil {

    public static String[] getCachePaths(String url, int type) {
        File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
        return new String[]{url, file == null ? null : file.getAbsolutePath()};
    }
}
