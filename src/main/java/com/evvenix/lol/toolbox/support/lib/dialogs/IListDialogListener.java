package com.evvenix.lol.toolbox.support.lib.dialogs;

/**
 * Host components should implement this interface to be notified of the user's selections.
 * 
 */
public interface IListDialogListener {

	/**
	 * Called when the user presses an item button.
	 * 
	 * @param item
	 *            The item selected.
	 * @param which
	 *            Position of the item in the list, starting from 0.
	 */
	public abstract void onListItemSelected(String item, int which);

}
