/*
 * Satisfies the StartComponent contract for the start screen with an inject method that changes
 * nothing on the activity. The Builder demands an AppComponent before build succeeds. The
 * constructor reads nothing from the Builder.
 */
package photo.dizz.prora.com.presentation.start.di;

import dagger.internal.Preconditions;

import photo.dizz.prora.com.common.components.AppComponent;
import photo.dizz.prora.com.presentation.start.ui.StartActivity;

public final class DaggerStartComponent implements StartComponent {
  private DaggerStartComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(StartActivity startActivity) {
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    @Deprecated
    public Builder startModule(StartModule startModule) {
      // The module is only null-checked and not kept. Passing one changes nothing, except that
      // passing null throws.
      Preconditions.checkNotNull(startModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public StartComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStartComponent(this);
    }
  }
}
