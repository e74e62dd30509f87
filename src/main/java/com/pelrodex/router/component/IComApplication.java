/*
 * Lifecycle callbacks that RouterRegister calls when it registers and unregisters a component.
 */
package com.pelrodex.router.component;

/**
 * Application生命周期接口
 */

public interface IComApplication {

    void onCreate();

    void onStop();
}
