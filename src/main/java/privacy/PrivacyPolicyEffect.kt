/*
 * Singleton effects that the privacy screen reacts to once each, so a when can cover all four
 * cases.
 */
package privacy

/**
 * One-off effects of the privacy policy screen.
 */
sealed class PrivacyPolicyEffect

object OpenConsentForm : PrivacyPolicyEffect()

object OpenPrivacyOptions : PrivacyPolicyEffect()

object PrivacyLayoutEffect : PrivacyPolicyEffect()

object ScrollToTopEffect : PrivacyPolicyEffect()
