/*
 * Error callback for the storage permission request; it receives the failure and does nothing with
 * it, so a failed request leaves the screen unchanged.
 */
package com.pelrodex.lol.hero.adapter;

import io.reactivex.functions.Consumer;

class PermissionErrorConsumer implements Consumer<Throwable> {

    final PermissionDialogClickListener parent;

    PermissionErrorConsumer(PermissionDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

    }
}
