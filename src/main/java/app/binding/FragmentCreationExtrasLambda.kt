/*
 * Supplies the view model creation extras of the host activity, for view models scoped to that
 * activity.
 */
package app.binding

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasLambda(
    private val fragment: Fragment,
    private val caseIndex: Int
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Every branch, including else, returns the same activity extras, so caseIndex never
        // changes the result. requireActivity throws if the fragment is not attached, so this must
        // run only while it is attached.
        return when (caseIndex) {
            0 -> fragment.requireActivity().defaultViewModelCreationExtras
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelCreationExtras
            3 -> fragment.requireActivity().defaultViewModelCreationExtras
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            5 -> fragment.requireActivity().defaultViewModelCreationExtras
            6 -> fragment.requireActivity().defaultViewModelCreationExtras
            7 -> fragment.requireActivity().defaultViewModelCreationExtras
            8 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
