package app.flashlight.state;

import androidx.lifecycle.MutableLiveData;

/**
 * {@link ScopedViewModel} that holds two {@link MutableLiveData} instances.
 */
public final class UiStateViewModel extends ScopedViewModel {

    /**
     * Both fields are final and are created when the model is constructed.
     */
    public final MutableLiveData<Object> events = new MutableLiveData<>();

    public final MutableLiveData<Object> uiState = new MutableLiveData<>();
}
