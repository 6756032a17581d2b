// Stand-in for the push-notification service's OneSignal: init() contacts no server.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    /**
     * Only Notification exists here, while the library also offers None and InAppAlert.
     */
    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        /**
         * The option is ignored and the same builder comes back, as with
         * unsubscribeWhenNotificationsAreDisabled.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        /**
         * Empty here, while the library's init registers the device with the OneSignal service for
         * push notifications.
         */
        public void init() {
        }
    }
}
