/*
 * A presenter drives the editor screen through `EditorView`. It runs the view's setup in a fixed
 * order on attach, routes tool selections and applies a premium check to filters, stickers and
 * downloads. It also tracks progress and filter-panel visibility to decide how back presses are
 * handled. Most calls dereference `getView()` with `!!`, so they throw if no view is available.
 */
package photo.dizz.prora.com.presentation.editor.ui

import android.graphics.Bitmap
import android.net.Uri
import ja.burhanrashid52.photoeditor.PhotoFilter
import photo.dizz.prora.com.common.base.BasePresenter
import photo.dizz.prora.com.constants.PremiumFlowType
import photo.dizz.prora.com.constants.ToolType

class EditorPresenter(private val uri: Uri?) : BasePresenter<EditorView>() {

    /**
     * Counts tool selections. Selections 1 to 9 act normally, the 10th opens the premium screen
     * instead and resets the count, and the 11th acts normally again.
     */
    private var countClicks = 0

    /**
     * While true, `canBackPressed` refuses back presses.
     */
    private var isProgressVisible: Boolean = false

    /**
     * Flipped by each FILTER selection for premium users; `canBackPressed` reads it.
     */
    var isFiltersViewVisible: Boolean = false
    /**
     * Set from outside; it gates filters, stickers and downloads.
     */
    var hasPremium: Boolean = false

    override fun attachView(view: EditorView) {
        super.attachView(view)
        // The photo editor is initialized before any image is added to it; the remaining view
        // setup follows afterwards.
        view.initPhotoEditor()

        // With a null uri the editor starts without an image.
        if (uri != null) {
            view.addImageToEditorByUri(uri)
        }

        view.initFragments()
        view.initEvents()
        view.initToolView()
        view.setToolAdapter()
        view.initFilterView()
        view.setFilterAdapter()
    }

    fun onToolSelected(toolType: ToolType) {
        countClicks++
        if (countClicks == 10) {
            getView()!!.startPremiumActivity(PremiumFlowType.DEFAULT)
            countClicks = 0
            return
        }

        when (toolType) {
            ToolType.BRUSH -> {
                getView()!!.showBrushFragment()
            }
            ToolType.TEXT -> {
                getView()!!.showTextFragment()
            }
            ToolType.ERASER -> {
                getView()!!.setBrushEraser()
            }
            ToolType.FILTER -> {
                // The state is flipped before the view is told, so a second FILTER selection hides
                // the panel again.
                if (hasPremium) {
                    isFiltersViewVisible = !isFiltersViewVisible
                    getView()!!.toggleVisibilityFiltersFragment(isFiltersViewVisible)
                } else {
                    getView()!!.startPremiumActivity(PremiumFlowType.DEFAULT)
                }
            }
            ToolType.EMOJI -> {
                getView()!!.showEmojiFragment()
            }
            ToolType.STICKER -> {
                if (hasPremium) {
                    getView()!!.showStickerFragment()
                } else {
                    getView()!!.startPremiumActivity(PremiumFlowType.DEFAULT)
                }
            }
        }
    }

    fun addTextToEditor(inputText: String?, colorCode: Int) {
        getView()!!.addTextToEditor(inputText, colorCode)
    }

    fun addEmoji(emojiUnicode: String) {
        getView()!!.addEmoji(emojiUnicode)
    }

    fun addImage(bitmap: Bitmap) {
        getView()!!.addImage(bitmap)
    }

    fun setFilterEffect(photoFilter: PhotoFilter) {
        getView()!!.setFilterEffect(photoFilter)
    }

    /**
     * Progress is shown first, and back stays blocked until `hideProgress` is called.
     */
    fun saveImageToGallery() {
        showProgress()
        getView()!!.saveImageToGallery()
    }

    fun showProgress() {
        getView()!!.showProgress()
        isProgressVisible = true
    }

    fun hideProgress() {
        getView()!!.hideProgress()
        isProgressVisible = false
    }

    /**
     * Returns true only when no progress is showing and the filter panel is hidden. With the panel
     * open, it hands a FILTER selection to the view and consumes the press.
     */
    fun canBackPressed(): Boolean {
        if (isProgressVisible) {
            return false
        }

        if (isFiltersViewVisible) {
            getView()!!.onToolSelected(ToolType.FILTER)
            return false
        }

        return true
    }

    fun showConfirmationExitDialog() {
        getView()!!.showConfirmationExitDialog()
    }

    fun onUndoClicked() {
        getView()!!.editorUndo()
    }

    fun onRedoClicked() {
        getView()!!.editorRedo()
    }

    fun onDownloadClicked() {
        if (hasPremium) {
            getView()!!.saveBitmap()
        } else {
            // Non-premium users get the `REWARDED` premium flow here, unlike the `DEFAULT` flow
            // used for tools.
            getView()!!.startPremiumActivity(PremiumFlowType.REWARDED)
        }
    }
}
