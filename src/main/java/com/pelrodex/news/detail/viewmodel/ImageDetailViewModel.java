/*
 * Exposes LiveData for two flags, one picture string and a list of picture strings, and saves a
 * picture by URL through DownloadManager.
 */
package com.pelrodex.news.detail.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.evvenix.net.model.BaseViewModel;
import com.pelrodex.common.download.DownloadManager;

import java.util.List;

public class ImageDetailViewModel extends BaseViewModel {

    /** 全屏状态 */
    public MutableLiveData<Boolean> fullScreenStatusLiveData = new MutableLiveData<>();

    /** 图片保存状态 */
    public MutableLiveData<Boolean> saveStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<String> picLiveData = new MutableLiveData<>();

    public MutableLiveData<List<String>> mPicsLiveData = new MutableLiveData<>();

    /**
     * The download goes through the DownloadManager singleton, with an ImageDownloadListener given
     * this view model.
     */
    public void savePic(String url) {
        DownloadManager.getInstance().download(url, new ImageDownloadListener(this));
    }
}
