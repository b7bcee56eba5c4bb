package app.session;

import ia.Unit;
import ma.Continuation;
import oa.SuspendLambda;
import ta.Function2;
import u0.MutablePreferences;
import u4.ResultKt;

/**
 * Preferences edit block. The field named key is the value written, always under the owner's
 * policyTextKey.
 */
public final class SaveStringSettingAction extends SuspendLambda implements Function2 {

    public Object action;
    public final String key;
    public final MainDataStore owner;

    public SaveStringSettingAction(MainDataStore mainDataStore, String key, Continuation continuation2) {
        super(2, continuation2);
        this.owner = mainDataStore;
        this.key = key;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        SaveStringSettingAction saveStringSettingAction =
                new SaveStringSettingAction(this.owner, this.key, continuation2);
        // The preferences being edited arrive as the lambda argument and are kept here for
        // invokeSuspend.
        saveStringSettingAction.action = obj;
        return saveStringSettingAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveStringSettingAction saveStringSettingAction =
                (SaveStringSettingAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke runs it directly and always returns Unit.
        saveStringSettingAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the string is stored.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.action).set(this.owner.policyTextKey, this.key);
        return Unit.INSTANCE;
    }
}
