/*
 * Copies seven dependencies into fields of an EditorActivity: a presenter, a tool adapter, a
 * filter adapter and four fragments. Each dependency comes from its own javax.inject Provider,
 * held from construction on. injectMembers asks every provider once per call and hands each value
 * to a static setter that writes the matching field directly. The static setters can also be
 * called alone, to fill one field with a value the caller already has, without any provider.
 */
package photo.dizz.prora.com.presentation.editor.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import photo.dizz.prora.com.presentation.editor.adapters.FilterAdapter;
import photo.dizz.prora.com.presentation.editor.adapters.ToolAdapter;
import photo.dizz.prora.com.presentation.editor.fragments.BrushFragment;
import photo.dizz.prora.com.presentation.editor.fragments.EmojiFragment;
import photo.dizz.prora.com.presentation.editor.fragments.StickerFragment;
import photo.dizz.prora.com.presentation.editor.fragments.TextFragment;

public final class EditorActivity_MembersInjector implements MembersInjector<EditorActivity> {
  private final Provider<EditorPresenter> presenterProvider;

  private final Provider<ToolAdapter> toolAdapterProvider;

  private final Provider<FilterAdapter> filterAdapterProvider;

  private final Provider<BrushFragment> brushFragmentProvider;

  private final Provider<TextFragment> textFragmentProvider;

  private final Provider<EmojiFragment> emojiFragmentProvider;

  private final Provider<StickerFragment> stickerFragmentProvider;

  /**
   * Providers are stored, not called, so nothing is resolved until injectMembers runs. The
   * constructor does no null checks on them.
   */
  public EditorActivity_MembersInjector(
      Provider<EditorPresenter> presenterProvider,
      Provider<ToolAdapter> toolAdapterProvider, Provider<FilterAdapter> filterAdapterProvider,
      Provider<BrushFragment> brushFragmentProvider, Provider<TextFragment> textFragmentProvider,
      Provider<EmojiFragment> emojiFragmentProvider,
      Provider<StickerFragment> stickerFragmentProvider) {
    this.presenterProvider = presenterProvider;
    this.toolAdapterProvider = toolAdapterProvider;
    this.filterAdapterProvider = filterAdapterProvider;
    this.brushFragmentProvider = brushFragmentProvider;
    this.textFragmentProvider = textFragmentProvider;
    this.emojiFragmentProvider = emojiFragmentProvider;
    this.stickerFragmentProvider = stickerFragmentProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface and only forwards to the
   * constructor.
   */
  public static MembersInjector<EditorActivity> create(Provider<EditorPresenter> presenterProvider,
      Provider<ToolAdapter> toolAdapterProvider, Provider<FilterAdapter> filterAdapterProvider,
      Provider<BrushFragment> brushFragmentProvider, Provider<TextFragment> textFragmentProvider,
      Provider<EmojiFragment> emojiFragmentProvider,
      Provider<StickerFragment> stickerFragmentProvider) {
    return new EditorActivity_MembersInjector(presenterProvider, toolAdapterProvider, filterAdapterProvider, brushFragmentProvider, textFragmentProvider, emojiFragmentProvider, stickerFragmentProvider)
;
  }

  /**
   * Fills the fields in a fixed order, presenter first and sticker fragment last. If a provider
   * throws, the earlier fields are already set and the later ones stay untouched. Whatever each
   * provider returns, null included, is assigned without a check.
   */
  @Override
  public void injectMembers(EditorActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectToolAdapter(instance, toolAdapterProvider.get());
    injectFilterAdapter(instance, filterAdapterProvider.get());
    injectBrushFragment(instance, brushFragmentProvider.get());
    injectTextFragment(instance, textFragmentProvider.get());
    injectEmojiFragment(instance, emojiFragmentProvider.get());
    injectStickerFragment(instance, stickerFragmentProvider.get());
  }

  /**
   * Each static setter writes a field of EditorActivity directly, so those fields can't be private
   * for this class to compile. Any previous value is overwritten.
   */
  public static void injectPresenter(EditorActivity instance, EditorPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectToolAdapter(EditorActivity instance, ToolAdapter toolAdapter) {
    instance.toolAdapter = toolAdapter;
  }

  public static void injectFilterAdapter(EditorActivity instance, FilterAdapter filterAdapter) {
    instance.filterAdapter = filterAdapter;
  }

  /**
   * Fragment instances arrive through their provider like any other dependency, and this setter
   * does nothing beyond the field assignment.
   */
  public static void injectBrushFragment(EditorActivity instance, BrushFragment brushFragment) {
    instance.brushFragment = brushFragment;
  }

  public static void injectTextFragment(EditorActivity instance, TextFragment textFragment) {
    instance.textFragment = textFragment;
  }

  public static void injectEmojiFragment(EditorActivity instance, EmojiFragment emojiFragment) {
    instance.emojiFragment = emojiFragment;
  }

  public static void injectStickerFragment(EditorActivity instance,
      StickerFragment stickerFragment) {
    instance.stickerFragment = stickerFragment;
  }
}
