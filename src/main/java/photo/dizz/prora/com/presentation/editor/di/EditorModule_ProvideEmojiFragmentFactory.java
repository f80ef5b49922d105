/*
 * Adapts EditorModule.provideEmojiFragment to the Factory interface. get and the static proxy both
 * call the module method and raise a NullPointerException if it returns null. No result is cached
 * here; DaggerEditorComponent makes the fragment shared by wrapping this factory in DoubleCheck.
 */
package photo.dizz.prora.com.presentation.editor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import photo.dizz.prora.com.presentation.editor.fragments.EmojiFragment;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditorModule_ProvideEmojiFragmentFactory implements Factory<EmojiFragment> {
  private final EditorModule module;

  public EditorModule_ProvideEmojiFragmentFactory(EditorModule module) {
    this.module = module;
  }

  @Override
  public EmojiFragment get() {
    return Preconditions.checkNotNull(module.provideEmojiFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  // The module is the only dependency, since its provider method has no parameters.
  public static EditorModule_ProvideEmojiFragmentFactory create(EditorModule module) {
    return new EditorModule_ProvideEmojiFragmentFactory(module);
  }

  public static EmojiFragment proxyProvideEmojiFragment(EditorModule instance) {
    return Preconditions.checkNotNull(instance.provideEmojiFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
