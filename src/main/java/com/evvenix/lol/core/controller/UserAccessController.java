/*
 * Decides whether the current user may proceed, from three signals. A non-empty user id and token
 * from AppEngine's user helper means logged in. A non-empty summoner from LolBindInfoManager means
 * a game role is bound. For publishing, the user's sex must also be non-zero. The check methods
 * only report 1 or 0; the request methods also act, opening the login screen for result and
 * returning 2, or returning 3 when the role is unbound.
 */
package com.evvenix.lol.core.controller;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.evvenix.base.AppEngine;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;

/**
 * 检测用户状态的控制器
 */
public class UserAccessController {

    public static final int USER_ACCESS_FAILURE = 0;//失败
    public static final int USER_ACCESS_SUCCESS = 1;//成功
    public static final int USER_ACCESS_JUMP_LOGIN = 2;//已经跳转到登录页面
    public static final int USER_ACCESS_JUMP_BIND = 3;//未绑定
    /**
     * This fixed code is used by requestUserLogin(Activity), so callers of that overload match
     * this value in onActivityResult.
     */
    public static final int USER_ACCESS_REQUEST_CODE_LOGIN = 101; //通用登录requestcode
    public static final int USER_ACCESS_RESULT_CODE_LOGIN = 100; //通用登录resultcode
    public static final int USER_ACCESS_REQUEST_CODE_BIND = 102; //通用绑定requestcode
    public static final int USER_ACCESS_RESULT_CODE_BIND = 200;  //通用绑定resultcode

    /**
     * 判断用户是否登陆并且游戏角色是否绑定
     * @param activity
     * @return 1：登录并且绑定   0：未登录或未绑定
     */
    public static int checkLoginAndAccessState(Activity activity) {
        int style = 0;
        // 判断登录
        String userId = AppEngine.getInstance().getUserInfoHelper().getUserId();
        String token = AppEngine.getInstance().getUserInfoHelper().getToken();
        //判断绑定
        String summoner = LolBindInfoManager.getSummoner();
        if (!TextUtils.isEmpty(summoner)) {
        }
        // Any one empty value gives 0. For example, a logged-in user with no bound summoner gets 0
        // here, with no toast and no navigation.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token) || TextUtils.isEmpty(summoner)) {
            style = 0;
        } else {
            style = 1;
        }

        return style;
    }

    /**
     * 判断用户是否登陆、绑定游戏角色并设置性别
     * @param activity
     * @return 1：登录并且设置性别和绑定  0：未登录或未设置性别或未绑定游戏角色
     */
    public static int checkLoginAndPulbishState(Activity activity) {
        int style = 0;
        // Checks the helper's own isLogin() first, so getUser() below is dereferenced only for a
        // logged-in user.
        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            // 判断登录
            String userId = AppEngine.getInstance().getUserInfoHelper().getUserId();
            String token = AppEngine.getInstance().getUserInfoHelper().getToken();
            //判断绑定
            String summoner = LolBindInfoManager.getSummoner();
            //判断性别
            int sex = AppEngine.getInstance().getUserInfoHelper().getUser().getSex();
            if (!TextUtils.isEmpty(summoner)) {
            }
            // A sex of 0 counts as unset, so a logged-in, bound user with sex 0 still gets 0.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(summoner) && sex != 0) {
                style = 1;
            } else {
                style = 0;
            }
        } else {
            style = 0;
        }
        return style;
    }

    /**
     * 通用的鉴定方法，
     * @param activity
     * @return 2:已经跳转到登录页面，3：未绑定，1：users绑定状态均正常，0：调用此方法时未传入正确的上下文实例
     */
    public static int requestAccess(Activity activity) {
        // The first branch requires a non-empty id, token and summoner before returning
        // USER_ACCESS_SUCCESS.
        int style = 0;
        String summoner = LolBindInfoManager.getSummoner();
        String userId = AppEngine.getInstance().getUserInfoHelper().getUserId();
        String token = AppEngine.getInstance().getUserInfoHelper().getToken();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(summoner)) {
            style = USER_ACCESS_SUCCESS;
        } else if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token) && TextUtils.isEmpty(summoner)) {
            // Reached only with a non-empty id and token and an empty summoner; the Activity bind
            // check shows a toast and returns 3.
            style = requestUserBind(activity);
        } else if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            style = USER_ACCESS_FAILURE;
        } else {
            // Reached when the id or token is empty. requestUserLogin then starts login with the
            // fixed code 101 and returns 2, or returns 0 if activity is null.
            style = requestUserLogin(activity);
        }
        return style;
    }

    /**
     * 通用的鉴定方法，
     * @param fragment
     * @param requestCode
     * @return 2:已经跳转到登录页面，3：未绑定，1：users绑定状态均正常，0：调用此方法时未传入正确的上下文实例
     */
    public static int requestAccess(Fragment fragment, int requestCode) {
        // Starts at success, so a user who is both logged in and bound gets 1 with no further
        // calls. The fragment is null-checked only inside the login and bind helpers.
        int style = 1;
        String summoner = LolBindInfoManager.getSummoner();
        String userId = AppEngine.getInstance().getUserInfoHelper().getUserId();
        String token = AppEngine.getInstance().getUserInfoHelper().getToken();
        boolean isLogin = false;
        boolean isBind = false;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            isLogin = true;
        }
        if (!TextUtils.isEmpty(summoner)) {
            isBind = true;
        }
        if (isLogin == false || isBind == false) {
            if (isLogin == true && isBind == false) {
                // Unlike requestAccess(Activity), this bind path returns 3 without a toast, so the
                // caller must show the prompt.
                style = requestUserBind(fragment, requestCode);
            } else if (isLogin == false) {
                // Login takes priority over bind state: an empty token returns 2 from the login
                // helper even if a summoner is stored.
                style = requestUserLogin(fragment, requestCode);
            }
        }
        return style;
    }

    /**
     * 未登录时跳转到登录页面
     * @return 0:传入参数为空 1:已经登陆  2:已经跳转到登录页面，
     */
    public static int requestUserLogin(Activity activity) {
        if (activity == null) {
            return USER_ACCESS_FAILURE;
        }
        String userId = AppEngine.getInstance().getUserInfoHelper().getUserId();
        String token = AppEngine.getInstance().getUserInfoHelper().getToken();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            return USER_ACCESS_SUCCESS;
        }
        // Login starts with USER_ACCESS_REQUEST_CODE_LOGIN instead of a caller-chosen code. Use
        // the two-argument overload when results must be told apart.
        ActivityNavigator.startLoginActivityForResult(activity, USER_ACCESS_REQUEST_CODE_LOGIN);
        return USER_ACCESS_JUMP_LOGIN;
    }
    
    
    /**
     * 用于fragment判断是否登录，未登录时跳转登录页面
     * @param fragment
     * @param requestCode
     * @return 0:传入参数为空 1:已经登陆  2:已经跳转到登录页面，
     */
    public static int requestUserLogin(Fragment fragment, int requestCode) {
        if (fragment == null) {
            return USER_ACCESS_FAILURE;
        }
        String userId = AppEngine.getInstance().getUserInfoHelper().getUserId();
        String token = AppEngine.getInstance().getUserInfoHelper().getToken();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            return USER_ACCESS_SUCCESS;
        }
        // Navigation starts from the fragment's host activity, using the caller's request code.
        ActivityNavigator.startLoginActivityForResult(fragment.getActivity(), requestCode);
        return USER_ACCESS_JUMP_LOGIN;
    }

    /**
     * 未登录时以指定requestCode跳转到登陆页面
     * @return 0:传入参数为空 1:已经登陆  2:已经跳转到登录页面，
     */
    public static int requestUserLogin(Activity activity, int requestCode) {
        if (activity == null) {
            return USER_ACCESS_FAILURE;
        }
        String userId = AppEngine.getInstance().getUserInfoHelper().getUserId();
        String token = AppEngine.getInstance().getUserInfoHelper().getToken();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            return USER_ACCESS_SUCCESS;
        } else {
            ActivityNavigator.startLoginActivityForResult(activity, requestCode);
            return USER_ACCESS_JUMP_LOGIN;
        }
    }

    /**
     * 调用此方法判断用户是否登陆和绑定,未登录时跳转到登录页面
     * @return 0:传入参数为空 1:已经登陆并绑定  2:已经跳转到登录页面 ，3：未绑定
     */
    public static int requestUserLoginAndAccess(Activity activity, int requestCode) {
        // Stays 0 when activity is null, so a null activity never triggers navigation.
        int style = 0;
        if (activity != null) {
            String summoner = LolBindInfoManager.getSummoner();
            String userId = AppEngine.getInstance().getUserInfoHelper().getUserId();
            String token = AppEngine.getInstance().getUserInfoHelper().getToken();
            boolean isLogin = false;
            boolean isBind = false;
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                isLogin = true;
            }
            if (!TextUtils.isEmpty(summoner)) {
                isBind = true;
            }
            if ((isLogin == false || isBind == false)) {
                if (isLogin == true && isBind == false) {
                    // A logged-in but unbound user gets 3 from the silent bind overload, so no
                    // toast is shown.
                    style = requestUserBind(activity, requestCode);
                } else if (isLogin == false) {
                    style = requestUserLogin(activity, requestCode);
                }
            } else {
                style = USER_ACCESS_SUCCESS;
            }
        }
        return style;
    }

    /**
     * 调用此方法判断游戏角色是否绑定,未绑定时提示绑定
     * @return 0:传入参数为空 1:已经绑定   3：未绑定
     */
    public static int requestUserBind(Activity activity) {
        if (activity == null) {
            return USER_ACCESS_FAILURE;
        }
        String summoner = LolBindInfoManager.getSummoner();
        if (!TextUtils.isEmpty(summoner)) {
            return USER_ACCESS_SUCCESS;
        } else {
            ToastUtil.showToast("请先绑定游戏角色");
            return USER_ACCESS_JUMP_BIND;
        }
    }
    
    /**
     * Gives the same results as the Activity bind check, 1 when a summoner is stored and 3
     * otherwise, but shows no toast and starts no navigation.
     */
    public static int requestUserBind(Fragment fragment,int requestCode) {
        if (fragment == null) {
            return USER_ACCESS_FAILURE;
        }
        String summoner = LolBindInfoManager.getSummoner();
        if (!TextUtils.isEmpty(summoner)) {
            return USER_ACCESS_SUCCESS;
        } else {
            return USER_ACCESS_JUMP_BIND;
        }
    }

    /**
     * Silent counterpart of requestUserBind(Activity): 1 when a summoner is stored, 3 otherwise,
     * with no toast.
     */
    public static int requestUserBind(Activity activity, int requestCode) {
        if (activity == null) {
            return USER_ACCESS_FAILURE;
        }
        String summoner = LolBindInfoManager.getSummoner();
        if (!TextUtils.isEmpty(summoner)) {
            return USER_ACCESS_SUCCESS;
        } else {
            return USER_ACCESS_JUMP_BIND;
        }
    }

    /**
     * 判断用户是否登陆、绑定和设置性别，未登录时跳转到登录页面
     * @return 0:传入参数为空 1:已经登录、绑定并设置性别  3：未绑定或未设置性别  2:已经跳转到登录页面
     */
    public static int requestUserLoginAndPublishUserShow(Activity activity, int requestCode) {
        int style = 0;
        if (activity != null) {
            String summoner = LolBindInfoManager.getSummoner();
            String userId = AppEngine.getInstance().getUserInfoHelper().getUserId();
            String token = AppEngine.getInstance().getUserInfoHelper().getToken();
            boolean isLogin = false;
            boolean isBind = false;
            // Defaults to true so that the sex check, which calls getUser(), runs only for a
            // logged-in user.
            boolean isSex = true;
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                isLogin = true;
            }
            if (!TextUtils.isEmpty(summoner)) {
                isBind = true;
            }
            if (isLogin && AppEngine.getInstance().getUserInfoHelper().getUser().getSex() == 0) {
                isSex = false;
            }
            if ((isLogin == false || isSex == false || isBind == false)) {
                // Any shortfall for a logged-in user, whether a missing summoner or sex 0, goes to
                // requestUserBindAndSex, which checks both again. For example, a bound user with
                // sex 0 gets 3 there, not a navigation.
                if (isLogin == true) {
                    style = requestUserBindAndSex(activity, requestCode);
                } else if (isLogin == false) {
                    style = requestUserLogin(activity, requestCode);
                }
            } else {
                style = USER_ACCESS_SUCCESS;
            }
        }
        return style;
    }

    /**
     * 调用此方法判断游戏角色是否绑定，并且是否设置性别
     * @return 0:传入参数为空 1:已经绑定并设置性别   3：未绑定或未设置性别
     */
    public static int requestUserBindAndSex(Activity activity, int requestCode) {
        if (activity == null) {
            return USER_ACCESS_FAILURE;
        }
        String summoner = LolBindInfoManager.getSummoner();
        // Both gaps give the same code 3, so callers cannot tell an unbound role from an unset sex
        // by the return value. getUser() is dereferenced without a login check, so call this only
        // for a logged-in user.
        if (TextUtils.isEmpty(summoner) || AppEngine.getInstance().getUserInfoHelper().getUser().getSex() == 0) {
            return USER_ACCESS_JUMP_BIND;
        } else {
            return USER_ACCESS_SUCCESS;
        }

    }

}
