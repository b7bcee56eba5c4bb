/*
 * A suspend edit block for a preferences store that records one long under the owner's
 * freeAdsRewardTime key. create copies owner and value into a fresh instance bound to the
 * MutablePreferences being edited. invoke casts its two arguments and runs that copy at once, and
 * invokeSuspend performs the write.
 */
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
public final class SaveFreeAdsRewardTimeAction extends SuspendLambda implements Function2 {

    /**
     * Stays null on an instance built by the constructor alone. invokeSuspend casts it, so
     * invokeSuspend must run on the copy that create fills.
     */
    public Object preferences;
    public final AppSettingsStore owner;
    public final long value;

    public SaveFreeAdsRewardTimeAction(AppSettingsStore appSettingsStore, long value, Continuation continuation) {
        // Arity 2 matches invoke's two arguments, the preferences and the continuation.
        super(2, continuation);
        this.owner = appSettingsStore;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveFreeAdsRewardTimeAction saveFreeAdsRewardTimeAction =
                new SaveFreeAdsRewardTimeAction(this.owner, this.value, continuation);
        // The preferences being edited arrive as the lambda argument and are kept here for
        // invokeSuspend.
        saveFreeAdsRewardTimeAction.preferences = obj;
        return saveFreeAdsRewardTimeAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveFreeAdsRewardTimeAction saveFreeAdsRewardTimeAction =
                (SaveFreeAdsRewardTimeAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke runs it directly and always returns Unit.
        saveFreeAdsRewardTimeAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before anything is written.
        ResultKt.throwOnFailure(result);
                MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        Preferences.Key preferenceKey = this.owner.freeAdsRewardTime;
                 // The long is boxed because set takes an object value. Any earlier time is
                 // replaced, not extended.
                 Long l = new Long(this.value);
        
        // Any long is stored as given, so zero or a negative value is written unchanged.
        mutablePreferences.set(preferenceKey, l);
        return Unit.INSTANCE;
    }
}
