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
public final class SaveStringKeyAction extends SuspendLambda implements Function2 {

    public Object action;
    public final SessionCounter owner;
    public final String value;

    public SaveStringKeyAction(SessionCounter sessionCounter, String value, Continuation continuation2) {
        super(2, continuation2);
        this.owner = sessionCounter;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        SaveStringKeyAction saveStringKeyAction =
                new SaveStringKeyAction(this.owner, this.value, continuation2);
        // The preferences being edited arrive as the lambda argument and are kept here for
        // invokeSuspend.
        saveStringKeyAction.action = obj;
        return saveStringKeyAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveStringKeyAction saveStringKeyAction =
                (SaveStringKeyAction)
                        create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke runs it directly and always returns Unit.
        saveStringKeyAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the id is stored.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.action).set(this.owner.clientIdKey, this.value);
        return Unit.INSTANCE;
    }
}
