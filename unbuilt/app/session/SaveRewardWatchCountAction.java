/*
 * One-shot preferences edit that stores an int under the owning AppSettingsStore's
 * rewardWatchCount key. create binds a copy of owner and value to the given MutablePreferences.
 * invoke runs that copy, and invokeSuspend writes the value, boxed, and returns Unit.
 */
package app.session;

import ia.Unit;
import ma.Continuation;
import oa.SuspendLambda;
import ta.Function2;
import u0.MutablePreferences;
import u4.ResultKt;

public final class SaveRewardWatchCountAction extends SuspendLambda implements Function2 {

    /**
     * Filled only by create; null on the instance the constructor builds.
     */
    public Object preferences;
    public final AppSettingsStore owner;
    /**
     * Written as given, not added to any stored count: a value of 4 leaves 4 under the key
     * whatever was there before.
     */
    public final int value;

    public SaveRewardWatchCountAction(AppSettingsStore appSettingsStore, int value, Continuation continuation) {
        super(2, continuation);
        this.owner = appSettingsStore;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveRewardWatchCountAction saveRewardWatchCountAction =
                new SaveRewardWatchCountAction(this.owner, this.value, continuation);
        saveRewardWatchCountAction.preferences = obj;
        return saveRewardWatchCountAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveRewardWatchCountAction saveRewardWatchCountAction =
                (SaveRewardWatchCountAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveRewardWatchCountAction.invokeSuspend(unit);
        // invokeSuspend's result is ignored and Unit is returned, since the write does not
        // suspend.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried in the result is rethrown before the preferences change.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(this.owner.rewardWatchCount, new Integer(this.value));
        return Unit.INSTANCE;
    }
}
