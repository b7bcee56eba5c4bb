/*
 * Holds the chooser's list state. loadStates reads every mode's state from the repository in a
 * coroutine on the view model's scope and publishes the list through a StateFlow that starts
 * empty.
 */
package settings

import androidx.lifecycle.MutableLiveData
import app.flashlight.data.ContentItemRepository
import app.flashlight.state.ScopedViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import repository.ContentRepository

/**
 * The mode chooser's view model: the modes' states for the list, the chosen item, its events.
 */
class ContentChooseViewModel(
    val repository: ContentRepository,
    private val contentItemRepository: ContentItemRepository,
) : ScopedViewModel() {

    var selectedContent: Any? = null

    val actions = MutableLiveData<Any>()

    /** Each mode's state in the repository's order (0 locked, 1 selected, 2 unlocked). */
    val states = MutableStateFlow<List<Int>>(emptyList())

    fun loadStates() {
        // Each call starts a new coroutine; if two overlap, whichever finishes last sets the list.
        scope.launch { states.value = repository.loadStates() }
    }
}
