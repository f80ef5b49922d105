/*
 * Adapts AppModule.providePremiumSaleManager to the Factory interface. get pulls a Context from
 * the stored provider and passes it to the module method, and the static proxy does the same with
 * a Context it is handed directly. Both throw a NullPointerException with a fixed message if the
 * module returns null.
 */
package photo.dizz.prora.com.common.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import photo.dizz.prora.com.managers.PremiumSaleManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidePremiumSaleManagerFactory implements Factory<PremiumSaleManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePremiumSaleManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  // Nothing is cached here, so each call builds another manager; DaggerAppComponent gets sharing
  // by wrapping this factory in DoubleCheck.
  @Override
  public PremiumSaleManager get() {
    return Preconditions.checkNotNull(module.providePremiumSaleManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePremiumSaleManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePremiumSaleManagerFactory(module, contextProvider);
  }

  // For callers that already hold the module and a Context and need no provider.
  public static PremiumSaleManager proxyProvidePremiumSaleManager(AppModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.providePremiumSaleManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
