/*
 * Coroutine body that decides in one step, without suspending, from two flags on the
 * ServiceUseCase it was given. It checks isPsmOpen first, so getAppInFront is read only when
 * isPsmOpen is true.
 */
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
 * Releases the detector's resources only when isPsmOpen holds and the app is not in front; otherwise it
 * leaves them in place.
 */
public final class DetectorStopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServiceDetector detector;
    /**
     * The flags come from this reference, not from the detector's own getServiceUseCase.
     */
    public final ServiceUseCase serviceUseCase;

    public DetectorStopCoroutine(ServiceUseCase serviceUseCase, ServiceDetector detector, Continuation continuation) {
        super(2, continuation);
        this.serviceUseCase = serviceUseCase;
        this.detector = detector;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies both references into a new instance bound to the given continuation; invoke then
        // runs that instance's body at once with Unit.
        return new DetectorStopCoroutine(this.serviceUseCase, this.detector, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DetectorStopCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before either flag is read.
        ResultKt.throwOnFailure(obj);
        ServiceUseCase serviceUseCase = this.serviceUseCase;
        // serviceUseCase must be a FlashlightStateStore, or both casts throw.
        if (((FlashlightStateStore) serviceUseCase).isPsmOpen() && !((FlashlightStateStore) serviceUseCase).getAppInFront()) {
            this.detector.releaseResources();
        }
        return Unit.INSTANCE;
    }
}
