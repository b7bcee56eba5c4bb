// Stand-in for Google Mobile Ads: the events of a banner; the placeholder banner reports only its load.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
