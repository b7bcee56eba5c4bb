package app.flashlight.state;

import androidx.lifecycle.h0_2;

/**
 * {@link ScopedViewModel} that holds two {@link h0_2} instances.
 */
public final class UiStateViewModel extends ScopedViewModel {

    /**
     * Both fields are final and are created when the model is constructed.
     */
    public final h0_2 events = new h0_2();

    public final h0_2 uiState = new h0_2();
}
