/*
 * One-shot preferences edit that writes the enabled flag under the owning MainDataStore's
 * personalizedAdsKey. create binds a copy of owner and flag to the given MutablePreferences.
 * invoke runs that copy at once, and invokeSuspend performs the write and returns Unit without
 * suspending.
 */
package app.session;

import ia.Unit;
import ma.Continuation;
import oa.SuspendLambda;
import ta.Function2;
import u0.MutablePreferences;
import u4.ResultKt;

public final class SavePersonalizedAdsAction extends SuspendLambda implements Function2 {

    /**
     * Set only on the instance that create returns; it stays null on the one built by the
     * constructor.
     */
    public Object preferences;
    public final boolean enabled;
    public final MainDataStore owner;

    public SavePersonalizedAdsAction(MainDataStore mainDataStore, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.owner = mainDataStore;
        this.enabled = enabled;
    }

    /**
     * Builds a new instance per call, so the template holding owner and enabled is never bound to
     * preferences.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SavePersonalizedAdsAction savePersonalizedAdsAction =
                new SavePersonalizedAdsAction(this.owner, this.enabled, continuation);
        savePersonalizedAdsAction.preferences = obj;
        return savePersonalizedAdsAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SavePersonalizedAdsAction savePersonalizedAdsAction =
                (SavePersonalizedAdsAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        savePersonalizedAdsAction.invokeSuspend(unit);
        // Unit is returned directly, and whatever invokeSuspend yields is dropped.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure carried in the result is rethrown before the write.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(this.owner.personalizedAdsKey, this.enabled);
        return Unit.INSTANCE;
    }
}
