// Stand-in for the push-notification SDK, which is not served: it registers with no server.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private OneSignal() {
    }

    /** Starts the set-up for a context. */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private Builder() {
        }

        /** Ends the set-up; there is no push service to register with. */
        public void init() {
        }
    }
}
