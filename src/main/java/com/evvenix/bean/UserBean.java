package com.evvenix.bean;

/**
 * Old name of the signed-in user's record.
 */
public class UserBean {

    public static class UserMasterBean extends com.pelrodex.router.entity.UserBean {
    }
}
