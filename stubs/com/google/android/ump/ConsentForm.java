// Stand-in for Google UMP consent SDK: a consent form; with consent not required none is shown.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
