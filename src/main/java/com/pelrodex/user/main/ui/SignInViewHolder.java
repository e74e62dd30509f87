/*
 * An activity delegate that owns the sign-in button and tag views. Each query runs on the io
 * scheduler, and its result is applied on the main thread by SignInConsumer, while a failure is
 * only printed by SignInErrorConsumer.
 */
package com.pelrodex.user.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.philer.activity.ActivityDelegate;
import com.pelrodex.activitys.activitytaskcenter.ActivityTaskCenter;
import com.pelrodex.user.R;
import com.pelrodex.user.net.UserNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Wraps the sign-in button and tag. It refreshes their state on every onResume, and clicking opens
 * the task center.
 */
public class SignInViewHolder extends ActivityDelegate implements View.OnClickListener {
    /**
     * These are package-visible so that SignInConsumer can set their text, background and
     * visibility.
     */
    TextView signInButton;
    ImageView signInTag;
    private View rootView;

    /**
     * The views are looked up here, so the passed view must already contain tvQiandao and
     * ivQiandaoTag.
     */
    public SignInViewHolder(View view) {
        rootView = view;
        signInButton = view.findViewById(R.id.tvQiandao);
        signInButton.setOnClickListener(this);
        signInTag = view.findViewById(R.id.ivQiandaoTag);
    }

    /**
     * Each call starts a new subscription, so every resume issues a fresh query.
     */
    private void requestSignIn() {
        UserNetHelper.INSTANCE
                .getQiandao()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SignInConsumer(this), new SignInErrorConsumer(this));
    }


    @Override
    public void attach(Activity activity) {
        // onClick starts the task center from the inherited activity field, which must be set
        // before any click.
        super.attach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the superclass resume handling, so sign-in state is queried on each resume.
        requestSignIn();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvQiandao) {
            Intent intent = new Intent(activity, ActivityTaskCenter.class);
            // The autoQiandao extra, set to true, is the only data sent to ActivityTaskCenter.
            intent.putExtra("autoQiandao", true);
            activity.startActivity(intent);
        }
    }
}
