/*
 * Fetches the current user through the IUserService registered with the router, and returns null
 * when no such service is registered.
 */
package com.pelrodex.lol.component;

import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.router.entity.UserBean;

public class LolUserHelper {
    public static UserBean getUserInfo() {
        // The service is looked up by the interface's simple name, so the user service must be
        // registered under that exact key.
        IUserService userService = (IUserService) RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
        if (userService == null) {
            return null;
        }
        return userService.getUserInfo();
    }
}
