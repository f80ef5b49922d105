/*
 * Adapts AppModule.providePushNotificationAlarmManager to the Factory interface. get resolves a
 * Context through the stored provider on each call and hands it to the module method, and the
 * static proxy takes the module and Context directly. Both paths throw a NullPointerException with
 * a fixed message if the module returns null.
 */
package photo.dizz.prora.com.common.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import photo.dizz.prora.com.managers.push_notification.PushNotificationAlarmManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidePushNotificationAlarmManagerFactory implements Factory<PushNotificationAlarmManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePushNotificationAlarmManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  // Each call reaches the module again and does no caching; the single shared manager comes from
  // the DoubleCheck wrapper in DaggerAppComponent.
  @Override
  public PushNotificationAlarmManager get() {
    return Preconditions.checkNotNull(module.providePushNotificationAlarmManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePushNotificationAlarmManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePushNotificationAlarmManagerFactory(module, contextProvider);
  }

  // Skips the provider entirely, for callers that already have a Context in hand.
  public static PushNotificationAlarmManager proxyProvidePushNotificationAlarmManager(
      AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providePushNotificationAlarmManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
