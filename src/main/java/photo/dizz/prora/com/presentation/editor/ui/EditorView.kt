package photo.dizz.prora.com.presentation.editor.ui

import android.graphics.Bitmap
import android.net.Uri
import ja.burhanrashid52.photoeditor.PhotoFilter
import photo.dizz.prora.com.common.base.BaseView
import photo.dizz.prora.com.constants.PremiumFlowType
import photo.dizz.prora.com.constants.ToolType

/**
 * The screen contract that `EditorPresenter` calls. On attach the presenter invokes the init and
 * adapter methods in order: editor first, then optional image, then fragments, events, tools and
 * filters. The remaining methods perform editing actions, open tool screens or the premium flow,
 * and show or hide progress and the exit dialog.
 */
interface EditorView : BaseView {

    fun initPhotoEditor()

    fun addImageToEditorByUri(uri: Uri)

    fun addTextToEditor(inputText: String?, colorCode: Int)

    fun addEmoji(emojiUnicode: String)

    fun addImage(bitmap: Bitmap)

    fun setFilterEffect(photoFilter: PhotoFilter)

    fun saveImageToGallery()

    fun initFragments()

    fun showTextFragment()

    fun showBrushFragment()

    fun setBrushEraser()

    fun showEmojiFragment()

    fun showStickerFragment()

    fun hideAd()

    fun showAd()

    fun setToolAdapter()

    fun initToolView()

    fun initFilterView()

    fun setFilterAdapter()

    fun startPremiumActivity(flowType: PremiumFlowType)

    /**
     * `EditorPresenter.canBackPressed` calls this with FILTER while the filter panel is open.
     */
    fun onToolSelected(toolType: ToolType)

    fun toggleVisibilityFiltersFragment(isVisible: Boolean)

    fun showProgress()

    fun hideProgress()

    fun showConfirmationExitDialog()

    fun editorUndo()

    fun editorRedo()

    fun initEvents()

    fun showToastSignInToGoogle()

    fun saveBitmap()
}
