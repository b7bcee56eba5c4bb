package app.inject;

import di.Provider;

import supply.ValueSource;

/**
 * One class serves every binding, and switchId selects which one. Ids 0 to 16 create a
 * SubcomponentFactory. Any other id delegates to the component, which must then be a ValueSource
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
        // Each null argument is cast to a specific type only to select a SubcomponentFactory
        // constructor overload; the value passed is always null. Id 8 uses the overload that takes
        // only the component.
        switch (switchId) {
            case 0:
                return new SubcomponentFactory(((AppComponent) component).self, (PrivacyPolicyFragmentInjector) null);
            case 1:
                return new SubcomponentFactory(((AppComponent) component).self, (TutorialMainFragmentInjector) null);
            case 2:
                return new SubcomponentFactory(((AppComponent) component).self, (TutorialFirstFragmentInjector) null);
            case 3:
                return new SubcomponentFactory(((AppComponent) component).self, (TutorialSecondFragmentInjector) null);
            case 4:
                return new SubcomponentFactory(((AppComponent) component).self, (TutorialThirdFragmentInjector) null);
            case 5:
                return new SubcomponentFactory(((AppComponent) component).self, (ActionReceiverInjector) null);
            case 6:
                return new SubcomponentFactory(((AppComponent) component).self, (ServiceDetectorInjector) null);
            case 7:
                return new SubcomponentFactory(((AppComponent) component).self, (Object) null);
            case 8:
                return new SubcomponentFactory(((AppComponent) component).self);
            case 9:
                return new SubcomponentFactory(((AppComponent) component).self, (MainActivityInjector) null);
            case 10:
                return new SubcomponentFactory(((AppComponent) component).self, (SplashFragmentInjector) null);
            case 11:
                return new SubcomponentFactory(((AppComponent) component).self, (SaleVipFirstFragmentInjector) null);
            case 12:
                return new SubcomponentFactory(((AppComponent) component).self, (SaleRewardFragmentInjector) null);
            case 13:
                return new SubcomponentFactory(((AppComponent) component).self, (com.applovin.exoplayer2.l.b0_2) null);
            case 14:
                return new SubcomponentFactory(((AppComponent) component).self, (SettingsFragmentInjector) null);
            case 15:
                return new SubcomponentFactory(((AppComponent) component).self, (InfoPSMFragmentInjector) null);
            case 16:
                return new SubcomponentFactory(((AppComponent) component).self, (StoreFragmentInjector) null);
            // Reached only for ids outside 0 to 16.
            default:
                return ((ValueSource) component).get();
        }
    }

}
