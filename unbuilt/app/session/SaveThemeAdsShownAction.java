package app.session;

import ia.Unit;
import ma.Continuation;
import oa.SuspendLambda;
import ta.Function2;
import u0.MutablePreferences;
import u4.ResultKt;

/**
 * Preferences edit block that writes enabled under the owner's themeAdsShown key, replacing any
 * earlier flag.
 */
public final class SaveThemeAdsShownAction extends SuspendLambda implements Function2 {

    public Object action;
    public final boolean enabled;
    public final AppSettingsStore owner;

    public SaveThemeAdsShownAction(AppSettingsStore appSettingsStore, boolean z, Continuation continuation2) {
        super(2, continuation2);
        this.owner = appSettingsStore;
        this.enabled = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        SaveThemeAdsShownAction saveThemeAdsShownAction =
                new SaveThemeAdsShownAction(this.owner, this.enabled, continuation2);
        // The preferences being edited arrive as the lambda argument and are kept here for
        // invokeSuspend.
        saveThemeAdsShownAction.action = obj;
        return saveThemeAdsShownAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveThemeAdsShownAction saveThemeAdsShownAction =
                (SaveThemeAdsShownAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke runs it directly and always returns Unit.
        saveThemeAdsShownAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the flag is stored.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.action).set(this.owner.themeAdsShown, this.enabled);
        return Unit.INSTANCE;
    }
}
