package app.session;

import ia.Unit;
import ma.Continuation;
import oa.SuspendLambda;
import ta.Function2;
import u0.MutablePreferences;
import u0.Preferences;
import u4.ResultKt;

/**
 * Preferences edit block that writes value under the owner's freeAdsRewardTime key.
 */
public final class SaveLongSettingAction extends SuspendLambda implements Function2 {

    public Object action;
    public final AppSettingsStore owner;
    public final long value;

    public SaveLongSettingAction(AppSettingsStore appSettingsStore, long j, Continuation continuation2) {
        super(2, continuation2);
        this.owner = appSettingsStore;
        this.value = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        SaveLongSettingAction saveLongSettingAction =
                new SaveLongSettingAction(this.owner, this.value, continuation2);
        // The preferences being edited arrive as the lambda argument and are kept here for
        // invokeSuspend.
        saveLongSettingAction.action = obj;
        return saveLongSettingAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveLongSettingAction saveLongSettingAction =
                (SaveLongSettingAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke runs it directly and always returns Unit.
        saveLongSettingAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
                MutablePreferences mutablePreferences = (MutablePreferences) this.action;
        Preferences.Key preferenceKey = this.owner.freeAdsRewardTime;
                 // The long is boxed because set takes an object value. Any earlier time is
                 // replaced, not extended.
                 Long l = new Long(this.value);
        
        mutablePreferences.set(preferenceKey, l);
        return Unit.INSTANCE;
    }
}
