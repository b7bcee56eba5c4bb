// Stand-in for Flurry Analytics: the builder starts a session that only goes to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static class Builder {
        private boolean dataSaleOptOut;
        private boolean crashReporting;
        private boolean includeBackgroundSessionsInMetrics;
        private int logLevel = Log.WARN;
        private int performanceMetrics;

        public Builder withDataSaleOptOut(boolean optOut) {
            dataSaleOptOut = optOut;
            return this;
        }

        public Builder withCrashReporting(boolean enabled) {
            crashReporting = enabled;
            return this;
        }

        public Builder withIncludeBackgroundSessionsInMetrics(boolean include) {
            includeBackgroundSessionsInMetrics = include;
            return this;
        }

        public Builder withLogLevel(int level) {
            logLevel = level;
            return this;
        }

        public Builder withPerformanceMetrics(int metrics) {
            performanceMetrics = metrics;
            return this;
        }

        /**
         * Only logs one line at the set level, API key included; Flurry's build() starts a session
         * that reports to its servers.
         */
        public void build(Context context, String apiKey) {
            Log.println(logLevel, TAG, "session started for " + apiKey + " (data sale opt-out " + dataSaleOptOut
                    + ", crash reporting " + crashReporting + ", background sessions " + includeBackgroundSessionsInMetrics
                    + ", performance metrics " + performanceMetrics + ")");
        }
    }
}
