/*
 * Implements AppComponent by wiring the AppModule provider factories together. Builder collects
 * the module, and build refuses to proceed without it. The constructor then runs initialize once,
 * which wraps each factory in DoubleCheck so that every accessor returns the same object each time
 * it is called on this component. The context provider is created first because the three manager
 * factories receive it and call it when they first build their object. app returns a new App on
 * each call, and inject has an empty body, so an App passed to it receives nothing.
 */
package photo.dizz.prora.com.common.components;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import photo.dizz.prora.com.App;
import photo.dizz.prora.com.common.modules.AppModule;
import photo.dizz.prora.com.common.modules.AppModule_ProvideContextFactory;
import photo.dizz.prora.com.common.modules.AppModule_ProvidePremiumSaleManagerFactory;
import photo.dizz.prora.com.common.modules.AppModule_ProvidePushNotificationAlarmManagerFactory;
import photo.dizz.prora.com.common.modules.AppModule_ProvideResourceManagerFactory;
import photo.dizz.prora.com.managers.PremiumSaleManager;
import photo.dizz.prora.com.managers.ResourceManager;
import photo.dizz.prora.com.managers.push_notification.PushNotificationAlarmManager;

@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached Context source, and the input that each manager provider below draws on when it first
   * builds its object.
   */
  private Provider<Context> provideContextProvider;

  private Provider<PushNotificationAlarmManager> providePushNotificationAlarmManagerProvider;

  private Provider<PremiumSaleManager> providePremiumSaleManagerProvider;

  private Provider<ResourceManager> provideResourceManagerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Must run first: the next three lines pass this provider into their factories, and if it were
    // still null they would fail only when a manager is first requested.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.providePushNotificationAlarmManagerProvider = DoubleCheck.provider(AppModule_ProvidePushNotificationAlarmManagerFactory.create(builder.appModule, provideContextProvider));
    this.providePremiumSaleManagerProvider = DoubleCheck.provider(AppModule_ProvidePremiumSaleManagerFactory.create(builder.appModule, provideContextProvider));
    this.provideResourceManagerProvider = DoubleCheck.provider(AppModule_ProvideResourceManagerFactory.create(builder.appModule, provideContextProvider));
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public App app() {
    // Not cached: each call builds a separate App, unlike the DoubleCheck-backed accessors around
    // it.
    return new App();
  }

  @Override
  public PushNotificationAlarmManager pushNotificationAlarmManager() {
    return providePushNotificationAlarmManagerProvider.get();
  }

  @Override
  public PremiumSaleManager premiumSaleManager() {
    return providePremiumSaleManagerProvider.get();
  }

  @Override
  public ResourceManager resourceManager() {
    return provideResourceManagerProvider.get();
  }

  @Override
  public void inject(App app) {
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      // Fails fast with the module's class name in the message instead of building providers
      // around a null module.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected here, so the check in build fires only when this setter was never called.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
