/*
 * Coroutine body that saves the PSM flag and mirrors it into the settings UI state. invokeSuspend
 * updates the store's in-memory psmOpenCache, writes PSM_OPEN to SharedPreferences, then swaps in
 * a SettingsState copy carrying the flag. It never suspends and returns Unit.
 */
package app.flashlight.state;

import android.content.SharedPreferences;

import app.session.FlashlightStateStore;
import flashlight.by.whistle.viewmodel.appstates.SettingsState;

import coroutine.CoroutineScope;

import gb.MutableStateFlow;

import ia.Unit;

import ma.Continuation;

import oa.SuspendLambda;

import ta.Function2;

import u4.ResultKt;

public final class SavePsmStateCoroutine extends SuspendLambda implements Function2 {

    public final SettingsViewModel viewModel;

    public final boolean enabled;

    public SavePsmStateCoroutine(SettingsViewModel settingsViewModel, Continuation continuation, boolean z) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.enabled = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SavePsmStateCoroutine(this.viewModel, continuation, this.enabled);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance through create, so one lambda object can be started
        // more than once.
        return ((SavePsmStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SettingsViewModel settingsViewModel = this.viewModel;
        FlashlightStateStore flashlightStateStore = (FlashlightStateStore) settingsViewModel.serviceUseCase;
        boolean z = this.enabled;
        flashlightStateStore.psmOpenCache = z;
        SharedPreferences sharedPreferences = flashlightStateStore.preferences;
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without blocking this coroutine.
        sharedPreferences.edit().putBoolean("PSM_OPEN", z).apply();
        // z2 is the only value passed to copy that comes from this coroutine; the other arguments
        // are constants.
        boolean z2 = this.enabled;
        MutableStateFlow uiState;
        // Retry until the state update wins the compare-and-set.
        do {
            uiState = settingsViewModel.uiState;
        } while (!uiState.compareAndSet(uiState.getValue(), SettingsState.copy((SettingsState) uiState.getValue(), false, false, false, false, null, false, 0, false, false, z2, false, false, 3583)));
        return Unit.INSTANCE;
    }
}
