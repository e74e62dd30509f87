package com.evvenix.lol.toolbox.support.lib.dialogs;

import java.util.ArrayList;

/**
 * Host components should implement this interface to be notified of the user's selections.
 * 
 */
public interface ICheckDialogListener {
    /**
     * Called when the user chooses positive button.
     * 
     * @param requestCode
     * @param selected hold all of that selected.
     */
    public void onPositiveButtonClicked(int requestCode, ArrayList<Integer> selected);

    /**
     * Called when the user chooses negative button.
     * 
     * @param requestCode
     * @param selected hold all of that selected.
     */
    public void onNegativeButtonClicked(int requestCode, ArrayList<Integer> selected);

    /**
     * 
     * Called when the user presses the neutral button.
     * 
     * @param requestCode
     * @param selected hold all of that selected.
     */
    public void onNeutralButtonClicked(int requestCode, ArrayList<Integer> selected);
}
