// Stand-in for Google Analytics (not rebuilt): the analytics logger's level.
package com.google.android.gms.analytics;

public class Logger {
    private int logLevel;

    public void setLogLevel(int level) {
        // Never read; the SDK filters its own log output by this level.
        logLevel = level;
    }
}
