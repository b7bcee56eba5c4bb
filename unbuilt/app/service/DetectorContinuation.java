/*
 * Frame that keeps the detector, result and label of ServiceBindingManager.bindDetector across a
 * suspension. On resume it stores the result, sets the sign bit of label and calls bindDetector
 * again with itself.
 */
package app.service;

import flashlight.by.whistle.view.service.ServiceDetector;

import ma.Continuation;

import oa.ContinuationImpl;

public final class DetectorContinuation extends ContinuationImpl {
    public ServiceDetector detector;
    public Object result;
    public final ServiceBindingManager manager;
    public int label;

    public DetectorContinuation(ServiceBindingManager serviceBindingManager, Continuation continuation) {
        super(continuation);
        this.manager = serviceBindingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ServiceBindingManager.bindDetector(this.manager, this);
    }
}
