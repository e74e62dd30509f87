/*
 * Registers a new NewsService in RouterRegister under INewsService's simple class name when the
 * component is created, and removes the entry under that same key when it stops.
 */
package com.pelrodex.news.component;

import com.pelrodex.router.component.IComApplication;
import com.pelrodex.router.component.INewsService;
import com.pelrodex.router.component.RouterRegister;

public class NewsComponent implements IComApplication {

    @Override
    public void onCreate() {
        RouterRegister.getInstance().addService(INewsService.class.getSimpleName(), new NewsService());
    }

    @Override
    public void onStop() {
        RouterRegister.getInstance().removeService(INewsService.class.getSimpleName());
    }
}
