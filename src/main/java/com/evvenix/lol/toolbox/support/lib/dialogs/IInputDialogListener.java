package com.evvenix.lol.toolbox.support.lib.dialogs;

/**
 * Host components should implement this interface to be notified of the user's input.
 * 
 */
public interface IInputDialogListener {
    /**
     * Called when the user chooses positive button.
     * 
     * @param requestCode
     * @param content The content of the input.
     */
    public abstract void onPositiveButtonClicked(int requestCode, String content);

    /**
     * Called when the user chooses negative button.
     * 
     * @param requestCode
     * @param content
     */
    public abstract void onNegativeButtonClicked(int requestCode, String content);

    /**
     * Called when the user presses the neutral button.
     * 
     * @param requestCode
     * @param content The content of the input.
     */
    public abstract void onNeutralButtonClicked(int requestCode, String content);
}
