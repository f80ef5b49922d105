/*
 * Wraps StartModule.provideStartView as a Dagger Factory. Both get and the static
 * proxyProvideStartView call the module and reject a null view.
 */
package photo.dizz.prora.com.presentation.start.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import photo.dizz.prora.com.presentation.start.ui.StartView;

public final class StartModule_ProvideStartViewFactory implements Factory<StartView> {
  private final StartModule module;

  public StartModule_ProvideStartViewFactory(StartModule module) {
    this.module = module;
  }

  @Override
  public StartView get() {
    // Nothing is cached: every get calls provideStartView again, and a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideStartView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StartModule_ProvideStartViewFactory create(StartModule module) {
    return new StartModule_ProvideStartViewFactory(module);
  }

  public static StartView proxyProvideStartView(StartModule instance) {
    return Preconditions.checkNotNull(instance.provideStartView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
