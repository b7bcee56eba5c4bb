/*
 * Adds, closes and clears the Disposable handles held by an ExpressionSubscriber.
 */
package app.subscription

import com.yandex.div.core.Disposable
import com.yandex.div.internal.core.ExpressionSubscriber

object SubscriptionHelper {
    @JvmStatic
    fun addSubscription(expressionSubscriber: ExpressionSubscriber, disposable: Disposable) {
        // Disposable.NULL is skipped, so the list holds only handles that need closing.
        if (disposable != Disposable.NULL) {
            expressionSubscriber.subscriptions.add(disposable)
        }
    }

    @JvmStatic
    fun disposeSubscriptions(expressionSubscriber: ExpressionSubscriber) {
        for (disposable in expressionSubscriber.subscriptions) {
            // Every handle is closed before the list is cleared; if a close throws, clear is not
            // reached and the remaining handles stay in the list.
            disposable.close()
        }
        expressionSubscriber.subscriptions.clear()
    }

    @JvmStatic
    fun closeAllSubscriptions(expressionSubscriber: ExpressionSubscriber) {
        // Delegates entirely to the subscriber's own closeAllSubscription.
        expressionSubscriber.closeAllSubscription()
    }

}
