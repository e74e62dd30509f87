/*
 * Asks the user service registered in RouterRegister to refresh user info, doing nothing when none
 * is registered.
 */
package com.pelrodex.component;

import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;

public class HomeUserHelper {

    public static void updateUserInfo(){
        IUserService iUserService= (IUserService) RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
        if(iUserService==null){
            return;
        }
        iUserService.updateUserInfo();
    }
}
