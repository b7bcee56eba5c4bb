package app.flashlight.state;

import app.session.FlashlightStateStore;

import coroutine.a0_2;

import ia.y_2;

import ma.g_2;

import oa.i_2;

import ta.p_2;

import u4.k1_2;

public final class SetFlagCoroutine extends i_2 implements p_2 {

    public final SettingsViewModel viewModel;

    public SetFlagCoroutine(SettingsViewModel settingsViewModel, g_2 continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final g_2 create(Object obj, g_2 continuation) {
        return new SetFlagCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance bound to the new continuation runs each time, so a single instance is
        // never resumed twice.
        return ((SetFlagCoroutine) create((a0_2) obj, (g_2) obj2)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The cast assumes serviceUseCase is a FlashlightStateStore. This step always passes true
        // and finishes without suspending.
        k1_2.k0(obj);
        ((FlashlightStateStore) this.viewModel.serviceUseCase).onAppInFrontChanged(true);
        return y_2.a;
    }
}
