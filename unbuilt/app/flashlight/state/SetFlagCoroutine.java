/*
 * Coroutine body that calls onAppInFrontChanged(true) once per invocation on the view model's
 * serviceUseCase, cast to FlashlightStateStore; it has no suspension point and returns Unit.
 */
package app.flashlight.state;

import app.session.FlashlightStateStore;

import coroutine.CoroutineScope;

import ia.Unit;

import ma.Continuation;

import oa.SuspendLambda;

import ta.Function2;

import u4.ResultKt;

public final class SetFlagCoroutine extends SuspendLambda implements Function2 {

    public final SettingsViewModel viewModel;

    public SetFlagCoroutine(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetFlagCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke goes through create, so a new instance runs the body every time.
        return ((SetFlagCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resumption result is rethrown here, before the store is touched.
        ResultKt.throwOnFailure(obj);
        ((FlashlightStateStore) this.viewModel.serviceUseCase).onAppInFrontChanged(true);
        return Unit.INSTANCE;
    }
}
