// Stand-in for the push-notification SDK, which is not served: it registers with no server.
package com.onesignal;

import android.content.Context;

public class z {
    private z() {
    }

    /** Starts the set-up for a context. */
    public static z a(Context context) {
        return new z();
    }

    /** Ends the set-up; there is no push service to register with. */
    public void a() {
    }
}
