/*
 * Supplies the editor screen's objects to Dagger under ActivityScope, so each binding is made once
 * per component. The module is built with the view and an optional image Uri, which feed the
 * presenter, and the view is also handed to the tool adapter's listener. Tool clicks move a single
 * selection flag across the shared tool list and pass the chosen tool type to the view. Filter
 * clicks go straight to the presenter.
 */
package photo.dizz.prora.com.presentation.editor.di

import android.content.Context
import android.net.Uri
import dagger.Module
import dagger.Provides
import ja.burhanrashid52.photoeditor.PhotoFilter
import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.scopes.ActivityScope
import photo.dizz.prora.com.constants.ToolType
import photo.dizz.prora.com.data.ToolItem
import photo.dizz.prora.com.presentation.editor.adapters.FilterAdapter
import photo.dizz.prora.com.presentation.editor.adapters.ToolAdapter
import photo.dizz.prora.com.presentation.editor.fragments.BrushFragment
import photo.dizz.prora.com.presentation.editor.fragments.EmojiFragment
import photo.dizz.prora.com.presentation.editor.fragments.StickerFragment
import photo.dizz.prora.com.presentation.editor.fragments.TextFragment
import photo.dizz.prora.com.presentation.editor.listeners.FilterListener
import photo.dizz.prora.com.presentation.editor.ui.EditorPresenter
import photo.dizz.prora.com.presentation.editor.ui.EditorView

@Module
class EditorModule(private val view: EditorView, private val uri: Uri?) {
    /**
     * Index of the highlighted tool, or null before the first click; only the tool adapter's click
     * listener reads and writes it.
     */
    private var currentPosition: Int? = null

    @Provides
    @ActivityScope
    fun provideView() = view

    @Provides
    @ActivityScope
    fun providePresenter() = EditorPresenter(uri)

    @Provides
    @ActivityScope
    fun provideToolList() = arrayListOf(
            ToolItem(R.string.brush, R.drawable.ic_brush_white_44dp, ToolType.BRUSH),
            ToolItem(R.string.text, R.drawable.ic_text_white_44dp, ToolType.TEXT),
            ToolItem(R.string.eraser, R.drawable.ic_eraser_white_44dp, ToolType.ERASER),
            ToolItem(R.string.filter, R.drawable.ic_filter_white_44dp, ToolType.FILTER),
            ToolItem(R.string.emoji, R.drawable.ic_emoji_white_44dp, ToolType.EMOJI),
            ToolItem(R.string.sticker, R.drawable.ic_sticker_white_44dp, ToolType.STICKER)
    )

    @Provides
    @ActivityScope
    fun provideAdapter(data: ArrayList<ToolItem>, view: EditorView) = ToolAdapter(data, object : ToolAdapter.OnClickListener {
        override fun onClick(adapter: ToolAdapter, position: Int) {
            // Clears the previous highlight first so at most one row is selected; for example,
            // clicking row 4 after row 1 redraws row 1 unselected, then row 4 selected. Clicking
            // the same row again clears and then sets it.
            currentPosition?.let {
                data[it].isSelected = false
                adapter.notifyItemChanged(it)
            }
            currentPosition = position
            data[position].isSelected = true
            adapter.notifyItemChanged(position)
            // The view is told the tool type, not the position, so reordering the list does not
            // change what it receives.
            view.onToolSelected(data[position].toolType)
        }
    })

    @Provides
    @ActivityScope
    fun provideFilterAdapter(context: Context, presenter: EditorPresenter) = FilterAdapter(context, object : FilterListener {
        override fun onClick(photoFilter: PhotoFilter) {
            presenter.setFilterEffect(photoFilter)
        }
    })

    @Provides
    @ActivityScope
    fun provideBrushFragment() = BrushFragment()

    @Provides
    @ActivityScope
    fun provideTextFragment() = TextFragment()

    @Provides
    @ActivityScope
    fun provideEmojiFragment() = EmojiFragment()

    @Provides
    @ActivityScope
    fun provideStickerFragment() = StickerFragment()
}
