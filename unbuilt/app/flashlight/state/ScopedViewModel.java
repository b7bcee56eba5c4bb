package app.flashlight.state;

import androidx.lifecycle.e1_2;

import app.lambdas.SettingsToPrivacyState;

import coroutine.a0_2;
import coroutine.b0_2;

public abstract class ScopedViewModel extends e1_2 {

    public final ia.m_2 scopeHolder = ia.f_2.B(new SettingsToPrivacyState(this, 11));

    @Override
    public void b() {
        cancelScope();
    }

    public final void cancelScope() {
        b0_2.q(getScope().n());
    }

    public final a0_2 getScope() {
        // Unchecked cast: scopeHolder must yield an a0_2, or this throws ClassCastException.
        return (a0_2) this.scopeHolder.getValue();
    }
}
