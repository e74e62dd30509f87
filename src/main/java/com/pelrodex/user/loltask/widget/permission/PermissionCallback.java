package com.pelrodex.user.loltask.widget.permission;

/**
 * What a request goes on with once every permission it asked for is granted: at once when they
 * already are, or when the user grants them.
 */
public interface PermissionCallback {

    void onPermissionGranted();
}
