package app.service;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import coroutine.CoroutineScope;

import flashlight.by.whistle.view.service.ServiceDetector;

import stdlib.Unit;

import result.ResultKt;

import compat.ColorResources;

import suspend.SuspendLambda;

import resume.Continuation2;

import functions.Consumer;

/**
 * Foregrounds the service, then registers its stop receiver for the close action and for screen on
 * and off.
 */
public final class ReceiverRegistrationCoroutine extends SuspendLambda implements Consumer {
    public final ServiceDetector detector;

    public ReceiverRegistrationCoroutine(ServiceDetector detector, Continuation2 continuation2) {
        super(2, continuation2);
        this.detector = detector;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        // Each invocation gets a fresh instance bound to the same detector.
        return new ReceiverRegistrationCoroutine(this.detector, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReceiverRegistrationCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ServiceDetector detector = this.detector;
        ServiceDetector.bringToForeground(detector);
        BroadcastReceiver receiver = (BroadcastReceiver) detector.stopReceiver.getValue();
        int receiverState = ActionReceiver.receiverState;
        // Screen on and off broadcasts reach only receivers registered at runtime, so they are
        // added here rather than being declared.
        IntentFilter filter = new IntentFilter();
        filter.addAction("flashlight.by.whistle.service.close");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        ColorResources.registerReceiver(detector, receiver, filter, 4);
        return Unit.INSTANCE;
    }
}
