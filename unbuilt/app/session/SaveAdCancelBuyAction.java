/*
 * Suspend lambda object run as a preferences edit block: invoke casts its two arguments, create
 * builds a new instance bound to the given preferences, and that instance's invokeSuspend stores
 * enabled. invokeSuspend needs the preferences set by create; on an instance made only by the
 * constructor the field is null and the write throws a NullPointerException.
 */
package app.session;

import ia.Unit;
import ma.Continuation;
import oa.SuspendLambda;
import ta.Function2;
import u0.MutablePreferences;
import u4.ResultKt;

/**
 * Preferences edit block that writes enabled under the owner's adCancelBuyKey.
 */
public final class SaveAdCancelBuyAction extends SuspendLambda implements Function2 {

    /**
     * Null until create sets it on the new instance; typed Object and cast to MutablePreferences
     * when used.
     */
    public Object preferences;
    public final boolean enabled;
    public final MainDataStore owner;

    public SaveAdCancelBuyAction(MainDataStore mainDataStore, boolean enabled, Continuation continuation) {
        // The 2 matches the two arguments invoke takes.
        super(2, continuation);
        this.owner = mainDataStore;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveAdCancelBuyAction saveAdCancelBuyAction =
                new SaveAdCancelBuyAction(this.owner, this.enabled, continuation);
        // The preferences being edited arrive as the lambda argument and are kept here for
        // invokeSuspend.
        saveAdCancelBuyAction.preferences = obj;
        return saveAdCancelBuyAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The arguments must be a MutablePreferences and a Continuation, or these casts throw
        // ClassCastException.
        SaveAdCancelBuyAction saveAdCancelBuyAction =
                (SaveAdCancelBuyAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so it runs directly. Unit is returned regardless of its result.
        saveAdCancelBuyAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before anything is written.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(this.owner.adCancelBuyKey, this.enabled);
        return Unit.INSTANCE;
    }
}
