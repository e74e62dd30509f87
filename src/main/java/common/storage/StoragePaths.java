/*
 * Both paths are computed once when the class loads, so BaseApplication.appContext must already be
 * set by then.
 */
package common.storage;

import com.pelrodex.base.BaseApplication;

/**
 * 任务截图的拍照目录与高清大图的缓存目录，都在应用的文件目录下，以 / 结尾。
 */
public class StoragePaths {

    public static final String photoDir = BaseApplication.appContext.getFilesDir().getPath() + "/photo/";

    public static final String imageCacheDir = BaseApplication.appContext.getFilesDir().getPath() + "/hd/";
}
