/*
 * Each run writes the current epoch milliseconds under last_session_time, replacing any earlier
 * value. create makes a fresh instance holding the preferences being edited, and invoke then runs
 * invokeSuspend on that instance directly.
 */
package app.session;

import f4.PreferencesKeys;
import ia.Unit;
import ma.Continuation;
import oa.SuspendLambda;
import ta.Function2;
import u0.MutablePreferences;
import u4.ResultKt;

/**
 * Preferences edit block that records the current time under last_session_time.
 */
public final class SaveLastSessionTimeAction extends SuspendLambda implements Function2 {

    public Object preferences;

    /**
     * The arity comes from the caller here, while create always passes 2 to match the two-argument
     * invoke.
     */
    public SaveLastSessionTimeAction(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveLastSessionTimeAction saveLastSessionTimeAction =
                new SaveLastSessionTimeAction(2, continuation);
        // The preferences being edited arrive as the lambda argument and are kept for
        // invokeSuspend.
        saveLastSessionTimeAction.preferences = obj;
        return saveLastSessionTimeAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveLastSessionTimeAction saveLastSessionTimeAction =
                (SaveLastSessionTimeAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke runs it directly and always returns Unit.
        saveLastSessionTimeAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before anything is written.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).setUnchecked(PreferencesKeys.longPreferencesKey("last_session_time"), new Long(System.currentTimeMillis()));
        return Unit.INSTANCE;
    }
}
