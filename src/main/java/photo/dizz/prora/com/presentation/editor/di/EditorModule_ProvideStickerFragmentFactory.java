/*
 * Adapts EditorModule.provideStickerFragment to the Factory interface. get and the static proxy
 * both call the module method and throw a NullPointerException when it returns null. This class
 * keeps no instance, so a single shared fragment comes only from a caching wrapper such as
 * DoubleCheck.
 */
package photo.dizz.prora.com.presentation.editor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import photo.dizz.prora.com.presentation.editor.fragments.StickerFragment;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditorModule_ProvideStickerFragmentFactory implements Factory<StickerFragment> {
  private final EditorModule module;

  public EditorModule_ProvideStickerFragmentFactory(EditorModule module) {
    this.module = module;
  }

  @Override
  public StickerFragment get() {
    return Preconditions.checkNotNull(module.provideStickerFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Needs only the module, because the sticker fragment's provider method takes no inputs.
  public static EditorModule_ProvideStickerFragmentFactory create(EditorModule module) {
    return new EditorModule_ProvideStickerFragmentFactory(module);
  }

  public static StickerFragment proxyProvideStickerFragment(EditorModule instance) {
    return Preconditions.checkNotNull(instance.provideStickerFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
