// Stand-in for the push SDK's PushManager (com.igexin.sdk). No push service is available here:
// it only remembers that it was initialized and the alias it is given.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private String alias;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    /** Returns false when initialize has not been called. */
    public boolean bindAlias(Context context, String alias) {
        if (!initialized) {
            return false;
        }
        this.alias = alias;
        return true;
    }
}
