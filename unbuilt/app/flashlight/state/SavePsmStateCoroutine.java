package app.flashlight.state;

import android.content.SharedPreferences;

import app.session.FlashlightStateStore;
import flashlight.by.whistle.viewmodel.appstates.SettingsState;

import coroutine.a0_2;

import gb.v0_2;

import ia.y_2;

import ma.g_2;

import oa.i_2;

import ta.p_2;

import u4.k1_2;

public final class SavePsmStateCoroutine extends i_2 implements p_2 {

    public final SettingsViewModel viewModel;

    public final boolean enabled;

    public SavePsmStateCoroutine(SettingsViewModel settingsViewModel, g_2 continuation, boolean z) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.enabled = z;
    }

    @Override
    public final g_2 create(Object obj, g_2 continuation) {
        return new SavePsmStateCoroutine(this.viewModel, continuation, this.enabled);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SavePsmStateCoroutine) create((a0_2) obj, (g_2) obj2)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        k1_2.k0(obj);
        SettingsViewModel settingsViewModel = this.viewModel;
        FlashlightStateStore flashlightStateStore = (FlashlightStateStore) settingsViewModel.serviceUseCase;
        boolean z = this.enabled;
        // The cache is set before persisting, so in-process readers see the value at once. apply()
        // writes asynchronously, so the disk copy can lag.
        flashlightStateStore.psmOpenCache = z;
        SharedPreferences sharedPreferences = flashlightStateStore.preferences;
        sharedPreferences.edit().putBoolean("PSM_OPEN", z).apply();
        boolean z2 = this.enabled;
        v0_2 uiState;
        // Retry until the state update wins the compare-and-set.
        do {
            // The current state is re-read on each pass, so a concurrent change is kept and only
            // the flag is replaced.
            uiState = settingsViewModel.uiState;
        } while (!uiState.f(uiState.getValue(), SettingsState.copy((SettingsState) uiState.getValue(), false, false, false, false, null, false, 0, false, false, z2, false, false, 3583)));
        return y_2.a;
    }
}
