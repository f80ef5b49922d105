/*
 * Sets the presenter field of a PremiumActivity, either through injectMembers, which asks the
 * stored provider once per call, or through the static injectPresenter with a ready value.
 */
package photo.dizz.prora.com.presentation.premium.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumActivity_MembersInjector implements MembersInjector<PremiumActivity> {
  private final Provider<PremiumPresenter> presenterProvider;

  public PremiumActivity_MembersInjector(Provider<PremiumPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PremiumActivity> create(
      Provider<PremiumPresenter> presenterProvider) {
    return new PremiumActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PremiumActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly and overwrites any earlier presenter, with no null check.
   */
  public static void injectPresenter(PremiumActivity instance, PremiumPresenter presenter) {
    instance.presenter = presenter;
  }
}
