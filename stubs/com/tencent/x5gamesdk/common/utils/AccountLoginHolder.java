/* Stand-in for the X5 game SDK's browser launcher (not served): the QQ browser is not present, so there is no intent for it. */
package com.tencent.x5gamesdk.common.utils;

import android.content.Context;
import android.content.Intent;

class AccountLoginHolder {
    static Intent createIntent(Context context, String url) {
        return null;
    }
}
