/*
 * Adapts EditorModule.provideToolList to the Factory interface. get and the static proxy both
 * return the module's list and throw a NullPointerException if the module returns null. An empty
 * list passes this check. The list is cached only by the DoubleCheck wrapper in
 * DaggerEditorComponent, which then shares it with the tool adapter factory.
 */
package photo.dizz.prora.com.presentation.editor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import photo.dizz.prora.com.data.ToolItem;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditorModule_ProvideToolListFactory implements Factory<ArrayList<ToolItem>> {
  private final EditorModule module;

  public EditorModule_ProvideToolListFactory(EditorModule module) {
    this.module = module;
  }

  // Returns the module's list object itself, with no copying in this method.
  @Override
  public ArrayList<ToolItem> get() {
    return Preconditions.checkNotNull(module.provideToolList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EditorModule_ProvideToolListFactory create(EditorModule module) {
    return new EditorModule_ProvideToolListFactory(module);
  }

  public static ArrayList<ToolItem> proxyProvideToolList(EditorModule instance) {
    return Preconditions.checkNotNull(instance.provideToolList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
