/*
 * Registers this module's ZzqService with the shared RouterRegister singleton when the component
 * is created, and removes it again when the component stops.
 */
package com.pelrodex.zzq.component;

import com.pelrodex.router.component.IComApplication;
import com.pelrodex.router.component.IZzqService;
import com.pelrodex.router.component.RouterRegister;

public class ZzqComponent implements IComApplication{
    @Override
    public void onCreate() {
        // Both calls use IZzqService's simple class name as the key, so the removal in onStop only
        // works while the two strings stay identical.
        RouterRegister.getInstance().addService(IZzqService.class.getSimpleName(), new ZzqService());
    }

    @Override
    public void onStop() {
        RouterRegister.getInstance().removeService(IZzqService.class.getSimpleName());
    }
}
