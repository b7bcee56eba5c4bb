package app.service;

import kotlinx.coroutines.CoroutineScope;

import flashlight.by.whistle.view.service.ServiceDetector;

import kotlin.Unit;

import app.session.FlashlightStateStore;

import app.session.ServiceUseCase;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

/**
 * Releases the detector's resources only when isPsmOpen holds and the screen is off; otherwise it
 * leaves them in place.
 */
public final class DetectorStopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServiceDetector detector;
    public final ServiceUseCase settings;

    public DetectorStopCoroutine(ServiceUseCase serviceUseCase, ServiceDetector detector, Continuation continuation2) {
        super(2, continuation2);
        this.settings = serviceUseCase;
        this.detector = detector;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new DetectorStopCoroutine(this.settings, this.detector, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DetectorStopCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ServiceUseCase settings = this.settings;
        // settings must be a FlashlightStateStore, or both casts throw.
        if (((FlashlightStateStore) settings).isPsmOpen() && !((FlashlightStateStore) settings).getAppInFront()) {
            this.detector.releaseResources();
        }
        return Unit.INSTANCE;
    }
}
