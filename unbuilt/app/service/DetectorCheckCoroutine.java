package app.service;

import coroutine.CoroutineScope;

import flashlight.by.whistle.view.service.ServiceDetector;

import stdlib.Unit;

import app.session.FlashlightStateStore;

import result.ResultKt;

import suspend.SuspendLambda;

import resume.Continuation2;

import functions.Consumer;

/**
 * Foregrounds the service only while isPsmOpen holds; otherwise it does nothing.
 */
public final class DetectorCheckCoroutine extends SuspendLambda implements Consumer {
    public final ServiceDetector detector;

    public DetectorCheckCoroutine(ServiceDetector detector, Continuation2 continuation2) {
        super(2, continuation2);
        this.detector = detector;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new DetectorCheckCoroutine(this.detector, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DetectorCheckCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ServiceDetector detector = this.detector;
        // The use case must be a FlashlightStateStore, or the cast throws ClassCastException.
        if (((FlashlightStateStore) detector.getServiceUseCase()).isPsmOpen()) {
            ServiceDetector.bringToForeground(detector);
        }
        return Unit.INSTANCE;
    }
}
