/*
 * Routes each collected value to fragment-specific rendering chosen by kind, which is fixed at
 * construction. The constructor feeds kind through the companion helpers to describe the
 * referenced render method by owner class, name and JVM signature. invoke does the actual work: it
 * casts value and receiver to the types that kind implies, then updates views, navigation or view
 * models. Kinds come in pairs per fragment, one effect or event stream and one state stream. Kinds
 * 2 and 6 share applySettingsState, which branches on kind again.
 */
package app.binding

import android.content.Intent
import app.ads.routeAfterSplash
import kotlinx.coroutines.launch
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import androidx.constraintlayout.widget.ConstraintLayout
import flashlight.by.whistle.viewmodel.appstates.BuyVipState
import flashlight.by.whistle.viewmodel.appstates.CheckCameraState
import androidx.navigation.fragment.findNavController
import flashlight.by.whistle.viewmodel.appstates.SettingsToggleEvent
import flashlight.by.whistle.viewmodel.appstates.SettingsState
import flashlight.by.whistle.viewmodel.appstates.SettingsStateFlow
import flashlight.by.whistle.viewmodel.appstates.SharedFlowState
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import app.ads2.ConsentFormHandler
import flashlight.by.whistle.R
import flashlight.by.whistle.view.DialogRatingFragment
import flashlight.by.whistle.view.GameFragment
import flashlight.by.whistle.view.PrivacyPolicyFragment
import flashlight.by.whistle.view.SettingsFragment
import flashlight.by.whistle.view.StoreFragment
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference
import privacy.OpenConsentForm
import privacy.OpenPrivacyOptions
import privacy.PrivacyLayoutEffect
import privacy.PrivacyPolicyEffect
import privacy.PrivacyPolicyState
import privacy.ScrollToTopEffect
import rating.OpenPlayStore
import rating.RatingEffect
import rating.RatingState
import store.StoreBuyEffect
import store.StoreRewardDialogEffect
import store.StoreEffect
import store.StoreState

/**
 * Suspend function reference that forwards collected states and effects to the
 * render method of a fragment; [kind] selects the target fragment and method.
 */
class RenderAdapter(receiver: Any, val kind: Int) :
    AdaptedFunctionReference(
        2,
        receiver,
        ownerClass(kind),
        functionName(kind),
        functionSignature(kind),
        4
    ),
    Function2<Any?, Continuation<Unit>, Any?> {

    /**
     * The continuation is never used and nothing suspends. A value whose type does not match kind
     * throws ClassCastException at the first cast, and so does a receiver of another fragment
     * class. Any kind outside 0..8 falls into the else branch and is treated as store state.
     */
    override fun invoke(value: Any?, continuation: Continuation<Unit>): Any? {
        when (kind) {
            0 -> {
                // OpenPlayStore is the only rating effect handled; any other subtype passes
                // through the when with no action.
                val effect = value as RatingEffect
                val fragment = receiver as DialogRatingFragment
                when (effect) {
                    is OpenPlayStore -> {
                        // The details URL takes its id from the activity's package name, for
                        // example id=com.example.app. requireActivity throws if the fragment is
                        // not attached.
                        val url = "https://play.google.com/store/apps/details?id=" +
                            fragment.requireActivity().packageName
                        // ACTION_VIEW lets the system pick a handler for the URI. If none exists,
                        // startActivity throws ActivityNotFoundException, which is not caught
                        // here.
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            }

            1 -> {
                val state = value as RatingState
                val fragment = receiver as DialogRatingFragment
                // A null binding means the fragment has no view, and the state is dropped rather
                // than kept. Every field is applied on each call, so the next state redraws
                // everything.
                val binding = fragment.binding
                if (binding != null) {
                    // Each tint is a color int wrapped in a single-color ColorStateList, so every
                    // view state gets the same tint.
                    binding.animDiamond.imageTintList = ColorStateList.valueOf(state.diamondTint)
                    binding.animDialog.imageTintList = ColorStateList.valueOf(state.dialogTint)
                    binding.animHole.imageTintList = ColorStateList.valueOf(state.holeTint)
                    binding.animDialogStar.imageTintList = ColorStateList.valueOf(state.dialogStarTint)
                    binding.animFor5Stars.imageTintList = ColorStateList.valueOf(state.for5StarsTint)

                    // progress is only ever set to 0f or 1f here, so it jumps to the start or the
                    // end and never rests in between.
                    binding.window.progress = if (state.isTransitionEnd) 1f else 0f

                    // window and thanksLayout are opposites, so exactly one of them is visible for
                    // any state.
                    binding.window.isVisible = !state.isThanksShown
                    binding.thanksLayout.isVisible = state.isThanksShown

                    // A disabled close button is dimmed to 20% opacity and made unclickable. Alpha
                    // and clickability change together so a faded button does not still react.
                    binding.imageViewClose.alpha = if (state.isCloseDisabled) 0.2f else 1f
                    binding.imageViewClose.isClickable = !state.isCloseDisabled
                }
            }

            2 -> {
                // applySettingsState branches on kind again and, for kind 2, casts the receiver to
                // GameFragment.
                applySettingsState(value as SettingsState)
            }

            3 -> {
                val flowState = value as SettingsStateFlow
                val fragment = receiver as GameFragment
                // Only CheckCameraState starts the permission check; other SettingsStateFlow
                // values are ignored.
                if (flowState is CheckCameraState) {
                    fragment.checkCameraPermission()
                }
            }

            4 -> {
                val effect = value as PrivacyPolicyEffect
                val fragment = receiver as PrivacyPolicyFragment
                when (effect) {
                    is OpenPrivacyOptions -> {
                        // fails if the consent helper has not been injected yet
                        fragment.consentInfoHolder
                        val activity = fragment.requireActivity()
                        // The options form is shown over the activity. The handler gets
                        // consentInfoHolder and an empty lambda, so nothing extra is passed to run
                        // afterwards.
                        UserMessagingPlatform.showPrivacyOptionsForm(
                            activity,
                            ConsentFormHandler(fragment.consentInfoHolder) {}
                        )
                    }

                    is OpenConsentForm -> {
                        // Unlike the options form, this call shows UI only when the consent SDK
                        // reports a form is required; otherwise it returns without showing
                        // anything.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            fragment.requireActivity(),
                            ConsentFormHandler(fragment.consentInfoHolder) {}
                        )
                    }

                    is PrivacyLayoutEffect -> {
                        val binding = fragment.binding
                        if (binding != null) {
                            val textRules = binding.textRules
                            // The cast requires the params of textRules to be ConstraintLayout's.
                            // The fixed values below overwrite whatever the layout set.
                            val layoutParams = textRules.layoutParams as ConstraintLayout.LayoutParams
                            // Percent values are fractions of the parent. For example, 0.871f
                            // width gives about 871 px in a 1000 px parent, and a vertical bias of
                            // 0.034f puts the view 3.4% into the free vertical space.
                            layoutParams.matchConstraintPercentHeight = 0.082f
                            layoutParams.verticalBias = 0.034f
                            layoutParams.matchConstraintPercentWidth = 0.871f
                            layoutParams.horizontalBias = 0.329f
                            // Assigning the params back is what makes the view request a new
                            // layout; changing the fields alone would not.
                            textRules.layoutParams = layoutParams
                            textRules.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                            // Keeps the current typeface family and only forces the bold style.
                            textRules.setTypeface(textRules.typeface, Typeface.BOLD)
                        }
                    }

                    is ScrollToTopEffect -> {
                        // Scrolls first, then marks acceptance, then picks the next screen (the
                        // Sale VIP offer without VIP, else the game), so the flag is already set.
                        fragment.binding?.privacyScrollView?.fullScroll(ScrollView.FOCUS_UP)
                        val viewModel = fragment.adsViewModel
                        viewModel.isPolicyAccepted = true
                        // The coroutine starts in viewModel.scope rather than in the fragment, and
                        // it reads the isPolicyAccepted value set just above.
                        viewModel.scope.launch { viewModel.routeAfterSplash() }
                    }
                }
            }

            5 -> {
                val state = value as PrivacyPolicyState
                val fragment = receiver as PrivacyPolicyFragment
                val binding = fragment.binding
                if (binding != null) {
                    // Starting a delayed transition on the root before the changes below animates
                    // them all together; null selects the default transition.
                    TransitionManager.beginDelayedTransition(binding.root, null)
                    binding.apply {
                        // gdprButton needs both apply mode and a REQUIRED privacy options status.
                        // For example, isPolicyApply true with NOT_REQUIRED hides it.
                        gdprButton.isVisible = state.isPolicyApply &&
                            fragment.consentInfoHolder.consentInformation.privacyOptionsRequirementStatus ==
                            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                        // isShowPolicyInfo hides the image and the policy button and shows the
                        // scroll view instead.
                        policyImage.isVisible = !state.isShowPolicyInfo
                        buttonPrivacyPolicy.isVisible = !state.isShowPolicyInfo

                        // isPolicyApply swaps two groups: the checkboxes show in apply mode, while
                        // textRules and buttonAccept show otherwise.
                        checkBoxPersonalAds.isVisible = state.isPolicyApply
                        checkBoxCancelPolicy.isVisible = state.isPolicyApply
                        textRules.isVisible = !state.isPolicyApply
                        buttonAccept.isVisible = !state.isPolicyApply
                        privacyScrollView.isVisible = state.isShowPolicyInfo

                        // The checkboxes are set from state on every call, so the state decides
                        // what they show.
                        checkBoxCancelPolicy.isChecked = state.isShowPolicyText
                        checkBoxPersonalAds.isChecked = state.isPersonalizationAds
                        textPolicy.text = state.policyText
                    }
                    // Binding is read again here, and the cast requires the params of the scroll
                    // view to be ConstraintLayout's. scrollViewHeightPercent goes into the percent
                    // height, and reassigning the params requests layout.
                    val layoutParams = fragment.binding?.privacyScrollView?.layoutParams as ConstraintLayout.LayoutParams
                    // For example, 0.5f asks for half the parent's height.
                    layoutParams.matchConstraintPercentHeight = state.scrollViewHeightPercent
                    fragment.binding?.privacyScrollView?.layoutParams = layoutParams
                }
            }

            6 -> {
                applySettingsState(value as SettingsState)
            }

            7 -> {
                val flowState = value as SharedFlowState
                val fragment = receiver as SettingsFragment
                if (flowState is SettingsToggleEvent) {
                    // Only SettingsToggleEvent triggers a reload. Other SharedFlowState values are
                    // ignored.
                    fragment.settingsViewModel.restartSettingsJob()
                }
            }

            8 -> {
                // StoreBuyEffect hands the purchase request to the billing view model;
                // StoreRewardDialogEffect only navigates.
                val effect = value as StoreEffect
                val fragment = receiver as StoreFragment
                when (effect) {
                    is StoreBuyEffect -> {
                        // Assigning to events passes BuyVipState to billingViewModel; this branch
                        // does not start billing itself.
                        fragment.billingViewModel.events.value = BuyVipState
                    }

                    is StoreRewardDialogEffect -> {
                        // navigate throws IllegalArgumentException if saleRewardFragment cannot be
                        // reached from the current destination.
                        fragment.findNavController().navigate(R.id.saleRewardFragment)
                    }
                }
            }

            else -> {
                // This branch handles kind 9 and also catches any kind below 0 or above 9.
                val state = value as StoreState
                val fragment = receiver as StoreFragment
                val binding = fragment.binding
                if (binding != null) {
                    binding.apply {
                        // At most one of progressBar, salePrice and statusBought is visible. A
                        // purchase shows only statusBought; otherwise loading picks progressBar
                        // over salePrice. For example, loading and purchased both true shows only
                        // statusBought.
                        progressBar.isVisible = state.run { isShowLoadingPrice && !isPurchaseHasBeenMade }
                        salePrice.isVisible = state.run { !isShowLoadingPrice && !isPurchaseHasBeenMade }
                        statusBought.isVisible = state.isPurchaseHasBeenMade
                        // The price text is set even while salePrice is hidden, so it is in place
                        // once loading ends.
                        salePrice.text = state.price
                        // textReward and statusReward swap on isAdHasBeenViewed.
                        textReward.isVisible = !state.isAdHasBeenViewed
                        statusReward.isVisible = state.isAdHasBeenViewed
                    }
                }
            }
        }
        // Returning Unit tells the caller the suspend call finished at once.
        return Unit
    }

    /**
     * Kind 2 targets GameFragment, and every other kind casts to SettingsFragment. The return
     * value is always Unit.
     */
    fun applySettingsState(state: SettingsState): Any {
        when (kind) {
            2 -> {
                val fragment = receiver as GameFragment
                // These three flags are stored in the fragment even when binding is null, so the
                // fragment keeps the latest values while its view is gone.
                fragment.microphoneAcceptShown = state.microphoneAcceptShown
                fragment.cameraAcceptShown = state.cameraAcceptShown
                fragment.serviceStarted = state.serviceStarted
                val binding = fragment.binding
                binding?.button?.let { btn ->
                    val tv = TypedValue()
                    if (state.serviceStarted) {
                        // With resolveRefs true, resolveAttribute puts in tv.resourceId the
                        // drawable that the theme maps this attribute to. The two branches differ
                        // only in which attribute they read.
                        btn.context.theme.resolveAttribute(R.attr.bgMainButtonOn, tv, true)
                        btn.setBackgroundResource(tv.resourceId)
                    } else {
                        btn.context.theme.resolveAttribute(R.attr.bgMainButtonOff, tv, true)
                        btn.setBackgroundResource(tv.resourceId)
                    }
                }
                binding?.textButton?.let { textView ->
                    val typed = TypedValue()
                    if (state.serviceStarted) {
                        // The attribute must resolve to a color resource, because its resourceId
                        // goes straight to ContextCompat.getColor.
                        textView.context?.theme?.resolveAttribute(R.attr.primaryTextColor, typed, true)
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                typed.resourceId
                            )
                        )
                    } else {
                        textView.context?.theme?.resolveAttribute(R.attr.disableTextColor, typed, true)
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                typed.resourceId
                            )
                        )
                    }
                }
                // These views follow safeEnergy, not the microphoneAcceptShown value stored in the
                // fragment above.
                binding?.switchSafeEnergy?.isChecked = state.safeEnergy
                // radioButton and the lock tint follow safeEnergy: checked with colorEnable when
                // on, unchecked with colorDisable when off.
                if (state.safeEnergy) {
                    binding?.radioButton?.isChecked = true
                    binding?.lock?.let { img ->
                        val tv = TypedValue()
                        img.context?.theme?.resolveAttribute(R.attr.colorEnable, tv, true)
                        // SRC_IN replaces the image's colors with the tint but keeps its alpha, so
                        // the lock keeps its shape.
                        img.setColorFilter(
                            ContextCompat.getColor(img.context, tv.resourceId),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                } else {
                    binding?.radioButton?.isChecked = false
                    binding?.lock?.let { img ->
                        val tv = TypedValue()
                        img.context?.theme?.resolveAttribute(R.attr.colorDisable, tv, true)
                        img.setColorFilter(
                            ContextCompat.getColor(img.context, tv.resourceId),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                }
            }

            else -> {
                // Nothing here runs when the binding is null, and, unlike the game branch, no
                // state is stored in the fragment.
                val fragment = receiver as SettingsFragment
                val settingsBinding = fragment.binding
                settingsBinding?.let { binding ->
                    binding.switchSafeEnergy.isChecked = state.safeEnergy
                    // Non-premium users see the lock and cannot click the theme switch, although it
                    // still shows darkTheme.
                    binding.iconLockTheme.isVisible = !state.premium
                    binding.textChooseFlashlight2.text = state.title

                    binding.switchTheme.isClickable = state.premium
                    binding.switchTheme.isChecked = state.darkTheme
                }
            }
        }
        return Unit
    }

    /**
     * These helpers build the constructor arguments that describe the referenced method. invoke
     * never reads them, since it branches on kind itself.
     */
    private companion object {
        /**
         * Kinds pair up per owner; 0, 1 and every kind outside 2..9 map to DialogRatingFragment.
         */
        fun ownerClass(kind: Int): Class<*> = when (kind) {
            2, 3 -> GameFragment::class.java
            4, 5 -> PrivacyPolicyFragment::class.java
            6, 7 -> SettingsFragment::class.java
            8, 9 -> StoreFragment::class.java
            else -> DialogRatingFragment::class.java
        }

        /**
         * Each kind from 1 to 9 has its own name; 0 and any unknown kind fall back to
         * renderRatingEffect.
         */
        fun functionName(kind: Int): String = when (kind) {
            1 -> "renderRatingState"
            2 -> "renderSettingState"
            3 -> "renderSettingsStateFlow"
            4 -> "renderPrivacyPolicyEffect"
            5 -> "renderPrivacyPolicyState"
            6 -> "renderSettingsState"
            7 -> "renderFlowState"
            8 -> "renderStoreEffect"
            9 -> "renderStoreState"
            else -> "renderRatingEffect"
        }

        /**
         * Each signature uses JVM descriptor form, with the parameter type in L…; notation and V
         * for a void return, and matches functionName for the same kind.
         */
        fun functionSignature(kind: Int): String = when (kind) {
            1 -> "renderRatingState(Lflashlight/by/whistle/viewmodel/rating/RatingState;)V"
            2 -> "renderSettingState(Lflashlight/by/whistle/viewmodel/appstates/SettingsState;)V"
            3 -> "renderSettingsStateFlow(Lflashlight/by/whistle/viewmodel/appstates/SettingsStateFlow;)V"
            4 -> "renderPrivacyPolicyEffect(Lflashlight/by/whistle/viewmodel/privacy/PrivacyPolicyEffect;)V"
            5 -> "renderPrivacyPolicyState(Lflashlight/by/whistle/viewmodel/privacy/PrivacyPolicyState;)V"
            6 -> "renderSettingsState(Lflashlight/by/whistle/viewmodel/appstates/SettingsState;)V"
            7 -> "renderFlowState(Lflashlight/by/whistle/viewmodel/appstates/SharedFlowState;)V"
            8 -> "renderStoreEffect(Lflashlight/by/whistle/viewmodel/store/StoreEffect;)V"
            9 -> "renderStoreState(Lflashlight/by/whistle/viewmodel/store/StoreState;)V"
            else -> "renderRatingEffect(Lflashlight/by/whistle/viewmodel/rating/RatingEffect;)V"
        }
    }
}
