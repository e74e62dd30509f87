/*
 * Plugs the user module into the router. onCreate registers a UserService under the simple name of
 * IUserService and restores the saved login, and onStop removes that same key.
 */
package com.pelrodex.user.component;

import com.pelrodex.router.component.IComApplication;
import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.user.account.UserManager;

public class UserComponent implements IComApplication {

    @Override
    public void onCreate() {
        RouterRegister.getInstance().addService(IUserService.class.getSimpleName(), new UserService());
        UserManager.getInstance().restoreSession();
    }

    @Override
    public void onStop() {
        RouterRegister.getInstance().removeService(IUserService.class.getSimpleName());
    }
}
