/*
 * Forwards MaterialDialog button clicks to ThemeHelper.onClick through one shared, stateless
 * object, so a dialog can reuse it without allocating a new callback.
 */
package bravirio.bassbooster.musicplayer.misc.utils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class DialogCallback implements MaterialDialog.SingleButtonCallback {

    private static final DialogCallback INSTANCE = new DialogCallback();

    /**
     * Being private, the constructor leaves INSTANCE as the only object of this class.
     */
    private DialogCallback() {

    }

    public static MaterialDialog.SingleButtonCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        ThemeHelper.onClick(materialDialog, dialogAction);
    }
}
