/*
 * A suspend edit block that stores one string in the preferences being edited. create binds a
 * fresh copy, holding the same owner and text, to those preferences. invoke casts the preferences
 * and continuation and runs that copy immediately. invokeSuspend writes text under the owner's
 * policyTextKey, replacing any earlier string.
 */
package app.session;

import ia.Unit;
import ma.Continuation;
import oa.SuspendLambda;
import ta.Function2;
import u0.MutablePreferences;
import u4.ResultKt;

/**
 * Preferences edit block. The field named text is the value written, always under the owner's
 * policyTextKey.
 */
public final class SavePolicyTextAction extends SuspendLambda implements Function2 {

    /**
     * Null until create sets it on the copy. invokeSuspend casts it, so that copy is the one that
     * must run.
     */
    public Object preferences;
    public final String text;
    public final MainDataStore owner;

    public SavePolicyTextAction(MainDataStore mainDataStore, String text, Continuation continuation) {
        // Arity 2 matches invoke's two arguments, the preferences and the continuation.
        super(2, continuation);
        this.owner = mainDataStore;
        this.text = text;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance reuses owner and text, so the same string is written each time the
        // block runs.
        SavePolicyTextAction savePolicyTextAction =
                new SavePolicyTextAction(this.owner, this.text, continuation);
        // The preferences being edited arrive as the lambda argument and are kept here for
        // invokeSuspend.
        savePolicyTextAction.preferences = obj;
        return savePolicyTextAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SavePolicyTextAction savePolicyTextAction =
                (SavePolicyTextAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke runs it directly and always returns Unit.
        savePolicyTextAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the string is stored.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(this.owner.policyTextKey, this.text);
        return Unit.INSTANCE;
    }
}
