/*
 * Bridges download callbacks into ImageDetailViewModel LiveData. On completion it sets the save
 * status to true and then publishes the file path; on error it sets the status to false; progress
 * reports are ignored.
 */
package com.pelrodex.news.detail.viewmodel;

import com.pelrodex.common.download.DownloadCallback;
import com.pelrodex.common.download.DownloadInfo;

class ImageDownloadListener implements DownloadCallback {

    final ImageDetailViewModel viewModel;

    ImageDownloadListener(ImageDetailViewModel model){
        this.viewModel = model;
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {

    }

    @Override
    public void onComplete(DownloadInfo downloadInfo) {
        this.viewModel.saveStatusLiveData.setValue(true);
        this.viewModel.picLiveData.setValue(downloadInfo.getPath());
    }

    @Override
    public void error(String s, int i) {
        this.viewModel.saveStatusLiveData.setValue(false);
    }
}
