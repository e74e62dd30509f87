/*
 * Lets a host receive the list of image URLs and the index of the image that was tapped.
 */
package com.pelrodex.user.loltask.ui.fragment;

import java.util.ArrayList;

public interface PicClickCallback {
    public void onPicClick(ArrayList<String> picList, int index);
}
