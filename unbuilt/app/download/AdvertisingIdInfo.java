/*
 * Mutable holder pairing an advertising ID string with a limit-ad-tracking flag, which stay null
 * and false until their setters run.
 */
package app.download;

public final class AdvertisingIdInfo {

    private String advertisingId;

    private boolean limitAdTracking;


    public final String getAdvertisingId() {
        return this.advertisingId;
    }

    public final boolean getLimitAdTracking() {
        return this.limitAdTracking;
    }

    public final void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public final void setLimitAdTracking(boolean limitAdTracking) {
        this.limitAdTracking = limitAdTracking;
    }
}
