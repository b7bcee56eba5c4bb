/*
 * Coroutine body that runs in one step without suspending. It brings the ServiceDetector to the
 * foreground when the detector's own state store reports isPsmOpen, and otherwise returns without
 * effect.
 */
package app.service;

import kotlinx.coroutines.CoroutineScope;

import flashlight.by.whistle.view.service.ServiceDetector;

import kotlin.Unit;

import app.session.FlashlightStateStore;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class DetectorCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServiceDetector detector;

    public DetectorCheckCoroutine(ServiceDetector detector, Continuation continuation) {
        super(2, continuation);
        this.detector = detector;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance bound to the new continuation that shares the same
        // detector.
        return new DetectorCheckCoroutine(this.detector, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DetectorCheckCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure passed in as the resume result before any state is read.
        ResultKt.throwOnFailure(obj);
        ServiceDetector detector = this.detector;
        // getServiceUseCase must return a FlashlightStateStore, or the cast throws.
        if (((FlashlightStateStore) detector.getServiceUseCase()).isPsmOpen()) {
            ServiceDetector.bringToForeground(detector);
        }
        return Unit.INSTANCE;
    }
}
