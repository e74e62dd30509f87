/*
 * Contract for the dialog service the provider builds per Context: confirm and plain dialogs that
 * report clicks through a listener, plus error, toast and dismiss.
 */
package com.tencent.mtt.game.base.b;

import android.content.DialogInterface;

public interface GameDialogs {
    public void dismiss();

    public void showConfirm(String str, DialogInterface.OnClickListener onClickListener);

    public void showDialog(String str, DialogInterface.OnClickListener onClickListener);

    public void showError(String str);

    public void showToast(String str);
}
