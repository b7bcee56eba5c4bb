/*
 * Fills the dependency fields of one target object from a shared AppComponent, with the target
 * chosen by switchId. InjectorFactory.create builds one instance per call through the constructor
 * matching its case. inject later casts its argument to that target and assigns each field from
 * the component. Many fragment targets receive the same three values: the result of
 * createFragmentInjectors, an analytics object, and the bindings from AppComponent.createBindings.
 * Other branches add or swap fields. Every provider get and create call runs at inject time, not
 * at construction.
 */
package app.inject;

import flashlight.by.whistle.view.DialogRatingFragment;
import flashlight.by.whistle.view.GameFragment;
import flashlight.by.whistle.view.InfoPSMFragment;
import flashlight.by.whistle.view.PrivacyPolicyFragment;
import flashlight.by.whistle.view.SettingsFragment;
import flashlight.by.whistle.view.SplashFragment;
import flashlight.by.whistle.view.StoreFragment;
import flashlight.by.whistle.view.activity.MainActivity;
import flashlight.by.whistle.view.content.ContentChooseFragment;
import flashlight.by.whistle.view.sale.SaleRewardFragment;
import flashlight.by.whistle.view.sale.SaleVipFirstFragment;
import flashlight.by.whistle.view.service.ServiceDetector;
import flashlight.by.whistle.view.tutorial.TutorialMainFragment;

import pages.ExtraPageFragment;
import pages.PlainPageFragment;
import pages.ServicePageFragment;
import app.service.ActionReceiver;
import dagger.android.AndroidInjector;

/**
 * Fills the fields of one of seventeen target types. The type is picked by switchId. The first
 * seventeen constructors and InjectorFactory.create each set or use that number differently, so the
 * mapping has to be read per overload.
 */
public final class MemberInjector implements AndroidInjector<Object> {

    /**
     * Kept for the injector's lifetime, and every inject call reads its providers again rather
     * than reusing earlier values.
     */
    public final AppComponent component;
    /**
     * Values 0 to 15 select their own case. 16, and any other value, falls to the
     * ServicePageFragment branch. The field is not final, so changing it later redirects every
     * later inject call.
     */
    public int switchId;


    /**
     * switchId keeps the int default of 0, the ContentChooseFragment case, and InjectorFactory
     * case 0 depends on that.
     */
    public MemberInjector(AppComponent component) {
        this.component = component;
    }

    /**
     * Ignores i and always selects 1, the DialogRatingFragment case, by delegating with a fixed 1.
     */
    public MemberInjector(AppComponent component, int i) {
        this(component, 1, 0);
    }

    /**
     * The only constructor that takes the case directly. Its third argument is not stored, and
     * values outside 0 to 15 reach the default branch.
     */
    public MemberInjector(AppComponent component, int switchId, int i) {
        this.switchId = switchId;
        this.component = component;
    }

    // The second parameter of the constructors below only selects the overload; its value is ignored.
    public MemberInjector(AppComponent component, InfoPsmKey infoPsmKey) {
        this.switchId = 3;
        this.component = component;
    }

    /**
     * This one selects 15, the ExtraPageFragment
     * case, and PrivacyPolicyKey selects 6, the PrivacyPolicyFragment case.
     */
    public MemberInjector(AppComponent component, ExtraPageKey extraPageKey) {
        this.switchId = 15;
        this.component = component;
    }

    public MemberInjector(AppComponent component, SplashKey splashKey) {
        this.switchId = 11;
        this.component = component;
    }

    public MemberInjector(AppComponent component, PlainPageKey plainPageKey) {
        this.switchId = 14;
        this.component = component;
    }

    public MemberInjector(AppComponent component, SettingsKey settingsKey) {
        this.switchId = 10;
        this.component = component;
    }

    public MemberInjector(AppComponent component, ActionReceiverKey actionReceiverKey) {
        this.switchId = 5;
        this.component = component;
    }

    public MemberInjector(AppComponent component, ServicePageKey servicePageKey) {
        // There is no case 16 in inject, so this overload reaches ServicePageFragment only through
        // the default branch.
        this.switchId = 16;
        this.component = component;
    }

    public MemberInjector(AppComponent component, StoreKey storeKey) {
        this.switchId = 12;
        this.component = component;
    }

    public MemberInjector(AppComponent component, SaleRewardKey saleRewardKey) {
        this.switchId = 7;
        this.component = component;
    }

    public MemberInjector(AppComponent component, TutorialMainKey tutorialMainKey) {
        this.switchId = 13;
        this.component = component;
    }

    public MemberInjector(AppComponent component, MainActivityKey mainActivityKey) {
        this.switchId = 4;
        this.component = component;
    }

    public MemberInjector(AppComponent component, ServiceDetectorKey serviceDetectorKey) {
        this.switchId = 9;
        this.component = component;
    }

    public MemberInjector(AppComponent component, SaleVipFirstKey saleVipFirstKey) {
        this.switchId = 8;
        this.component = component;
    }

    public MemberInjector(AppComponent component, PrivacyPolicyKey privacyPolicyKey) {
        this.switchId = 6;
        this.component = component;
    }

    /**
     * Casts obj to the target of the current switchId and fills that target's fields in place. An
     * obj of another type throws ClassCastException before any field is set. A null obj passes the
     * cast and throws NullPointerException at the first field assignment, after that field's value
     * has already been fetched. Calling inject twice on one target reassigns every field with
     * newly fetched values.
     */
    public final void inject(Object obj) {
        switch (this.switchId) {
            case 0:
                ContentChooseFragment contentChooseFragment = (ContentChooseFragment) obj;
                // The same three assignments appear in cases 2, 3, 8 and 10 to 15, while case 6
                // and the default branch each add one more field.
                contentChooseFragment.androidInjector = component.createFragmentInjectors();
                contentChooseFragment.analytics = component.analyticsProvider.get();
                contentChooseFragment.factory = AppComponent.createBindings(component);
                return;
            case 1:
                // Cases 1 and 7 break the common fragment pattern: they set viewModelFactory
                // instead of factory, and theme preferences instead of analytics.
                DialogRatingFragment dialogRatingFragment = (DialogRatingFragment) obj;
                dialogRatingFragment.androidInjector = component.createFragmentInjectors();
                // This is the same createBindings call that other fragments store in their factory
                // field.
                dialogRatingFragment.viewModelFactory = AppComponent.createBindings(component);
                dialogRatingFragment.themePreferences = component.themePreferencesProvider.get();
                return;
            case 2:
                GameFragment gameFragment = (GameFragment) obj;
                gameFragment.androidInjector = component.createFragmentInjectors();
                gameFragment.analytics = component.analyticsProvider.get();
                gameFragment.factory = AppComponent.createBindings(component);
                return;
            case 3:
                InfoPSMFragment infoPsmFragment = (InfoPSMFragment) obj;
                infoPsmFragment.androidInjector = component.createFragmentInjectors();
                infoPsmFragment.analytics = component.analyticsProvider.get();
                infoPsmFragment.factory = AppComponent.createBindings(component);
                return;
            case 4:
                // This is the only target that also receives the ad controller, the screen name
                // mapping and the service binding manager. The consent info holder goes only here
                // and to PrivacyPolicyFragment.
                MainActivity activity = (MainActivity) obj;
                // MainActivity receives eight fields, more than any other target. All come from
                // providers except androidInjector and factory, which the component builds through
                // its methods.
                activity.androidInjector = component.createFragmentInjectors();
                activity.themePreferences = component.themePreferencesProvider.get();
                activity.adManager = component.adControllerProvider.get();
                activity.analytics = component.analyticsProvider.get();
                activity.factory = AppComponent.createBindings(component);
                activity.screenNameMapping = component.screenNameMappingProvider.get();
                activity.serviceBindingManager = component.serviceBindingManagerProvider.get();
                activity.consentInfoHolder = component.consentInfoHolderProvider.get();
                return;
            case 5:
                ((ActionReceiver) obj).serviceUseCase = component.serviceUseCaseProvider.get();
                return;
            case 6:
                PrivacyPolicyFragment privacyPolicyFragment = (PrivacyPolicyFragment) obj;
                privacyPolicyFragment.androidInjector = component.createFragmentInjectors();
                privacyPolicyFragment.analytics = component.analyticsProvider.get();
                privacyPolicyFragment.factory = AppComponent.createBindings(component);
                privacyPolicyFragment.consentInfoHolder = component.consentInfoHolderProvider.get();
                return;
            case 7:
                SaleRewardFragment saleRewardFragment = (SaleRewardFragment) obj;
                saleRewardFragment.androidInjector = component.createFragmentInjectors();
                saleRewardFragment.viewModelFactory = AppComponent.createBindings(component);
                saleRewardFragment.themePreferences = component.themePreferencesProvider.get();
                return;
            case 8:
                SaleVipFirstFragment saleVipFirstFragment = (SaleVipFirstFragment) obj;
                saleVipFirstFragment.androidInjector = component.createFragmentInjectors();
                saleVipFirstFragment.analytics = component.analyticsProvider.get();
                saleVipFirstFragment.factory = AppComponent.createBindings(component);
                return;
            case 9:
                // Unlike the fragment cases, no androidInjector or factory is set here. The
                // detector alone receives content resources and the flashlight controller.
                ServiceDetector serviceDetector = (ServiceDetector) obj;
                serviceDetector.contentResources = component.contentResourcesProvider.get();
                // Resolved but not stored on the detector.
                component.resourcesProvider.get();
                serviceDetector.serviceUseCase = component.serviceUseCaseProvider.get();
                serviceDetector.analytics = component.analyticsProvider.get();
                serviceDetector.flashlight = component.flashlightControllerProvider.get();
                return;
            case 10:
                SettingsFragment settingsFragment = (SettingsFragment) obj;
                settingsFragment.androidInjector = component.createFragmentInjectors();
                settingsFragment.analytics = component.analyticsProvider.get();
                settingsFragment.factory = AppComponent.createBindings(component);
                return;
            case 11:
                SplashFragment splashFragment = (SplashFragment) obj;
                splashFragment.androidInjector = component.createFragmentInjectors();
                splashFragment.analytics = component.analyticsProvider.get();
                splashFragment.factory = AppComponent.createBindings(component);
                return;
            case 12:
                StoreFragment storeFragment = (StoreFragment) obj;
                storeFragment.androidInjector = component.createFragmentInjectors();
                storeFragment.analytics = component.analyticsProvider.get();
                storeFragment.factory = AppComponent.createBindings(component);
                return;
            case 13:
                TutorialMainFragment tutorialMainFragment = (TutorialMainFragment) obj;
                tutorialMainFragment.androidInjector = component.createFragmentInjectors();
                tutorialMainFragment.analytics = component.analyticsProvider.get();
                tutorialMainFragment.factory = AppComponent.createBindings(component);
                return;
            case 14:
                PlainPageFragment plainPageFragment = (PlainPageFragment) obj;
                plainPageFragment.androidInjector = component.createFragmentInjectors();
                plainPageFragment.analytics = component.analyticsProvider.get();
                plainPageFragment.factory = AppComponent.createBindings(component);
                return;
            case 15:
                ExtraPageFragment extraPageFragment = (ExtraPageFragment) obj;
                extraPageFragment.androidInjector = component.createFragmentInjectors();
                extraPageFragment.analytics = component.analyticsProvider.get();
                extraPageFragment.factory = AppComponent.createBindings(component);
                return;
            // Catches 16 from the ServicePageKey overload and any other unmatched number. It is
            // the only fragment case that also sets serviceUseCase.
            default:
                ServicePageFragment servicePageFragment = (ServicePageFragment) obj;
                servicePageFragment.androidInjector = component.createFragmentInjectors();
                servicePageFragment.analytics = component.analyticsProvider.get();
                servicePageFragment.factory = AppComponent.createBindings(component);
                servicePageFragment.serviceUseCase = component.serviceUseCaseProvider.get();
                return;
        }
    }

    /**
     * Chosen by the (Object) null in InjectorFactory case 2, and it selects the GameFragment case.
     */
    public MemberInjector(AppComponent component, Object obj) {
        this.switchId = 2;
        this.component = component;
    }

}
