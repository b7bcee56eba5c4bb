/*
 * Suspend lambda object that saves a client id in preferences: create makes a new instance holding
 * the preferences passed in, invoke casts its arguments and runs that instance at once, and
 * invokeSuspend writes value under the owner's clientIdKey. A bare constructed instance has null
 * preferences, so only an instance from create can write.
 */
package app.session;

import ia.Unit;
import ma.Continuation;
import oa.SuspendLambda;
import ta.Function2;
import u0.MutablePreferences;
import u4.ResultKt;

/**
 * Preferences edit block that writes value under the owner's clientIdKey, replacing any earlier
 * id.
 */
public final class SaveClientIdAction extends SuspendLambda implements Function2 {

    public Object preferences;
    /**
     * Only its clientIdKey is read, when invokeSuspend runs, not at construction.
     */
    public final SessionCounter owner;
    public final String value;

    public SaveClientIdAction(SessionCounter sessionCounter, String value, Continuation continuation) {
        super(2, continuation);
        this.owner = sessionCounter;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveClientIdAction saveClientIdAction =
                new SaveClientIdAction(this.owner, this.value, continuation);
        // The preferences being edited arrive as the lambda argument and are kept here for
        // invokeSuspend.
        saveClientIdAction.preferences = obj;
        return saveClientIdAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a MutablePreferences, or a second that is not a
        // Continuation, makes these casts throw ClassCastException.
        SaveClientIdAction saveClientIdAction =
                (SaveClientIdAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke runs it directly and always returns Unit.
        saveClientIdAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the id is stored.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(this.owner.clientIdKey, this.value);
        return Unit.INSTANCE;
    }
}
