package bravirio.bassbooster.musicplayer.misc.utils;

/**
 * Stateless singleton that passes dialog button clicks to ThemeHelper.onClick. The single INSTANCE
 * serves every dialog.
 */
final class DialogCallback implements com.afollestad.materialdialogs.f.j {

    private static final DialogCallback INSTANCE = new DialogCallback();

    private DialogCallback() {

    }

    public static com.afollestad.materialdialogs.f.j getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(com.afollestad.materialdialogs.f materialDialog, com.afollestad.materialdialogs.b_2 dialogAction) {
        ThemeHelper.onClick(materialDialog, dialogAction);
    }
}
