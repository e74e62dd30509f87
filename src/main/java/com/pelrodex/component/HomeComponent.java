/*
 * Router component that publishes a HomeService under the simple name of IHomeService when created
 * and withdraws it when stopped; lookups must use that same key.
 */
package com.pelrodex.component;

import com.pelrodex.router.component.IComApplication;
import com.pelrodex.router.component.IHomeService;
import com.pelrodex.router.component.RouterRegister;

/**
 * 首页组件
 * 对外提供服务：
 * 1、首页服务（IHomeService）。
 * */
public class HomeComponent implements IComApplication {

    @Override
    public void onCreate() {
        RouterRegister.getInstance().addService(IHomeService.class.getSimpleName(),new HomeService());
    }

    @Override
    public void onStop() {
        RouterRegister.getInstance().removeService(IHomeService.class.getSimpleName());
    }
}
