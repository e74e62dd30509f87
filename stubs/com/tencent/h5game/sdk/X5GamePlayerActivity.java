/* Stand-in for the H5 game SDK's player screen (not served): hosts the SDK's player controller and forwards its lifecycle to it. */
package com.tencent.h5game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.h5game.sdk.priv.GamePlayerController;
import com.tencent.h5game.sdk.priv.TBSGameServiceClient;

/**
 * onCreate builds the service client and the controller, which every later callback uses. The
 * controller hears pause, stop and destroy before the Activity's own handling. Activity results go
 * only to the service client.
 */
public class X5GamePlayerActivity extends Activity {
    private TBSGameServiceClient serviceClient;
    private GamePlayerController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceClient = new TBSGameServiceClient(this);
        controller = new GamePlayerController(this, serviceClient);
        controller.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        controller.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        controller.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    protected void onPause() {
        controller.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        controller.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        controller.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        controller.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        serviceClient.handleActivityResult(requestCode, resultCode, data);
    }
}
