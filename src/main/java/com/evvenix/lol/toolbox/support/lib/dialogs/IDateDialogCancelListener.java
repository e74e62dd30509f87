package com.evvenix.lol.toolbox.support.lib.dialogs;

import java.util.Date;

/**
 * Implement interface to get notified of dialog cancellation. For callback on
 * button clicks, see {@link IDateDialogListener}
 * 
 */
public interface IDateDialogCancelListener {

	/**
	 * Called when the dialog is cancelled.
	 * 
	 * @param requestCode
	 * @param date
	 */
	public abstract void onCancelled(int requestCode, final Date date);

}
