/*
 * Adapts EditorModule.provideBrushFragment to the Factory interface. get and the static proxy both
 * call the module method and throw a NullPointerException if it returns null. This class caches
 * nothing, so whether fragments are shared depends on the wrapper around it.
 */
package photo.dizz.prora.com.presentation.editor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import photo.dizz.prora.com.presentation.editor.fragments.BrushFragment;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditorModule_ProvideBrushFragmentFactory implements Factory<BrushFragment> {
  private final EditorModule module;

  public EditorModule_ProvideBrushFragmentFactory(EditorModule module) {
    this.module = module;
  }

  @Override
  public BrushFragment get() {
    return Preconditions.checkNotNull(module.provideBrushFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Only the module is needed, because the fragment's provider method takes no arguments.
  public static EditorModule_ProvideBrushFragmentFactory create(EditorModule module) {
    return new EditorModule_ProvideBrushFragmentFactory(module);
  }

  public static BrushFragment proxyProvideBrushFragment(EditorModule instance) {
    return Preconditions.checkNotNull(instance.provideBrushFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
