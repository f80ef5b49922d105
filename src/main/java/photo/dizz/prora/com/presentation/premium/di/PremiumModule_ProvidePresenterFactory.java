/*
 * Turns PremiumModule.providePresenter into a Dagger Factory: get resolves the three manager
 * providers in order and passes their values to the module. The factory keeps no result, so each
 * get calls the module again. Any reuse comes from the caller wrapping it, as
 * DaggerPremiumComponent does with DoubleCheck. proxyProvidePresenter makes the same module call
 * with values that are already resolved.
 */
package photo.dizz.prora.com.presentation.premium.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import photo.dizz.prora.com.managers.PremiumSaleManager;
import photo.dizz.prora.com.managers.ResourceManager;
import photo.dizz.prora.com.managers.push_notification.PushNotificationAlarmManager;
import photo.dizz.prora.com.presentation.premium.ui.PremiumPresenter;

public final class PremiumModule_ProvidePresenterFactory implements Factory<PremiumPresenter> {
  private final PremiumModule module;

  private final Provider<PremiumSaleManager> premiumSaleManagerProvider;

  private final Provider<PushNotificationAlarmManager> pushNotificationAlarmManagerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  public PremiumModule_ProvidePresenterFactory(PremiumModule module,
      Provider<PremiumSaleManager> premiumSaleManagerProvider,
      Provider<PushNotificationAlarmManager> pushNotificationAlarmManagerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.premiumSaleManagerProvider = premiumSaleManagerProvider;
    this.pushNotificationAlarmManagerProvider = pushNotificationAlarmManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public PremiumPresenter get() {
    // The providers are called left to right before the module runs: sale manager, alarm manager,
    // then resource manager. A null presenter from the module becomes a NullPointerException with
    // this message rather than being returned.
    return Preconditions.checkNotNull(module.providePresenter(premiumSaleManagerProvider.get(), pushNotificationAlarmManagerProvider.get(), resourceManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PremiumModule_ProvidePresenterFactory create(PremiumModule module,
      Provider<PremiumSaleManager> premiumSaleManagerProvider,
      Provider<PushNotificationAlarmManager> pushNotificationAlarmManagerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new PremiumModule_ProvidePresenterFactory(module, premiumSaleManagerProvider, pushNotificationAlarmManagerProvider, resourceManagerProvider);
  }

  /**
   * Serves callers that already hold the managers and need no Provider. It applies the same null
   * check as get.
   */
  public static PremiumPresenter proxyProvidePresenter(PremiumModule instance,
      PremiumSaleManager premiumSaleManager,
      PushNotificationAlarmManager pushNotificationAlarmManager,
      ResourceManager resourceManager) {
    return Preconditions.checkNotNull(instance.providePresenter(premiumSaleManager, pushNotificationAlarmManager, resourceManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
