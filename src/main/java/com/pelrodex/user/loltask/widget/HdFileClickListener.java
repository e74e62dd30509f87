/*
 * Click handler that looks up the cache file ViewHDImageFragment keeps for this fragment's url and
 * hands it to the same fragment's onFileReady.
 */
package com.pelrodex.user.loltask.widget;

import android.view.View;

import java.io.File;

class HdFileClickListener implements View.OnClickListener {

    final ViewHDImageFragment fragment;

    HdFileClickListener(ViewHDImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        File resource = ViewHDImageFragment.getCacheFile(fragment.url);
        fragment.onFileReady(resource);
    }

}
