/*
 * A suspend edit block that stores one boolean in the preferences being edited. create binds a
 * fresh copy holding the same owner and flag to those preferences. invoke casts its two arguments
 * and runs that copy immediately, and invokeSuspend writes enabled under the owner's
 * privacyPolicyKey.
 */
package app.session;

import ia.Unit;
import ma.Continuation;
import oa.SuspendLambda;
import ta.Function2;
import u0.MutablePreferences;
import u4.ResultKt;

/**
 * Preferences edit block that writes enabled under the owner's privacyPolicyKey, replacing any
 * earlier value.
 */
public final class SavePrivacyPolicyAction extends SuspendLambda implements Function2 {

    /**
     * Null on an instance made by the constructor alone; only the copy from create carries the
     * preferences that invokeSuspend casts.
     */
    public Object preferences;
    public final boolean enabled;
    public final MainDataStore owner;

    public SavePrivacyPolicyAction(MainDataStore mainDataStore, boolean enabled, Continuation continuation) {
        // Arity 2 matches invoke's two arguments, the preferences and the continuation.
        super(2, continuation);
        this.owner = mainDataStore;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SavePrivacyPolicyAction savePrivacyPolicyAction =
                new SavePrivacyPolicyAction(this.owner, this.enabled, continuation);
        // The preferences being edited arrive as the lambda argument and are kept here for
        // invokeSuspend.
        savePrivacyPolicyAction.preferences = obj;
        return savePrivacyPolicyAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SavePrivacyPolicyAction savePrivacyPolicyAction =
                (SavePrivacyPolicyAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke runs it directly and always returns Unit.
        savePrivacyPolicyAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the flag is stored.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(this.owner.privacyPolicyKey, this.enabled);
        // Both true and false are written, so a false value overwrites a stored true rather than
        // removing the key.
        return Unit.INSTANCE;
    }
}
