/*
 * Coroutine body that completes in one step without suspending. The service is brought to the
 * foreground before its receiver is registered, so that step is already done by the time any of
 * the three actions can reach the receiver.
 */
package app.service;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import kotlinx.coroutines.CoroutineScope;

import flashlight.by.whistle.view.service.ServiceDetector;

import kotlin.Unit;

import kotlin.ResultKt;

import androidx.core.content.ContextCompat;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

/**
 * Foregrounds the service, then registers its action receiver for the close action and for screen on
 * and off.
 */
public final class ReceiverRegistrationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServiceDetector detector;

    public ReceiverRegistrationCoroutine(ServiceDetector detector, Continuation continuation) {
        super(2, continuation);
        this.detector = detector;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReceiverRegistrationCoroutine(this.detector, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReceiverRegistrationCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ServiceDetector detector = this.detector;
        ServiceDetector.bringToForeground(detector);
        // The receiver is taken from the detector's actionReceiver holder rather than built here.
        BroadcastReceiver receiver = detector.actionReceiver.getValue();
        IntentFilter filter = new IntentFilter();
        // The close action is an app-defined string; the two screen actions are system broadcasts.
        filter.addAction("flashlight.by.whistle.service.close");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        // RECEIVER_NOT_EXPORTED stops other apps from sending to this receiver, while system
        // broadcasts such as the screen ones are still delivered.
        ContextCompat.registerReceiver(detector, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        return Unit.INSTANCE;
    }
}
