package com.evvenix.lol.toolbox.support.lib.dialogs;

/**
 * Implement interface to get notified of dialog clicks for SimpleDialog.
 */
public interface ISimpleDialogListener {

	/**
	 * Called when the user chooses positive button.
	 * 
	 * @param requestCode
	 */
	public abstract void onPositiveButtonClicked(int requestCode);

	/**
	 * Called when the user chooses negative button.
	 * 
	 * @param requestCode
	 */
	public abstract void onNegativeButtonClicked(int requestCode);

	/**
	 * Called when the user presses neutral button.
	 * 
	 * @param requestCode
	 */
	public abstract void onNeutralButtonClicked(int requestCode);
}
