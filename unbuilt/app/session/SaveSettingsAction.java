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
public final class SaveSettingsAction extends SuspendLambda implements Function2 {

    public Object action;
    public final boolean enabled;
    public final MainDataStore owner;

    public SaveSettingsAction(MainDataStore mainDataStore, boolean z, Continuation continuation2) {
        super(2, continuation2);
        this.owner = mainDataStore;
        this.enabled = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        SaveSettingsAction saveSettingsAction =
                new SaveSettingsAction(this.owner, this.enabled, continuation2);
        // The preferences being edited arrive as the lambda argument and are kept here for
        // invokeSuspend.
        saveSettingsAction.action = obj;
        return saveSettingsAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveSettingsAction saveSettingsAction =
                (SaveSettingsAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so it runs directly. Unit is returned regardless of its result.
        saveSettingsAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before anything is written.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.action).set(this.owner.adCancelBuyKey, this.enabled);
        return Unit.INSTANCE;
    }
}
