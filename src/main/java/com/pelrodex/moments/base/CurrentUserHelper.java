/*
 * Looks up the user service registered with the router and returns its current user, or null when
 * no such service is registered.
 */
package com.pelrodex.moments.base;

import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.router.entity.UserBean;

/**
 * 获取当前用户信息工具类
 */
public class CurrentUserHelper {
    /**
     * 获取当前用户信息
     */
    public static UserBean getCurrentUser() {
        // The lookup key is the interface's simple name, so the service must be registered under
        // that same string.
        IUserService userService = (IUserService) RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
        if (userService == null) {
            return null;
        }
        return userService.getUserInfo();
    }
}
