/* Stand-in for the H5 game SDK's sign-in progress dialog (not served): the plain loading dialog. */
package com.tencent.mtt.game.internal.login;

import android.content.Context;

class LoginLoadingDialog extends LoadingDialog {
    LoginLoadingDialog(ShowLoadingTask task, Context context) {
        super(context);
    }
}
