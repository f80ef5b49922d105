/*
 * Adapts EditorModule.provideAdapter to the Factory interface, building a ToolAdapter from a tool
 * list and an EditorView. get resolves both through their providers on each call and passes them
 * in list-then-view order, while the static proxy takes them directly. A null adapter from the
 * module raises a NullPointerException with a fixed message. Nothing is cached in this class;
 * DaggerEditorComponent wraps it in DoubleCheck and feeds it cached list and view providers.
 */
package photo.dizz.prora.com.presentation.editor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

import photo.dizz.prora.com.data.ToolItem;
import photo.dizz.prora.com.presentation.editor.adapters.ToolAdapter;
import photo.dizz.prora.com.presentation.editor.ui.EditorView;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditorModule_ProvideAdapterFactory implements Factory<ToolAdapter> {
  private final EditorModule module;

  private final Provider<ArrayList<ToolItem>> dataProvider;

  private final Provider<EditorView> viewProvider;

  public EditorModule_ProvideAdapterFactory(EditorModule module,
      Provider<ArrayList<ToolItem>> dataProvider, Provider<EditorView> viewProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.viewProvider = viewProvider;
  }

  // Both providers are read on every call, so without an outer cache each call would repeat the
  // list and view lookups as well as the adapter build.
  @Override
  public ToolAdapter get() {
    return Preconditions.checkNotNull(module.provideAdapter(dataProvider.get(), viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EditorModule_ProvideAdapterFactory create(EditorModule module,
      Provider<ArrayList<ToolItem>> dataProvider, Provider<EditorView> viewProvider) {
    return new EditorModule_ProvideAdapterFactory(module, dataProvider, viewProvider);
  }

  // Lets a caller that already holds the list and view build the adapter without providers, under
  // the same null rule.
  public static ToolAdapter proxyProvideAdapter(EditorModule instance, ArrayList<ToolItem> data,
      EditorView view) {
    return Preconditions.checkNotNull(instance.provideAdapter(data, view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
