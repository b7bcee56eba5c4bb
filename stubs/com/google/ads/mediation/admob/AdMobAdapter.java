// Stand-in for Google Mobile Ads: the AdMob network, the key of the network extras in an ad request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
