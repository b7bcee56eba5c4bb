/*
 * Empty final classes that carry no state, so each is useful only as a distinct type. Declared
 * without public, they are visible only inside app.inject.
 */
package app.inject;

// Types that only select a constructor overload of InjectorFactory or MemberInjector.
final class GameFactoryKey {}
final class InfoPsmFactoryKey {}
final class SaleRewardFactoryKey {}
final class SaleVipFirstFactoryKey {}
final class StoreFactoryKey {}
final class ServiceDetectorFactoryKey {}
final class ServicePageFactoryKey {}
final class PrivacyPolicyFactoryKey {}
final class TutorialMainFactoryKey {}
final class MainActivityFactoryKey {}
final class SettingsFactoryKey {}
final class SplashFactoryKey {}
final class PlainPageFactoryKey {}
final class ExtraPageFactoryKey {}
final class ActionReceiverFactoryKey {}
/**
 * The plain keys start here. Every FactoryKey above has one with the same name, except
 * GameFactoryKey.
 */
final class InfoPsmKey {}
final class SplashKey {}
final class PlainPageKey {}
final class SettingsKey {}
final class ActionReceiverKey {}
final class ServicePageKey {}
final class StoreKey {}
final class SaleRewardKey {}
final class TutorialMainKey {}
final class MainActivityKey {}
final class ServiceDetectorKey {}
final class SaleVipFirstKey {}
final class PrivacyPolicyKey {}
final class ExtraPageKey {}
