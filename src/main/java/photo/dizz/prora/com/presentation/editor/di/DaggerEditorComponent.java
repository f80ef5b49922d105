/*
 * Assembles the editor screen's dependencies from an EditorModule and a parent AppComponent, then
 * writes them into an EditorActivity. Builder requires both, and build throws
 * IllegalStateException naming whichever one is missing. initialize wraps every module factory in
 * DoubleCheck, so each provider yields one shared object for the life of this component. It must
 * create the tool list and view providers before the tool adapter, and the presenter and context
 * providers before the filter adapter, because those factories capture them at creation. inject
 * then reads each provider and hands the results to EditorActivity_MembersInjector.
 */
package photo.dizz.prora.com.presentation.editor.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

import photo.dizz.prora.com.common.components.AppComponent;
import photo.dizz.prora.com.data.ToolItem;
import photo.dizz.prora.com.presentation.editor.adapters.FilterAdapter;
import photo.dizz.prora.com.presentation.editor.adapters.ToolAdapter;
import photo.dizz.prora.com.presentation.editor.fragments.BrushFragment;
import photo.dizz.prora.com.presentation.editor.fragments.EmojiFragment;
import photo.dizz.prora.com.presentation.editor.fragments.StickerFragment;
import photo.dizz.prora.com.presentation.editor.fragments.TextFragment;
import photo.dizz.prora.com.presentation.editor.ui.EditorActivity;
import photo.dizz.prora.com.presentation.editor.ui.EditorActivity_MembersInjector;
import photo.dizz.prora.com.presentation.editor.ui.EditorPresenter;
import photo.dizz.prora.com.presentation.editor.ui.EditorView;

@SuppressWarnings("unchecked")
public final class DaggerEditorComponent implements EditorComponent {
  private Provider<EditorPresenter> providePresenterProvider;

  private Provider<ArrayList<ToolItem>> provideToolListProvider;

  private Provider<EditorView> provideViewProvider;

  private Provider<ToolAdapter> provideAdapterProvider;

  /**
   * Not wrapped in DoubleCheck, so every get asks the parent component again; in practice the
   * filter adapter's cached provider calls it only once.
   */
  private AppComponentContextProvider contextProvider;

  private Provider<FilterAdapter> provideFilterAdapterProvider;

  private Provider<BrushFragment> provideBrushFragmentProvider;

  private Provider<TextFragment> provideTextFragmentProvider;

  private Provider<EmojiFragment> provideEmojiFragmentProvider;

  private Provider<StickerFragment> provideStickerFragmentProvider;

  private DaggerEditorComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.providePresenterProvider = DoubleCheck.provider(EditorModule_ProvidePresenterFactory.create(builder.editorModule));
    this.provideToolListProvider = DoubleCheck.provider(EditorModule_ProvideToolListFactory.create(builder.editorModule));
    this.provideViewProvider = DoubleCheck.provider(EditorModule_ProvideViewFactory.create(builder.editorModule));
    // Depends on the two providers assigned just above; moving this line earlier would hand the
    // factory null providers.
    this.provideAdapterProvider = DoubleCheck.provider(EditorModule_ProvideAdapterFactory.create(builder.editorModule, provideToolListProvider, provideViewProvider));
    // Bridges to the parent component, so the filter adapter gets the application Context rather
    // than anything from EditorModule.
    this.contextProvider = new AppComponentContextProvider(builder.appComponent);
    // The filter adapter receives the same presenter instance that inject writes into the
    // activity, because both come from the single DoubleCheck provider.
    this.provideFilterAdapterProvider = DoubleCheck.provider(EditorModule_ProvideFilterAdapterFactory.create(builder.editorModule, contextProvider, providePresenterProvider));
    this.provideBrushFragmentProvider = DoubleCheck.provider(EditorModule_ProvideBrushFragmentFactory.create(builder.editorModule));
    this.provideTextFragmentProvider = DoubleCheck.provider(EditorModule_ProvideTextFragmentFactory.create(builder.editorModule));
    this.provideEmojiFragmentProvider = DoubleCheck.provider(EditorModule_ProvideEmojiFragmentFactory.create(builder.editorModule));
    this.provideStickerFragmentProvider = DoubleCheck.provider(EditorModule_ProvideStickerFragmentFactory.create(builder.editorModule));
  }

  @Override
  public void inject(EditorActivity activity) {
    injectEditorActivity(activity);
  }

  /**
   * Every provider is cached, so calling inject twice, or on a second activity, writes the very
   * same presenter, adapters and fragment objects again.
   */
  private EditorActivity injectEditorActivity(EditorActivity instance) {
    // The presenter fetched here is the one the filter adapter, built two lines later, is
    // constructed with.
    EditorActivity_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
    EditorActivity_MembersInjector.injectToolAdapter(instance, provideAdapterProvider.get());
    EditorActivity_MembersInjector.injectFilterAdapter(instance, provideFilterAdapterProvider.get());
    EditorActivity_MembersInjector.injectBrushFragment(instance, provideBrushFragmentProvider.get());
    EditorActivity_MembersInjector.injectTextFragment(instance, provideTextFragmentProvider.get());
    EditorActivity_MembersInjector.injectEmojiFragment(instance, provideEmojiFragmentProvider.get());
    EditorActivity_MembersInjector.injectStickerFragment(instance, provideStickerFragmentProvider.get());
    return instance;
  }

  private static class AppComponentContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    AppComponentContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      // A null Context from the parent surfaces here as a NullPointerException, at the moment the
      // filter adapter is first built.
      return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private EditorModule editorModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both inputs are checked before the constructor runs, because initialize reads both of them.
     */
    public EditorComponent build() {
      if (editorModule == null) {
        throw new IllegalStateException(EditorModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEditorComponent(this);
    }

    public Builder editorModule(EditorModule editorModule) {
      // Null is rejected here, so the checks in build catch only a setter that was never called.
      this.editorModule = Preconditions.checkNotNull(editorModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Same rule as editorModule: null fails here, and an omitted call fails in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
