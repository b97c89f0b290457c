package bravirio.bassbooster.musicplayer.misc.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A plain vertical LinearLayoutManager that adds nothing to its base class beyond the context
 * constructor.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context);
    }
}
