/*
 * Image loading listener bound to a ViewHDImageFragment that overrides nothing and keeps
 * SimpleImageLoadingListener's callbacks.
 */
package com.pelrodex.user.loltask.widget;

class HdTransitionCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final ViewHDImageFragment fragment;

    HdTransitionCallback(ViewHDImageFragment fragment) {
        this.fragment = fragment;
    }

}
