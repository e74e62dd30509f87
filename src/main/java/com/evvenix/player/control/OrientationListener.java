/*
 * Turns sensor angles into portrait, landscape right (state 1) or landscape left (state 2) and
 * writes the result into the shared FullscreenController fields, the requested activity
 * orientation and the fullscreen button icon. After a user toggle sets userTriggered, sensor
 * readings are ignored until the sensor agrees with the user's choice, and the flags are then
 * handed back to the sensor. While system auto-rotate is off, readings are ignored in portrait,
 * but a landscape state can still return to portrait.
 */
package com.evvenix.player.control;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.ijkplayer.R;

class OrientationListener extends OrientationEventListener {
    final FullscreenController controller;

    OrientationListener(FullscreenController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void onOrientationChanged(int rotation) {

        // The setting is read on every callback, and a missing value counts as auto-rotate off.
        boolean autoRotate = Settings.System.getInt(controller.activity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        //根据系统旋转开关判断是否锁定方向
        if (!autoRotate && controller.orientationState == 0) {
            return;
        }

        // Portrait covers 0–30 and 330 and above. ORIENTATION_UNKNOWN (-1) and the gaps 95–229 and
        // 311–329 fall through to the final else and change nothing.
        if ((rotation >= 0) && (rotation <= 30) || (rotation >= 330)) {
            // Portrait
            if (controller.userTriggered) {
                // After the user forces landscape, sensorTriggered is false, so portrait readings
                // are ignored until the sensor has itself reported landscape.
                if (controller.orientationState > 0 && !controller.sensorTriggered) {
                    // orientation is locked, ignore sensor
                    return;
                }
                // user and sensor are both portrait, unlock orientation
                controller.portraitSensed = true;
                controller.userTriggered = false;
                controller.orientationState = 0;
                return;
            }

            // Here the sensor resets the state fields, requests portrait and restores the
            // fullscreen icon.
            if (0 < controller.orientationState) {
                controller.screenMode = 1;
                controller.activity
                          .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                controller.player.getFullscreenButton().setImageResource(R.drawable.player_icon_full_screen);
                controller.orientationState = 0;
            }

        } else if ((rotation >= 230) && (rotation <= 310)) {
            // Landscape, Right
            if (controller.userTriggered) {
                // Example: the user toggles to portrait, then a reading of 270 arrives before any
                // portrait reading. portraitSensed is still false, so the reading is ignored and
                // the screen stays portrait.
                if (controller.orientationState != 1 && !controller.portraitSensed) {
                    // orientation is locked, ignore sensor
                    return;
                }
                // user and sensor are landscape right, unlock orientation
                controller.sensorTriggered = true;
                controller.userTriggered = false;
                controller.orientationState = 1;
                return;
            }

            // lock landscape right
            if (1 == controller.orientationState) {
                return;
            }
            // With no user toggle pending, the sensor alone switches the player to fullscreen
            // landscape.
            controller.screenMode = 0;
            controller.activity
                      .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            controller.player.getFullscreenButton().setImageResource(R.drawable.player_exit_fullscreen);
            controller.orientationState = 1;

        } else if ((rotation > 30) && (rotation < 95)) {
            // Landscape, Left
            if (controller.userTriggered) {
                if (controller.orientationState != 2 && !controller.portraitSensed) {
                    // orientation is locked, ignore sensor
                    return;
                }
                // user and sensor are landscape left, unlock orientation
                controller.sensorTriggered = true;
                controller.userTriggered = false;
                controller.orientationState = 2;
                return;
            }

            // lock landscape left
            if (2 == controller.orientationState) {
                return;
            }
            controller.screenMode = 0;
            controller.activity
                      .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            controller.player.getFullscreenButton().setImageResource(R.drawable.player_exit_fullscreen);
            controller.orientationState = 2;
        } else {
            return;
        }

        controller.userTriggered = false;
    }
}
