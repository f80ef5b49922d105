/*
 * Adapts AppModule.provideResourceManager to the Factory interface. get asks the stored provider
 * for a Context and passes it to the module method, and the static proxy accepts the module and
 * Context as arguments. A null result from the module raises a NullPointerException with a fixed
 * message.
 */
package photo.dizz.prora.com.common.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import photo.dizz.prora.com.managers.ResourceManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideResourceManagerFactory implements Factory<ResourceManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideResourceManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  // This method does no caching; callers that need one shared ResourceManager wrap the factory, as
  // DaggerAppComponent does with DoubleCheck.
  @Override
  public ResourceManager get() {
    return Preconditions.checkNotNull(module.provideResourceManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideResourceManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideResourceManagerFactory(module, contextProvider);
  }

  // Same null rule as get, but with the Context supplied directly.
  public static ResourceManager proxyProvideResourceManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideResourceManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
