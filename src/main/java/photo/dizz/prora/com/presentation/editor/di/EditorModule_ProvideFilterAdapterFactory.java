/*
 * Adapts EditorModule.provideFilterAdapter to the Factory interface, building a FilterAdapter from
 * a Context and an EditorPresenter. get resolves both through the stored providers on each call,
 * and the static proxy accepts them directly. A null result from the module triggers a
 * NullPointerException with a fixed message. In DaggerEditorComponent the Context comes from the
 * parent AppComponent and the presenter from the editor's cached provider.
 */
package photo.dizz.prora.com.presentation.editor.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import photo.dizz.prora.com.presentation.editor.adapters.FilterAdapter;
import photo.dizz.prora.com.presentation.editor.ui.EditorPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditorModule_ProvideFilterAdapterFactory implements Factory<FilterAdapter> {
  private final EditorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<EditorPresenter> presenterProvider;

  public EditorModule_ProvideFilterAdapterFactory(EditorModule module,
      Provider<Context> contextProvider, Provider<EditorPresenter> presenterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  // The Context provider is read before the presenter provider, matching the order of the module
  // method's arguments.
  @Override
  public FilterAdapter get() {
    return Preconditions.checkNotNull(module.provideFilterAdapter(contextProvider.get(), presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EditorModule_ProvideFilterAdapterFactory create(EditorModule module,
      Provider<Context> contextProvider, Provider<EditorPresenter> presenterProvider) {
    return new EditorModule_ProvideFilterAdapterFactory(module, contextProvider, presenterProvider);
  }

  // For callers that already hold a Context and presenter; it enforces the same non-null rule as
  // get.
  public static FilterAdapter proxyProvideFilterAdapter(EditorModule instance, Context context,
      EditorPresenter presenter) {
    return Preconditions.checkNotNull(instance.provideFilterAdapter(context, presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
