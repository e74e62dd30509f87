/*
 * Lifecycle hook for the component: it registers a new LolService with the router on create and
 * removes that registration on stop.
 */
package com.pelrodex.lol.component;

import com.pelrodex.router.component.IComApplication;
import com.pelrodex.router.component.ILolService;
import com.pelrodex.router.component.RouterRegister;

public class LolComponent implements IComApplication {
    @Override
    public void onCreate() {
        // The key is the interface's simple name, so getService and removeService must use the
        // same string.
        RouterRegister.getInstance().addService(ILolService.class.getSimpleName(), new LolService());
    }

    @Override
    public void onStop() {
        RouterRegister.getInstance().removeService(ILolService.class.getSimpleName());
    }
}
