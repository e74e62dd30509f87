package com.evvenix.lol.toolbox.support.lib.dialogs;

/**
 * Implement interface to get notified of simple dialog cancellation. For
 * callbacks on dialog clicks, see {@link ISimpleDialogListener}
 * 
 */
public interface ISimpleDialogCancelListener {
    /**
     * Cancellation listener for simple dialog.
     * 
     * @param requestCode
     */
    public abstract void onCancelled(int requestCode);
}
