/*
 * Supplies the injected factory of a BaseBindingFragment, and both branches return it whatever
 * caseIndex is.
 */
package app.binding

import androidx.lifecycle.ViewModelProvider

class FragmentFactoryLambda(
    private val owner: BaseBindingFragment<*>,
    private val caseIndex: Int
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return when (caseIndex) {
            0 -> owner.factory
            else -> owner.factory
        }
    }
}
