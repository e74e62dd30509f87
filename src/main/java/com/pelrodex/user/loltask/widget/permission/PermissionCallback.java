package com.pelrodex.user.loltask.widget.permission;

/**
 * Empty type; requestPermissions takes it but never calls it.
 */
public interface PermissionCallback {
}
