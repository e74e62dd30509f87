package com.pelrodex.user.loltask.widget;

/**
 * Keeps a reference to its fragment and adds no other members.
 */
class HdTransitionCallback extends b.h.a.a.c.c_2 {

    final ViewHDImageFragment fragment;

    HdTransitionCallback(ViewHDImageFragment fragment) {
        this.fragment = fragment;
    }

}
