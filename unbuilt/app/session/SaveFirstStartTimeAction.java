/*
 * One-shot preferences edit that records the current wall-clock time in milliseconds under the
 * long key first_start_time. create binds a copy to the given MutablePreferences, and invoke runs
 * it at once. Nothing here checks for an existing value, so each run overwrites the one before it.
 */
package app.session;

import f4.PreferencesKeys;
import ia.Unit;
import ma.Continuation;
import oa.SuspendLambda;
import ta.Function2;
import u0.MutablePreferences;
import u0.Preferences;
import u4.ResultKt;

public final class SaveFirstStartTimeAction extends SuspendLambda implements Function2 {

    /**
     * Bound by create to the MutablePreferences being edited; it stays null on an instance built
     * by the constructor alone.
     */
    public Object preferences;
    public final SessionCounter owner;
    public SaveFirstStartTimeAction(SessionCounter sessionCounter, Continuation continuation) {
        super(2, continuation);
        this.owner = sessionCounter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveFirstStartTimeAction saveFirstStartTimeAction =
                new SaveFirstStartTimeAction(this.owner, continuation);
        saveFirstStartTimeAction.preferences = obj;
        return saveFirstStartTimeAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveFirstStartTimeAction saveFirstStartTimeAction =
                (SaveFirstStartTimeAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded and Unit returned, since the edit completes in
        // a single step.
        saveFirstStartTimeAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // The key is rebuilt from its name on each run, so any reader must use the same name and
        // long type to see the value.
        Preferences.Key longKey = PreferencesKeys.longPreferencesKey("first_start_time");
        // Read at the moment of the edit, not at construction: a run when the clock reads 5000 ms
        // stores 5000L, and a later run at 9000 ms replaces it with 9000L.
        long longValue = System.currentTimeMillis();
        mutablePreferences.setUnchecked(longKey, new Long(longValue));
        return Unit.INSTANCE;
    }
}
