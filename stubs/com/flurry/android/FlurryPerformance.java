// Stand-in for Flurry Analytics: the performance metrics a session may report.
package com.flurry.android;

public final class FlurryPerformance {

    public static final int ALL = 1;

    private FlurryPerformance() {
    }
}
