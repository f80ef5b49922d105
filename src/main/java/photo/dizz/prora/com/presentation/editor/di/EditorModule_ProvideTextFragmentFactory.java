/*
 * Adapts EditorModule.provideTextFragment to the Factory interface. get and the static proxy both
 * call the module method and raise a NullPointerException if it returns null. Nothing is cached in
 * this class; DaggerEditorComponent wraps it in DoubleCheck so that one fragment is reused.
 */
package photo.dizz.prora.com.presentation.editor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import photo.dizz.prora.com.presentation.editor.fragments.TextFragment;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditorModule_ProvideTextFragmentFactory implements Factory<TextFragment> {
  private final EditorModule module;

  public EditorModule_ProvideTextFragmentFactory(EditorModule module) {
    this.module = module;
  }

  @Override
  public TextFragment get() {
    return Preconditions.checkNotNull(module.provideTextFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  // The module is the sole input, as the text fragment's provider method has no parameters.
  public static EditorModule_ProvideTextFragmentFactory create(EditorModule module) {
    return new EditorModule_ProvideTextFragmentFactory(module);
  }

  public static TextFragment proxyProvideTextFragment(EditorModule instance) {
    return Preconditions.checkNotNull(instance.provideTextFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
