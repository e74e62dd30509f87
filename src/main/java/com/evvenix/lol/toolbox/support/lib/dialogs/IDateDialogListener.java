package com.evvenix.lol.toolbox.support.lib.dialogs;

import java.util.Date;

/**
 * Implement interface to get notified of date dialog clicks.
 */
public interface IDateDialogListener {

	/**
	 * Called when the user chooses positive button.
	 * 
	 * @param requestCode
	 * @param date
	 */
	public abstract void onPositiveButtonClicked(int requestCode, final Date date);

	/**
	 * Called when the user chooses negative button.
	 * 
	 * @param requestCode
	 * @param date
	 */
	public abstract void onNegativeButtonClicked(int requestCode, final Date date);
}
