/*
 * Runnable that, when run, first calls doSaveIdentification on the account manager and then, if a
 * callback was given, reports an auth-expired refresh-token result with code 0.
 */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.H5GameRefreshTokenResult;

class AuthExpiredRunnable implements Runnable {
   final BaseQCAccountManager accountManager;
   final ValueCallback callback;

   AuthExpiredRunnable(BaseQCAccountManager accountManager, ValueCallback callback) {
      this.accountManager = accountManager;
      this.callback = callback;
   }

   @Override
   public void run() {
      this.accountManager.doSaveIdentification();
      if (null != this.callback) {
         this.callback.onReceiveValue(H5GameRefreshTokenResult.createAuthExpiredResult(0));
      }

   }
}
