// Stand-in for Facebook's AppEventsLogger: the SDK can't be had here and there are no Facebook
// servers, so each event is written to logcat (tag "AppEventsLogger") instead of being sent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public final class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() { }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        StringBuilder message = new StringBuilder("event ").append(eventName);
        if (parameters != null) {
            for (String key : new TreeSet<>(parameters.keySet())) {
                message.append(' ').append(key).append('=').append(parameters.get(key));
            }
        }
        Log.i(TAG, message.toString());
    }
}
