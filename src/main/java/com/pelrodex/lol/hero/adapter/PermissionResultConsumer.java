/*
 * Result callback for the storage permission request: when RxPermissions reports true, it starts
 * Hero3DModelNewActivityLol from the adapter's activity with the extras held by the dialog
 * listener. When it reports false, nothing happens.
 */
package com.pelrodex.lol.hero.adapter;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.heromodel.activity.Hero3DModelNewActivityLol;

import io.reactivex.functions.Consumer;

class PermissionResultConsumer implements Consumer<Boolean> {

    final PermissionDialogClickListener parent;

    PermissionResultConsumer(PermissionDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            ActivityUtil.startActivity(parent.skinAdapter.activity, Hero3DModelNewActivityLol.class, parent.extras);
        }
    }
}
