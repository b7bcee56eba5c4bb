package app.service;

import coroutine.CoroutineScope;

import flashlight.by.whistle.view.service.ServiceDetector;

import stdlib.Unit;

import app.session.FlashlightStateStore;

import app.session.ServiceUseCase;

import result.ResultKt;

import suspend.SuspendLambda;

import resume.Continuation2;

import functions.Consumer;

/**
 * Releases the detector's resources only when isPsmOpen holds and the screen is off; otherwise it
 * leaves them in place.
 */
public final class DetectorStopCoroutine extends SuspendLambda implements Consumer {
    public final ServiceDetector detector;
    public final ServiceUseCase settings;

    public DetectorStopCoroutine(ServiceUseCase serviceUseCase, ServiceDetector detector, Continuation2 continuation2) {
        super(2, continuation2);
        this.settings = serviceUseCase;
        this.detector = detector;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new DetectorStopCoroutine(this.settings, this.detector, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DetectorStopCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ServiceUseCase settings = this.settings;
        // settings must be a FlashlightStateStore, or both casts throw.
        if (((FlashlightStateStore) settings).isPsmOpen() && !((FlashlightStateStore) settings).screenOn) {
            int serviceState = ServiceDetector.serviceState;
            this.detector.releaseResources();
        }
        return Unit.INSTANCE;
    }
}
