/*
 * Generic one-shot preferences edit that stores a caller-given int under an int key named by a
 * caller-given string. create binds a copy of key and value to the given MutablePreferences.
 * invoke runs that copy, and invokeSuspend performs the write and returns Unit.
 */
package app.session;

import f4.PreferencesKeys;
import ia.Unit;
import ma.Continuation;
import oa.SuspendLambda;
import ta.Function2;
import u0.MutablePreferences;
import u4.ResultKt;

public final class SaveIntSettingAction extends SuspendLambda implements Function2 {

    /**
     * Filled only by create with the MutablePreferences under edit; null on the instance from the
     * constructor.
     */
    public Object preferences;
    /**
     * Turned into an int preference key on each run; with a key of x and a value of 3, the run
     * stores the integer 3 under int key x.
     */
    public final String key;
    public final int value;

    public SaveIntSettingAction(String key, int value, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveIntSettingAction saveIntSettingAction =
                new SaveIntSettingAction(this.key, this.value, continuation);
        saveIntSettingAction.preferences = obj;
        return saveIntSettingAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveIntSettingAction saveIntSettingAction =
                (SaveIntSettingAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveIntSettingAction.invokeSuspend(unit);
        // Unit is returned regardless of invokeSuspend's value, since the write never suspends.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried in the result is rethrown before the write happens.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).setUnchecked(PreferencesKeys.intPreferencesKey(this.key), new Integer(this.value));
        return Unit.INSTANCE;
    }
}
