package photo.dizz.prora.com.presentation.editor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import photo.dizz.prora.com.presentation.editor.ui.EditorPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditorModule_ProvidePresenterFactory implements Factory<EditorPresenter> {
  private final EditorModule module;

  public EditorModule_ProvidePresenterFactory(EditorModule module) {
    this.module = module;
  }

  @Override
  public EditorPresenter get() {
    return Preconditions.checkNotNull(module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EditorModule_ProvidePresenterFactory create(EditorModule module) {
    return new EditorModule_ProvidePresenterFactory(module);
  }

  public static EditorPresenter proxyProvidePresenter(EditorModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
