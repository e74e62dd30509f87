/*
 * Loads the image for the returned user's logo-frame id into the fragment's frameImage through
 * IconUrlLoader. Null data throws inside accept, and RxJava sends that to the subscription's error
 * consumer.
 */
package com.pelrodex.user.main.ui;

import com.evvenix.net.Result;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.view.IconUrlLoader;

class UserLogoFrameConsumer implements io.reactivex.functions.Consumer<Result<UserBean>> {

    final MineFragment fragment;

    UserLogoFrameConsumer(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<UserBean> result) throws Exception {
        String url = result.getData().getUserLogoFrameId();
        IconUrlLoader.getInstance().load(fragment.getActivity(), url, fragment.frameImage);
    }
}
