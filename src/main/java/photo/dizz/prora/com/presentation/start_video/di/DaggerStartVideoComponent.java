/*
 * Builds a StartVideoComponent through its nested Builder, which must receive an AppComponent
 * before build succeeds. Injecting an activity through the built component leaves it unchanged.
 */
package photo.dizz.prora.com.presentation.start_video.di;

import dagger.internal.Preconditions;

import photo.dizz.prora.com.common.components.AppComponent;
import photo.dizz.prora.com.presentation.start_video.ui.StartVideoActivity;

public final class DaggerStartVideoComponent implements StartVideoComponent {
  private DaggerStartVideoComponent(Builder builder) {

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(StartVideoActivity uiActivity) {

  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public StartVideoComponent build() {
      // Build fails if appComponent was never called, so that call must come first.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStartVideoComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected here rather than at build time.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
