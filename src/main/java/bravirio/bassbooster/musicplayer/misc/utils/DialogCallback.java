package bravirio.bassbooster.musicplayer.misc.utils;

/**
 * Stateless singleton that passes dialog button clicks to ThemeHelper.onClick. The single INSTANCE
 * serves every dialog.
 */
final class DialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    private static final DialogCallback INSTANCE = new DialogCallback();

    private DialogCallback() {

    }

    public static com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        ThemeHelper.onClick(materialDialog, dialogAction);
    }
}
