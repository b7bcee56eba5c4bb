// Stand-in for Google Mobile Ads: the revenue of one paid event, in millionths of the currency unit.
package com.google.android.gms.ads;

public class AdValue {

    private final long valueMicros;

    public AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
