/*
 * Fetches the current UserBean from the IUserService registered in RouterRegister, and returns
 * null when no such service is registered at the time of the call.
 */
package com.pelrodex.news.component;

import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.router.entity.UserBean;

public class NewsUserHelper {
    public static UserBean getUserInfo() {
        Object router = RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
        if (router == null) {
            return null;
        } else {
            IUserService service = (IUserService) router;
            return service.getUserInfo();
        }
    }

}
