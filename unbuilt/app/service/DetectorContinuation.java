package app.service;

import flashlight.by.whistle.view.service.ServiceDetector;

import resume.Continuation2;

import suspend.ContinuationImpl;

public final class DetectorContinuation extends ContinuationImpl {
    public ServiceDetector detector;
    public Object result;
    public final ServiceBindingManager manager;
    public int label;

    public DetectorContinuation(ServiceBindingManager serviceBindingManager, Continuation2 continuation2) {
        super(continuation2);
        this.manager = serviceBindingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps the low bits, then re-enters bindDetector with this
        // same continuation.
        this.label |= Integer.MIN_VALUE;
        return ServiceBindingManager.bindDetector(this.manager, this);
    }
}
