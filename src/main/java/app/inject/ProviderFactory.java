package app.inject;

import javax.inject.Provider;

/**
 * One class serves every binding, and switchId selects which one. Ids 0 to 16 create an
 * InjectorFactory. Any other id delegates to the component, which must then be a Provider
 * or the cast throws ClassCastException.
 */
public final class ProviderFactory implements Provider {

    /**
     * The component is read only when get() is called, so it may still be under construction when
     * this object is created.
     */
    public ProviderFactory(Object component, int switchId) {
        this.switchId = switchId;
        this.component = component;
    }

    public final Object component;

    public final int switchId;

    @Override
    public Object get() {
        // Each null argument is cast to a specific type only to select an InjectorFactory
        // constructor overload; the value passed is always null. Id 8 uses the overload that takes
        // only the component.
        switch (switchId) {
            case 0:
                return new InjectorFactory(((AppComponent) component).self, (PrivacyPolicyFactoryKey) null);
            case 1:
                return new InjectorFactory(((AppComponent) component).self, (TutorialMainFactoryKey) null);
            case 2:
                return new InjectorFactory(((AppComponent) component).self, (PlainPageFactoryKey) null);
            case 3:
                return new InjectorFactory(((AppComponent) component).self, (ExtraPageFactoryKey) null);
            case 4:
                return new InjectorFactory(((AppComponent) component).self, (ServicePageFactoryKey) null);
            case 5:
                return new InjectorFactory(((AppComponent) component).self, (ActionReceiverFactoryKey) null);
            case 6:
                return new InjectorFactory(((AppComponent) component).self, (ServiceDetectorFactoryKey) null);
            case 7:
                return new InjectorFactory(((AppComponent) component).self, (Object) null);
            case 8:
                return new InjectorFactory(((AppComponent) component).self);
            case 9:
                return new InjectorFactory(((AppComponent) component).self, (MainActivityFactoryKey) null);
            case 10:
                return new InjectorFactory(((AppComponent) component).self, (SplashFactoryKey) null);
            case 11:
                return new InjectorFactory(((AppComponent) component).self, (SaleVipFirstFactoryKey) null);
            case 12:
                return new InjectorFactory(((AppComponent) component).self, (SaleRewardFactoryKey) null);
            case 13:
                return new InjectorFactory(((AppComponent) component).self, (GameFactoryKey) null);
            case 14:
                return new InjectorFactory(((AppComponent) component).self, (SettingsFactoryKey) null);
            case 15:
                return new InjectorFactory(((AppComponent) component).self, (InfoPsmFactoryKey) null);
            case 16:
                return new InjectorFactory(((AppComponent) component).self, (StoreFactoryKey) null);
            // Reached only for ids outside 0 to 16.
            default:
                return ((Provider) component).get();
        }
    }

}
