/*
 * Returns view models that are already built: create looks the class up in the map, so the same
 * object comes back each time and an unmapped class throws IllegalArgumentException.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Hands out the view models that AppComponent built, keyed by class.
 */
class ViewModelFactory(private val viewModels: Map<Class<*>, ViewModel>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        viewModels[modelClass] as? T ?: throw IllegalArgumentException("Unknown view model $modelClass")
}
