/*
 * Parcelable.Creator that rebuilds an f0_2 from a Parcel; the reads must follow the order and
 * types used when writing, since a Parcel stores no field names.
 */
package app.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionStateCreator implements Parcelable.Creator {

    public com.ironsource.f0_2 createFromParcel(Parcel parcel) {
        com.ironsource.f0_2 state = new com.ironsource.f0_2(0);
        // k() runs before reading and again if any read throws, so a bad parcel still yields a
        // returned object rather than an exception.
        state.k();
        try {
            state.e = parcel.readByte() != 0;
            state.f = parcel.readInt();
            state.b = parcel.readString();
            state.c = parcel.readString();
            state.d = parcel.readString();
            state.k = parcel.readString();
            state.l = parcel.readString();
            state.m = com.ironsource.f0_2.a(parcel.readString());
            state.o = parcel.readByte() != 0;
            state.n = parcel.readByte() != 0;
            state.p = com.ironsource.f0_2.a(parcel.readString());
        } catch (Throwable th) {
            state.k();
        }
        return state;
    }

    public com.ironsource.f0_2[] newArray(int i) {
        return new com.ironsource.f0_2[i];
    }
}
