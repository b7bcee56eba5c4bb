/*
 * Builds the app's object graph once and hands it out on demand. The constructor wraps the Context
 * in an InstanceFactory and wraps each shared dependency in a DoubleCheck provider. It also
 * creates one ProviderFactory per injection target. inject(Object) gives the SoundApp a
 * DispatchingAndroidInjector built from those ProviderFactory fields. createBindings builds a
 * ViewModelFactory whose view models draw on the shared providers, so both depend on fields that
 * only the constructor assigns.
 */
package app.inject;

import app.analytics.Analytics;
import analytics.AnalyticsProvider;
import analytics.AppVersionProvider;

import android.content.Context;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;

import java.util.Collections;

import app.flashlight.data.FlashlightState;
import app.flashlight.data.ContentItemRepository;
import app.flashlight.data.FlashlightDataSources;
import app.flashlight.data.SettingsRepository;
import app.ads2.AdController;
import app.ads2.ConsentInfoHolder;
import app.core.AppVersion;
import app.core.ScreenNameMapping;
import app.resources.ContentResources;
import app.service.ServiceBindingManager;
import app.session.ThemePreferenceStore;
import pages.ExtraPageFragment;
import pages.PlainPageFragment;
import pages.ServicePageFragment;
import data.FourDependencyProvider;

import javax.inject.Provider;

import flashlight.by.whistle.application.SoundApp;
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


import app.ads.AdsViewModel;
import app.ads.MainViewModel;

import module.AppModule;

import privacy.PrivacyPolicyViewModel;

import providers.ModuleProvider;
import providers.SingleDependencyProvider;
import providers.CameraSupportProvider;

import rating.RatingViewModel;

import repository.ContentRepository;
import repository.TwoDependencyProvider;

import app.service.ActionReceiver;

import app.session.AnalyticsDataStore;
import app.session.ServiceUseCase;

import settings.ContentChooseViewModel;
import app.flashlight.state.SettingsViewModel;
import app.flashlight.state.UiStateViewModel;

import store.StoreViewModel;


import usage.ScreenNameMappingProvider;

import viewmodel.ViewModelFactory;

/**
 * Although the type parameter is Object, inject accepts only a SoundApp; any other argument fails
 * its cast with ClassCastException.
 */
public final class AppComponent implements AndroidInjector<Object> {

    /**
     * The ids passed to ProviderFactory must match the cases in ProviderFactory.get. For example,
     * id 9 yields the InjectorFactory overload typed by MainActivityFactoryKey, which is
     * registered under MainActivity.class.
     */
    public AppComponent(AppModule module, Context context) {
        // Each ProviderFactory only stores this component and its id, so creating them before the
        // shared providers below is harmless; nothing is built until a registered injector asks
        // for its factory.
        contentChooseProvider = new ProviderFactory(this, 8);
        mainActivityProvider = new ProviderFactory(this, 9);
        splashProvider = new ProviderFactory(this, 10);
        saleVipFirstProvider = new ProviderFactory(this, 11);
        saleRewardProvider = new ProviderFactory(this, 12);
        gameProvider = new ProviderFactory(this, 13);
        settingsProvider = new ProviderFactory(this, 14);
        infoPsmProvider = new ProviderFactory(this, 15);
        storeProvider = new ProviderFactory(this, 16);
        privacyPolicyProvider = new ProviderFactory(this, 0);
        tutorialMainProvider = new ProviderFactory(this, 1);
        plainPageProvider = new ProviderFactory(this, 2);
        extraPageProvider = new ProviderFactory(this, 3);
        servicePageProvider = new ProviderFactory(this, 4);
        actionReceiverProvider = new ProviderFactory(this, 5);
        serviceDetectorProvider = new ProviderFactory(this, 6);
        dialogRatingProvider = new ProviderFactory(this, 7);

        // Order matters. Each provider is created after every provider it receives, because
        // passing a field that is not yet assigned would pass null. For example,
        // contentItemRepositoryProvider needs contentDataStoreProvider and mainStoreProvider, and
        // contentRepositoryProvider needs contentItemRepositoryProvider and contentResourcesProvider.
        dagger.internal.Factory<Context> contextHolder = InstanceFactory.create(context);
        this.appContext = contextHolder;
        // DoubleCheck makes each provider a lazy singleton: the wrapped factory runs on the first
        // get() and later calls return that instance, so the same object reaches every view model
        // that asks for it.
        this.analyticsDataStoreProvider = DoubleCheck.provider(new SingleDependencyProvider(contextHolder, 3));
        // The INSTANCE singletons take no constructor inputs, so they could be wrapped at any
        // point in this sequence without depending on earlier fields.
        this.appVersionProvider = DoubleCheck.provider(AppVersionProvider.INSTANCE);
        this.analyticsProvider = DoubleCheck.provider(new AnalyticsProvider(contextHolder, this.analyticsDataStoreProvider, this.appVersionProvider));
        this.contentDataStoreProvider = DoubleCheck.provider(new SingleDependencyProvider(contextHolder, 4));
        // contentDataStoreProvider and mainStoreProvider are each handed to several later
        // providers, and because of DoubleCheck, every get() on either returns one shared
        // instance.
        this.mainStoreProvider = DoubleCheck.provider(new SingleDependencyProvider(contextHolder, 5));
        this.contentItemRepositoryProvider = DoubleCheck.provider(new TwoDependencyProvider(this.contentDataStoreProvider, this.mainStoreProvider, 1));
        this.contentResourcesProvider = DoubleCheck.provider(new SingleDependencyProvider(contextHolder, 2));
        this.contentRepositoryProvider = DoubleCheck.provider(new TwoDependencyProvider(this.contentItemRepositoryProvider, this.contentResourcesProvider, 0));
        // The content item repository, the settings repository and flashlight state all receive
        // this same mainStoreProvider, so any of them that call its get() obtain the same object.
        this.flashlightStateProvider = DoubleCheck.provider(new SingleDependencyProvider(this.mainStoreProvider, 1));
        this.themePreferencesProvider = DoubleCheck.provider(new SingleDependencyProvider(contextHolder, 7));
        // Held only in a local variable because settingsRepositoryProvider is its only user.
        Provider settingsStoreProvider = DoubleCheck.provider(new TwoDependencyProvider(contextHolder, this.mainStoreProvider, 2));
        // The object this provides is cast both to SettingsRepository and to FlashlightDataSources
        // in createBindings, so it must be of a type assignable to both or those casts throw
        // ClassCastException.
        this.settingsRepositoryProvider = DoubleCheck.provider(new FourDependencyProvider(settingsStoreProvider, this.mainStoreProvider, this.contentDataStoreProvider, this.contentResourcesProvider, 0));
        this.serviceUseCaseProvider = DoubleCheck.provider(new SingleDependencyProvider(contextHolder, 6));
        this.screenNameMappingProvider = DoubleCheck.provider(ScreenNameMappingProvider.INSTANCE);
        // adControllerProvider and consentInfoHolderProvider are the only providers that use
        // module; both also take the context.
        this.adControllerProvider = DoubleCheck.provider(new ModuleProvider(module, contextHolder, 0));
        // Takes the shared serviceUseCaseProvider, which must already be assigned;
        // flashlightControllerProvider takes it too.
        this.serviceBindingManagerProvider = DoubleCheck.provider(new SingleDependencyProvider(this.serviceUseCaseProvider, 0));
        this.consentInfoHolderProvider = DoubleCheck.provider(new ModuleProvider(module, contextHolder, 1));
        this.resourcesProvider = DoubleCheck.provider(new SingleDependencyProvider(contextHolder, 8));
        // Like settingsStoreProvider, kept local because flashlightControllerProvider is its only
        // user.
        Provider cameraSupportProvider = DoubleCheck.provider(CameraSupportProvider.INSTANCE);
        this.flashlightControllerProvider = DoubleCheck.provider(new FourDependencyProvider(contextHolder, this.serviceUseCaseProvider, this.contentDataStoreProvider, cameraSupportProvider, 1));
    }

    /**
     * Holds the same InstanceFactory the providers above receive; its get() returns the Context
     * passed to the constructor.
     */
    public final dagger.internal.Factory<Context> appContext;

    /**
     * Fields declared as raw Provider return Object from get(), so createBindings casts their
     * results; a wrong cast fails only at run time with ClassCastException.
     */
    public final Provider analyticsDataStoreProvider;

    public final Provider appVersionProvider;

    public final Provider<Analytics> analyticsProvider;

    public final Provider contentDataStoreProvider;

    public final Provider mainStoreProvider;

    public final Provider contentItemRepositoryProvider;
    /**
     * contentResourcesProvider and resourcesProvider share a type but come from separate
     * SingleDependencyProvider instances, so each DoubleCheck holds its own object.
     */
    public final Provider<ContentResources> contentResourcesProvider;
    public final Provider contentRepositoryProvider;
    public final Provider flashlightStateProvider;
    public final Provider<ThemePreferenceStore> themePreferencesProvider;
    public final Provider settingsRepositoryProvider;
    public final Provider<ServiceUseCase> serviceUseCaseProvider;
    public final Provider<ScreenNameMapping> screenNameMappingProvider;
    public final Provider<AdController> adControllerProvider;
    public final Provider<ServiceBindingManager> serviceBindingManagerProvider;
    public final Provider<ConsentInfoHolder> consentInfoHolderProvider;
    public final Provider<ContentResources> resourcesProvider;
    public final Provider<flashlight.FlashlightController> flashlightControllerProvider;

    /**
     * ProviderFactory reads this field to pass the component to every InjectorFactory it
     * creates.
     */
    public final AppComponent self = this;

    /**
     * Each field is registered in createFragmentInjectors under one class; the id it was built
     * with decides which InjectorFactory overload its get() calls.
     */
    public final ProviderFactory contentChooseProvider;
    public final ProviderFactory mainActivityProvider;
    public final ProviderFactory splashProvider;
    public final ProviderFactory saleVipFirstProvider;
    public final ProviderFactory saleRewardProvider;
    public final ProviderFactory gameProvider;
    public final ProviderFactory settingsProvider;
    public final ProviderFactory infoPsmProvider;
    public final ProviderFactory storeProvider;
    public final ProviderFactory privacyPolicyProvider;
    public final ProviderFactory tutorialMainProvider;
    public final ProviderFactory plainPageProvider;
    public final ProviderFactory extraPageProvider;
    public final ProviderFactory servicePageProvider;
    public final ProviderFactory actionReceiverProvider;
    public final ProviderFactory serviceDetectorProvider;
    public final ProviderFactory dialogRatingProvider;

    /**
     * Every call constructs eight new view model instances, while their dependencies come from the
     * DoubleCheck providers and so are shared between calls and between view models. The
     * MapBuilder capacity matches the eight put calls.
     */
    public static ViewModelFactory createBindings(AppComponent appComponent) {
        MapBuilder builder = MapBuilder.newMapBuilder(8);
        // Each put stores an already built view model, so all eight are created here even if only
        // one is later requested.
        builder.put(ContentChooseViewModel.class, new ContentChooseViewModel((ContentRepository) appComponent.contentRepositoryProvider.get(),
                (ContentItemRepository) appComponent.contentItemRepositoryProvider.get()));
        // The casts on flashlightStateProvider, settingsRepositoryProvider and appVersionProvider
        // results run when createBindings is called, so a type mismatch surfaces here rather than
        // when the view model is used.
        builder.put(AdsViewModel.class, new AdsViewModel((FlashlightState) appComponent.flashlightStateProvider.get(), appComponent.themePreferencesProvider.get(), appComponent.analyticsProvider.get(), (SettingsRepository) appComponent.settingsRepositoryProvider.get(), appComponent.serviceUseCaseProvider.get(), (AppVersion) appComponent.appVersionProvider.get()));
        builder.put(MainViewModel.class, new MainViewModel((FlashlightState) appComponent.flashlightStateProvider.get(), (ContentItemRepository) appComponent.contentItemRepositoryProvider.get(), (FlashlightDataSources) appComponent.settingsRepositoryProvider.get(), appComponent.analyticsProvider.get(), appComponent.serviceUseCaseProvider.get(), appComponent.screenNameMappingProvider.get()));
        builder.put(UiStateViewModel.class, new UiStateViewModel());
        builder.put(SettingsViewModel.class, new SettingsViewModel((SettingsRepository) appComponent.settingsRepositoryProvider.get(), (FlashlightState) appComponent.flashlightStateProvider.get(), appComponent.serviceUseCaseProvider.get(), (AnalyticsDataStore) appComponent.analyticsDataStoreProvider.get(), appComponent.themePreferencesProvider.get()));
        // analyticsProvider.get() returns the same Analytics instance given to AdsViewModel,
        // MainViewModel and RatingViewModel, because the provider is wrapped in DoubleCheck.
        builder.put(PrivacyPolicyViewModel.class, new PrivacyPolicyViewModel((FlashlightState) appComponent.flashlightStateProvider.get(), appComponent.analyticsProvider.get()));
        builder.put(StoreViewModel.class, new StoreViewModel((FlashlightDataSources) appComponent.settingsRepositoryProvider.get(), (FlashlightState) appComponent.flashlightStateProvider.get()));
        builder.put(RatingViewModel.class, new RatingViewModel(appComponent.analyticsProvider.get(), appComponent.themePreferencesProvider.get()));
        // The ViewModelFactory receives the finished map; a class not put above has no entry in
        // it.
        return new ViewModelFactory(builder.build());
    }

    @Override
    public final void inject(Object obj) {
        SoundApp soundApp = (SoundApp) obj;
        // Every inject call builds a new DispatchingAndroidInjector over the same seventeen
        // ProviderFactory fields and assigns it to the SoundApp's injector field.
        soundApp.injector = createFragmentInjectors();
    }

    public final DispatchingAndroidInjector<Object> createFragmentInjectors() {
        // Seventeen entries, one per ProviderFactory field, matching the MapBuilder capacity.
        MapBuilder builder = MapBuilder.newMapBuilder(17);
        builder.put(ContentChooseFragment.class, contentChooseProvider);
        builder.put(MainActivity.class, mainActivityProvider);
        builder.put(SplashFragment.class, splashProvider);
        builder.put(SaleVipFirstFragment.class, saleVipFirstProvider);
        builder.put(SaleRewardFragment.class, saleRewardProvider);
        builder.put(GameFragment.class, gameProvider);
        builder.put(SettingsFragment.class, settingsProvider);
        builder.put(InfoPSMFragment.class, infoPsmProvider);
        builder.put(StoreFragment.class, storeProvider);
        builder.put(PrivacyPolicyFragment.class, privacyPolicyProvider);
        builder.put(TutorialMainFragment.class, tutorialMainProvider);
        builder.put(PlainPageFragment.class, plainPageProvider);
        builder.put(ExtraPageFragment.class, extraPageProvider);
        builder.put(ServicePageFragment.class, servicePageProvider);
        builder.put(ActionReceiver.class, actionReceiverProvider);
        builder.put(ServiceDetector.class, serviceDetectorProvider);
        builder.put(DialogRatingFragment.class, dialogRatingProvider);

        // The second map is empty, so only the class-keyed entries above are consulted when an
        // object is injected.
        return DispatchingAndroidInjector_Factory.newInstance(builder.build(), Collections.emptyMap());
    }
}
