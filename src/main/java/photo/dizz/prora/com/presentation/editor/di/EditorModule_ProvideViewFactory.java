package photo.dizz.prora.com.presentation.editor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import photo.dizz.prora.com.presentation.editor.ui.EditorView;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditorModule_ProvideViewFactory implements Factory<EditorView> {
  private final EditorModule module;

  public EditorModule_ProvideViewFactory(EditorModule module) {
    this.module = module;
  }

  @Override
  public EditorView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EditorModule_ProvideViewFactory create(EditorModule module) {
    return new EditorModule_ProvideViewFactory(module);
  }

  public static EditorView proxyProvideView(EditorModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
