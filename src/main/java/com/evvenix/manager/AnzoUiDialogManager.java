package com.evvenix.manager;

import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.pelrodex.view.dialog.AnzoUiDialog8Fragment;
import com.pelrodex.view.dialog.DialogFactory;

/** The old screens' dialog factory: new styled dialogs of the live dialog package. */
public class AnzoUiDialogManager extends DialogFactory {

    public static AnzoUiDialog3Fragment initDialog3() {
        return createDialog3();
    }

    public static AnzoUiDialog8Fragment initDialog8() {
        return new AnzoUiDialog8Fragment();
    }

    public static com.evvenix.dialogs.AnzoUiDialog9Fragment initDialog9() {
        return new com.evvenix.dialogs.AnzoUiDialog9Fragment();
    }
}
