// Stand-in for AppUpdater: no update source can be had here, so start() checks nothing and never
// shows an update dialog.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.util.Log;

public class AppUpdater {

    private final Context context;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public void start() {
        Log.i("AppUpdater", "No update source in this build; " + context.getPackageName() + " not checked");
    }
}
