/*
 * Hands out a MemberInjector for one target type per factory instance. A constructor fixes
 * switchId, either directly or through which key-typed overload is called. create then switches on
 * switchId, checks the argument's type and builds an injector bound to the same AppComponent. For
 * every case, the injector's own switchId matches the factory's, with the default case mapping to
 * 16. Each create call returns a new injector, and the factory holds no state beyond its two
 * fields.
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
 * Implements Dagger's AndroidInjector.Factory over Object, so the generic parameter does not
 * restrict the target type; only the casts inside create enforce it, at run time.
 */
public final class InjectorFactory implements AndroidInjector.Factory<Object> {

    /**
     * Passed unchanged to every MemberInjector that create builds, and every field those injectors
     * fill is read from it.
     */
    public final AppComponent component;
    /**
     * Public and not final, so reassigning it after construction changes which case later create
     * calls take. The values 0 to 15 each have their own case, while 16 and any other value fall
     * to the ServicePageFragment default.
     */
    public int switchId;

    /**
     * Returns MemberInjector, which narrows the interface's AndroidInjector return type. Each case
     * casts obj and calls getClass only for the effect of the cast and the call. A null obj throws
     * NullPointerException, and an obj of another type throws ClassCastException, both before any
     * injector is built.
     */
    @Override
    public final MemberInjector create(Object obj) {
        switch (switchId) {
            case 0:
                ((ContentChooseFragment) obj).getClass();
                // The one-argument constructor leaves the injector's switchId at its default of 0,
                // which matches this case.
                return new MemberInjector(component);
            case 1:
                ((DialogRatingFragment) obj).getClass();
                // The int overload ignores the 0 passed here and sets switchId to 1, so this
                // argument is not the case number.
                return new MemberInjector(component, 0);
            case 2:
                ((GameFragment) obj).getClass();
                // The cast to Object picks the (component, Object) overload, which sets switchId
                // to 2, the GameFragment case.
                return new MemberInjector(component, (Object) null);
            case 3:
                ((InfoPSMFragment) obj).getClass();
                // Passing null is enough because every key overload ignores its argument, so only
                // the static type of the cast decides the case.
                return new MemberInjector(component, (InfoPsmKey) null);
            case 4:
                ((MainActivity) obj).getClass();
                return new MemberInjector(component, (MainActivityKey) null);
            case 5:
                ((ActionReceiver) obj).getClass();
                return new MemberInjector(component, (ActionReceiverKey) null);
            case 6:
                ((PrivacyPolicyFragment) obj).getClass();
                // PrivacyPolicyKey is the overload that sets 6. SaleVipFirstKey gives 8
                // and ExtraPageKey gives 15, each the case of its name.
                return new MemberInjector(component, (PrivacyPolicyKey) null);
            case 7:
                ((SaleRewardFragment) obj).getClass();
                return new MemberInjector(component, (SaleRewardKey) null);
            case 8:
                ((SaleVipFirstFragment) obj).getClass();
                return new MemberInjector(component, (SaleVipFirstKey) null);
            case 9:
                ((ServiceDetector) obj).getClass();
                return new MemberInjector(component, (ServiceDetectorKey) null);
            case 10:
                ((SettingsFragment) obj).getClass();
                return new MemberInjector(component, (SettingsKey) null);
            case 11:
                ((SplashFragment) obj).getClass();
                return new MemberInjector(component, (SplashKey) null);
            case 12:
                ((StoreFragment) obj).getClass();
                return new MemberInjector(component, (StoreKey) null);
            case 13:
                ((TutorialMainFragment) obj).getClass();
                return new MemberInjector(component, (TutorialMainKey) null);
            case 14:
                ((PlainPageFragment) obj).getClass();
                return new MemberInjector(component, (PlainPageKey) null);
            case 15:
                ((ExtraPageFragment) obj).getClass();
                return new MemberInjector(component, (ExtraPageKey) null);
            // Reached for 16, which is set by the ServicePageFactoryKey constructor, and for any
            // other number, negatives included, given to the int constructor. The ServicePageKey
            // overload sets the injector to 16, which likewise lands in the injector's default
            // branch.
            default:
                ((ServicePageFragment) obj).getClass();
                return new MemberInjector(component, (ServicePageKey) null);
        }
    }

    /**
     * Delegates with 0, so a factory built this way produces ContentChooseFragment injectors.
     */
    public InjectorFactory(AppComponent component) {
        this(component, 0);
    }

    /**
     * The only constructor that takes the case number directly. It stores the int without any
     * range check, so unmatched values reach the default branch.
     */
    public InjectorFactory(AppComponent component, int switchId) {
        this.switchId = switchId;
        this.component = component;
    }

    // The second parameter of the constructors below only selects the overload; its value is ignored.
    public InjectorFactory(AppComponent component, Object obj) {
        switchId = 1;
        this.component = component;
    }

    /**
     * Here Object selects 1 and GameFactoryKey selects 2. The MemberInjector overloads taking Object
     * and InfoPsmKey set 2 and 3, so the two classes cannot be changed by analogy.
     */
    public InjectorFactory(AppComponent component, GameFactoryKey gameFactoryKey) {
        switchId = 2;
        this.component = component;
    }

    public InjectorFactory(AppComponent component, InfoPsmFactoryKey infoPsmFactoryKey) {
        switchId = 3;
        this.component = component;
    }

    public InjectorFactory(AppComponent component, SaleRewardFactoryKey saleRewardFactoryKey) {
        switchId = 7;
        this.component = component;
    }

    public InjectorFactory(AppComponent component, SaleVipFirstFactoryKey saleVipFirstFactoryKey) {
        switchId = 8;
        this.component = component;
    }

    public InjectorFactory(AppComponent component, StoreFactoryKey storeFactoryKey) {
        switchId = 12;
        this.component = component;
    }

    public InjectorFactory(AppComponent component, ServiceDetectorFactoryKey serviceDetectorFactoryKey) {
        switchId = 9;
        this.component = component;
    }

    public InjectorFactory(AppComponent component, ServicePageFactoryKey servicePageFactoryKey) {
        // This is the only named-key constructor that yields 16, a value with no case label in
        // create.
        switchId = 16;
        this.component = component;
    }

    public InjectorFactory(AppComponent component, PrivacyPolicyFactoryKey privacyPolicyFactoryKey) {
        switchId = 6;
        this.component = component;
    }

    public InjectorFactory(AppComponent component, TutorialMainFactoryKey tutorialMainFactoryKey) {
        switchId = 13;
        this.component = component;
    }

    public InjectorFactory(AppComponent component, MainActivityFactoryKey mainActivityFactoryKey) {
        // Case 4 is the MainActivity branch, whose injector fills more fields than any other.
        switchId = 4;
        this.component = component;
    }

    public InjectorFactory(AppComponent component, SettingsFactoryKey settingsFactoryKey) {
        switchId = 10;
        this.component = component;
    }

    public InjectorFactory(AppComponent component, SplashFactoryKey splashFactoryKey) {
        switchId = 11;
        this.component = component;
    }

    public InjectorFactory(AppComponent component, PlainPageFactoryKey plainPageFactoryKey) {
        switchId = 14;
        this.component = component;
    }

    public InjectorFactory(AppComponent component, ExtraPageFactoryKey extraPageFactoryKey) {
        switchId = 15;
        this.component = component;
    }

    public InjectorFactory(AppComponent component, ActionReceiverFactoryKey actionReceiverFactoryKey) {
        // The ActionReceiver case, whose injector sets a single field.
        switchId = 5;
        this.component = component;
    }
}
