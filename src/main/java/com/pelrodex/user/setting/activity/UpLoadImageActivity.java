/*
 * Base activity for image-upload screens. It holds a disposable container for requests, the chosen
 * image's path and name, a handler and an upload status that starts as complete, and it opens the
 * image grid picker for a result.
 */
package com.pelrodex.user.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.view.imagepicker.ui.ImageGridActivity;

import io.reactivex.disposables.CompositeDisposable;

public class UpLoadImageActivity extends BaseActivity {

    public Handler handler;

    public CompositeDisposable disposable;

    public String imagePath;

    public String imageName;

    public String uploadStatus = "complete";

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // The container is created in the two-argument onCreate and disposed in onDestroy.
        disposable = new CompositeDisposable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }

    public void openImagePicker() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // The picked image comes back through onActivityResult with request code 1111.
        startActivityForResult(intent, 1111);
    }
}
