/*
 * Checks that ScopedViewModel's scope ends with the view model: ViewModelStore.clear clears the
 * view model, after which the scope is no longer active.
 */
package app.flashlight.state

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlinx.coroutines.isActive
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScopedViewModelTest {
    /**
     * A minimal subclass with a no-argument constructor, so NewInstanceFactory can build it.
     */
    class PlainViewModel : ScopedViewModel()

    @Test
    fun scopeEndsWhenTheViewModelIsCleared() {
        val store = ViewModelStore()
        val viewModel = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[PlainViewModel::class.java]
        assertTrue(viewModel.scope.isActive)
        store.clear()
        assertFalse(viewModel.scope.isActive)
    }
}
