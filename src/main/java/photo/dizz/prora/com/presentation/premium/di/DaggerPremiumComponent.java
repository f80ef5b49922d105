/*
 * Builds the object graph for the premium screen and fills the presenter field of a
 * PremiumActivity. The Builder collects an AppComponent, which is mandatory, and a PremiumModule,
 * which defaults to a new one. build hands the Builder to the constructor, where initialize wires
 * the providers once. Three small providers read the sale, push-alarm and resource managers from
 * the AppComponent on demand, and these feed the module's presenter factory, whose result is
 * cached per component. inject only sets the presenter field.
 */
package photo.dizz.prora.com.presentation.premium.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import photo.dizz.prora.com.common.components.AppComponent;
import photo.dizz.prora.com.managers.PremiumSaleManager;
import photo.dizz.prora.com.managers.ResourceManager;
import photo.dizz.prora.com.managers.push_notification.PushNotificationAlarmManager;
import photo.dizz.prora.com.presentation.premium.ui.PremiumActivity;
import photo.dizz.prora.com.presentation.premium.ui.PremiumActivity_MembersInjector;
import photo.dizz.prora.com.presentation.premium.ui.PremiumPresenter;

public final class DaggerPremiumComponent implements PremiumComponent {
  private PremiumSaleManagerProvider premiumSaleManagerProvider;

  private PushNotificationAlarmManagerProvider pushNotificationAlarmManagerProvider;

  private ResourceManagerProvider resourceManagerProvider;

  /**
   * Wrapped by DoubleCheck, so the first get creates the presenter, and every later get returns
   * that same instance, from any inject call on this component.
   */
  private Provider<PremiumPresenter> providePresenterProvider;

  private DaggerPremiumComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Only the AppComponent reference is captured here. No manager is fetched until the presenter
    // is first requested.
    this.premiumSaleManagerProvider = new PremiumSaleManagerProvider(builder.appComponent);
    this.pushNotificationAlarmManagerProvider = new PushNotificationAlarmManagerProvider(builder.appComponent);
    this.resourceManagerProvider = new ResourceManagerProvider(builder.appComponent);
    // DoubleCheck.provider makes the factory lazy and single-instance for this component. Without
    // it, every inject would build a fresh presenter and fetch the managers again.
    this.providePresenterProvider = DoubleCheck.provider(PremiumModule_ProvidePresenterFactory.create(builder.premiumModule, premiumSaleManagerProvider, pushNotificationAlarmManagerProvider, resourceManagerProvider));
  }

  @Override
  public void inject(PremiumActivity premiumActivity) {
    injectPremiumActivity(premiumActivity);
  }

  private PremiumActivity injectPremiumActivity(PremiumActivity instance) {
    PremiumActivity_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private PremiumModule premiumModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * For example, builder().build() without an appComponent call throws IllegalStateException.
     * Leaving out premiumModule is fine, because a default module is made here.
     */
    public PremiumComponent build() {
      if (premiumModule == null) {
        this.premiumModule = new PremiumModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPremiumComponent(this);
    }

    public Builder premiumModule(PremiumModule premiumModule) {
      this.premiumModule = Preconditions.checkNotNull(premiumModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class PremiumSaleManagerProvider implements Provider<PremiumSaleManager> {
    private final AppComponent appComponent;

    PremiumSaleManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PremiumSaleManager get() {
      // checkNotNull turns a null from the AppComponent into a NullPointerException carrying this
      // message, so the presenter factory never receives a null manager.
      return Preconditions.checkNotNull(appComponent.premiumSaleManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PushNotificationAlarmManagerProvider implements Provider<PushNotificationAlarmManager> {
    private final AppComponent appComponent;

    PushNotificationAlarmManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PushNotificationAlarmManager get() {
      return Preconditions.checkNotNull(appComponent.pushNotificationAlarmManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ResourceManagerProvider implements Provider<ResourceManager> {
    private final AppComponent appComponent;

    ResourceManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ResourceManager get() {
      return Preconditions.checkNotNull(appComponent.resourceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
