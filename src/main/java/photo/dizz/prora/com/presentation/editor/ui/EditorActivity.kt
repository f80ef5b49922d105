/*
 * An Android activity that serves as the editor screen's view. It runs a PhotoEditor over
 * photoEditorView, connects the injected tool and filter adapters and the brush, text, emoji and
 * sticker fragments, and sends user actions to EditorPresenter. It also carries out the view
 * operations that the EditorView interface exposes to the presenter. Saving is a chain: saveBitmap
 * renders the canvas and builds the ImageSaverManager field, then either saves at once or asks for
 * storage permission, and both the permission result and a successful rewarded premium flow lead
 * back into that chain. Premium status comes from a lazily read product id checked with
 * BillingUtils, and it decides the banner ad and presenter.hasPremium.
 */
package photo.dizz.prora.com.presentation.editor.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import app.helpers.mylib.billing.BillingUtils

import com.billing.experiment.library.BillingExperimentManager
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.snackbar.Snackbar

import ja.burhanrashid52.photoeditor.OnSaveBitmap
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoFilter
import ja.burhanrashid52.photoeditor.SaveSettings

import java.io.File
import java.util.UUID

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import photo.dizz.prora.com.App
import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseActivity
import photo.dizz.prora.com.constants.Extra
import photo.dizz.prora.com.constants.PremiumFlowType
import photo.dizz.prora.com.constants.ResultCode
import photo.dizz.prora.com.constants.ToolType
import photo.dizz.prora.com.managers.ImageSaverManager
import photo.dizz.prora.com.managers.PremiumSaleManager
import photo.dizz.prora.com.managers.admob.ad_view.AdmobAdViewFactory
import photo.dizz.prora.com.managers.admob.interstitial.AdmobInterstitialAdFactory
import photo.dizz.prora.com.presentation.editor.adapters.FilterAdapter
import photo.dizz.prora.com.presentation.editor.adapters.ToolAdapter
import photo.dizz.prora.com.presentation.editor.di.DaggerEditorComponent
import photo.dizz.prora.com.presentation.editor.di.EditorComponent
import photo.dizz.prora.com.presentation.editor.di.EditorModule
import photo.dizz.prora.com.presentation.editor.fragments.BrushFragment
import photo.dizz.prora.com.presentation.editor.fragments.EmojiFragment
import photo.dizz.prora.com.presentation.editor.fragments.StickerFragment
import photo.dizz.prora.com.presentation.editor.fragments.TextFragment
import photo.dizz.prora.com.presentation.editor.listeners.BrushListener
import photo.dizz.prora.com.presentation.editor.listeners.EmojiListener
import photo.dizz.prora.com.presentation.editor.listeners.StickerListener
import photo.dizz.prora.com.presentation.editor.listeners.TextDoneListener
import photo.dizz.prora.com.presentation.premium.ui.PremiumActivity

/**
 * As a CoroutineScope, every launch in this class uses the coroutineContext below, so coroutine
 * bodies start on the main thread unless a block switches dispatcher.
 */
class EditorActivity : BaseActivity(), EditorView, CoroutineScope {

    companion object {
        /**
         * Key under which the launching intent carries the image Uri; setupComponent reads it with
         * getParcelableExtra and passes it to EditorModule.
         */
        const val EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI"
        /**
         * Request code sent with the storage permission request in saveBitmap;
         * onRequestPermissionsResult reacts only to this code.
         */
        private const val WRITE_EXTERNAL_STORAGE_PERMISSION_CODE = 1
    }

    /**
     * Kept after the first build so setupComponent creates and injects the component at most once
     * per activity instance.
     */
    private var component: EditorComponent? = null

    /**
     * A single Job joined with Dispatchers.Main covers every coroutine launched from this activity
     * for its whole lifetime.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

    @Inject
    lateinit var toolAdapter: ToolAdapter

    @Inject
    lateinit var filterAdapter: FilterAdapter

    @Inject
    lateinit var brushFragment: BrushFragment

    @Inject
    lateinit var textFragment: TextFragment

    @Inject
    lateinit var emojiFragment: EmojiFragment

    @Inject
    lateinit var stickerFragment: StickerFragment

    @Inject
    lateinit var presenter: EditorPresenter

    /**
     * Assigned only inside saveBitmap's onBitmapReady callback, so saveImageToGallery needs at
     * least one completed saveBitmap first, or reading this lateinit throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageSaverManager: ImageSaverManager

    /**
     * Reused on every toggle; toggleVisibilityFiltersFragment clones mainContainer into it each
     * time, so constraints never carry over from an earlier call.
     */
    private val constraintSet = ConstraintSet()

    /**
     * Set in initPhotoEditor; the brush, text, undo, filter and save methods all read it and would
     * throw if called before that.
     */
    private lateinit var mPhotoEditor: PhotoEditor

    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The interstitial is created before super.onCreate, so the field is already filled when
        // the base class setup runs.
        interstitialAd = AdmobInterstitialAdFactory(this)
            .createInterstitialAd(getString(R.string.admob_interstitial_id))
        super.onCreate(savedInstanceState)

        // Stays false when productId is null, because the let block is then skipped and the else
        // branch shows the banner.
        var hasPremium = false
        // Runs on Dispatchers.Main; the first read of productId waits on an IO thread, inside
        // runBlocking, until the billing experiment answers, so the main thread stays free.
        launch {
            // For example, if the experiment returns a product id the user owns, hasPurchase
            // returns true and the banner container is hidden and emptied; an unowned id or a null
            // id leads to showAd.
            withContext(Dispatchers.IO) { productId }?.let {
                hasPremium = BillingUtils.getInstance().hasPurchase(it, true)
            }

            if (hasPremium) {
                hideAd()
            } else {
                showAd()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checks premium again on every resume, so presenter.hasPremium reflects a purchase made
        // while another screen was on top, such as PremiumActivity.
        launch {
            withContext(Dispatchers.IO) { productId }?.let {
                presenter.hasPremium = BillingUtils.getInstance().hasPurchase(it, true)
            }
        }
    }

    override fun layout() = R.layout.activity_main

    override fun onViewReady(savedInstanceState: Bundle?, intent: Intent) {
        supportActionBar?.hide()
    }

    override fun setupComponent() {
        // The null check keeps the Dagger graph and the injected fields from being rebuilt if
        // setupComponent is called again.
        if (component == null) {
            component = DaggerEditorComponent.builder()
                .appComponent(App.get(this).getAppComponent())
                .editorModule(EditorModule(
                    this,
                    intent.getParcelableExtra(EXTRA_IMAGE_URI)
                ))
                .build()

            // Fills the @Inject fields above; presenter, adapters and fragments stay uninitialized
            // until this line runs.
            component!!.inject(this)
        }
    }

    override fun attachToPresenter() {
        presenter.attachView(this)
    }

    override fun detachFromPresenter() {
        presenter.detachView()
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called here, so if the presenter refuses, the back press is
        // simply consumed; leaving goes only through the confirmation dialog.
        if (presenter.canBackPressed()) presenter.showConfirmationExitDialog()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            WRITE_EXTERNAL_STORAGE_PERMISSION_CODE -> {
                // grantResults can be empty when the request is interrupted; an empty or denied
                // result does nothing, and the user has to press download again.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    presenter.saveImageToGallery()
            }
        }
    }

    override fun initPhotoEditor() {
        mPhotoEditor = PhotoEditor.Builder(this, photoEditorView)
            .setPinchTextScalable(true)
            .build()
    }

    override fun addImageToEditorByUri(uri: Uri) {
        // Decodes the whole image from the content resolver on the calling thread and shows it as
        // the editor's source bitmap.
        photoEditorView.source.setImageBitmap(
            MediaStore.Images.Media.getBitmap(contentResolver, uri)
        )
    }

    override fun showAd() {
        layoutContainerAd.visibility = View.VISIBLE
        // The container is emptied before adding, so repeated showAd calls, one per onCreate,
        // never stack a second banner.
        layoutContainerAd.removeAllViews()
        layoutContainerAd.addView(
            AdmobAdViewFactory(this).createAdView(
                AdSize.BANNER,
                getString(R.string.admob_banner_id)
            )
        )
    }

    override fun hideAd() {
        layoutContainerAd.visibility = View.GONE
        layoutContainerAd.removeAllViews()
    }

    override fun initFragments() {
        // Brush changes go straight to PhotoEditor, while emoji, text and sticker events below
        // pass through the presenter first.
        brushFragment.brushListener = object : BrushListener {
            override fun onColorChanged(colorCode: Int) {
                mPhotoEditor.brushColor = colorCode
            }

            override fun onOpacityChanged(opacity: Int) {
                mPhotoEditor.setOpacity(opacity)
            }

            override fun onBrushSizeChanged(brushSize: Int) {
                mPhotoEditor.brushSize = brushSize.toFloat()
            }
        }

        emojiFragment.listener = object : EmojiListener {
            override fun onEmojiClick(emojiUnicode: String) {
                presenter.addEmoji(emojiUnicode)
            }
        }

        textFragment.listener = object : TextDoneListener {
            override fun onDone(inputText: String, colorCode: Int) {
                presenter.addTextToEditor(inputText, colorCode)
            }
        }

        // The sticker fragment offers exactly these two drawables.
        stickerFragment.stickerList = arrayListOf(
            R.drawable.aa, R.drawable.bb
        )

        stickerFragment.listener = object : StickerListener {
            override fun onStickerClick(bitmap: Bitmap) {
                presenter.addImage(bitmap)
            }
        }
    }

    override fun editorUndo() {
        mPhotoEditor.undo()
    }

    override fun editorRedo() {
        mPhotoEditor.redo()
    }

    override fun saveBitmap() {

        // setClearViewsEnabled(false) keeps the added text, emoji and sticker views on the canvas
        // after rendering, so editing can continue after a save.
        mPhotoEditor.saveAsBitmap(SaveSettings.Builder()
            .setClearViewsEnabled(false)
            .build(), object : OnSaveBitmap {
            override fun onBitmapReady(bitmap: Bitmap) {
                bitmap?.let {
                    // A new manager is built for each save with a random UUID in the file name
                    // pattern, so separate saves write separate files.
                    imageSaverManager = ImageSaverManager.Builder
                        .setBitmap(bitmap)
                        .setPath(getString(R.string.images_path))
                        .setFileName(getString(R.string.images_file_pattern, UUID.randomUUID().toString()))
                        .setSaveListener(object : ImageSaverManager.SaveListener {
                            override fun onFailure(e: Exception) {
                                // Snackbars and hideProgress touch views, so they are posted to
                                // the UI thread whatever thread the saver reports on.
                                runOnUiThread {
                                    val snackbar = Snackbar
                                        .make(
                                            findViewById<ConstraintLayout>(R.id.constraintLayout),
                                            R.string.error,
                                            Snackbar.LENGTH_LONG
                                        )

                                    // Try again reuses the same manager, which means the same
                                    // bitmap and the same generated file name.
                                    snackbar.setAction(R.string.try_again) {
                                        presenter.saveImageToGallery()
                                    }

                                    snackbar.show()
                                    presenter.hideProgress()
                                }
                            }

                            override fun onSaved(
                                imageSaverManager: ImageSaverManager,
                                file: File
                            ) {
                                runOnUiThread {
                                    // The manager scans the saved path before the confirmation
                                    // appears.
                                    imageSaverManager.scan(
                                        this@EditorActivity,
                                        file.path
                                    )

                                    val snackbar = Snackbar
                                        .make(
                                            findViewById<ConstraintLayout>(R.id.constraintLayout),
                                            R.string.image_is_saved,
                                            Snackbar.LENGTH_LONG
                                        )

                                    snackbar.setAction(R.string.look) {
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        // The authority "$packageName.provider" has to match a
                                        // FileProvider declared for this package; the content Uri
                                        // together with FLAG_GRANT_READ_URI_PERMISSION lets the
                                        // viewer app read the file without a raw file path.
                                        val uri = FileProvider.getUriForFile(
                                            this@EditorActivity,
                                            "$packageName.provider",
                                            file
                                        )
                                        intent.setDataAndType(uri, "image/*")
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        startActivity(intent)
                                    }

                                    snackbar.show()
                                    presenter.hideProgress()
                                }
                            }
                        })
                        .build()

                    // The permission check comes after the manager is built, so both the direct
                    // branch and the later onRequestPermissionsResult path reach
                    // presenter.saveImageToGallery with imageSaverManager already set.
                    if (ContextCompat.checkSelfPermission(
                            this@EditorActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        presenter.saveImageToGallery()
                    } else {
                        ActivityCompat.requestPermissions(
                            this@EditorActivity,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            WRITE_EXTERNAL_STORAGE_PERMISSION_CODE
                        )
                    }
                }
            }
        })
    }

    override fun initEvents() {
        // While the filter strip is visible, a tap on the photo sends FILTER to the presenter
        // again; when the strip is hidden, taps on the photo do nothing here.
        photoEditorView.setOnClickListener {
            if (presenter.isFiltersViewVisible) {
                presenter.onToolSelected(ToolType.FILTER)
            }
        }

        ibClose.setOnClickListener { presenter.showConfirmationExitDialog() }
        ibPrev.setOnClickListener { presenter.onUndoClicked() }
        ibNext.setOnClickListener { presenter.onRedoClicked() }
        ibDownload.setOnClickListener { presenter.onDownloadClicked() }
    }

    override fun initToolView() {
        // Both tool and filter lists are horizontal rows whose size does not depend on their
        // content.
        rvConstraintTools.setHasFixedSize(true)
        rvConstraintTools.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
    }

    override fun setToolAdapter() {
        rvConstraintTools.adapter = toolAdapter
    }

    override fun initFilterView() {
        rvFilters.setHasFixedSize(true)
        rvFilters.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
    }

    override fun setFilterAdapter() {
        rvFilters.adapter = filterAdapter
    }

    override fun onToolSelected(toolType: ToolType) {
        // Tool clicks reaching the view are handed back to the presenter, which decides which
        // sheet or mode to open.
        presenter.onToolSelected(toolType)
    }

    override fun showBrushFragment() {
        // Drawing mode is switched on before the brush sheet opens, so strokes work as soon as it
        // is shown.
        mPhotoEditor.setBrushDrawingMode(true)
        brushFragment.show(supportFragmentManager, brushFragment.tag)
    }

    override fun showTextFragment() {
        textFragment.show(supportFragmentManager, textFragment.tag)
    }

    override fun showEmojiFragment() {
        emojiFragment.show(supportFragmentManager, emojiFragment.tag)
    }

    override fun showStickerFragment() {
        stickerFragment.show(supportFragmentManager, stickerFragment.tag)
    }

    override fun toggleVisibilityFiltersFragment(isVisible: Boolean) {
        // When visible, rvFilters' START and END are tied to the parent's START and END so it
        // spans the width; when hidden, START is tied to the parent's END and END is cleared, so
        // the strip sits just past the right edge.
        constraintSet.clone(mainContainer)

        if (isVisible) {
            // START is cleared before it is reconnected so the off-screen anchor from the hidden
            // state does not remain.
            constraintSet.clear(rvFilters.id, ConstraintSet.START)
            constraintSet.connect(
                rvFilters.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START
            )
            constraintSet.connect(
                rvFilters.id, ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END
            )
        } else {
            constraintSet.connect(
                rvFilters.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.END
            )
            constraintSet.clear(rvFilters.id, ConstraintSet.END)
        }

        val changeBounds = ChangeBounds()
        changeBounds.setDuration(350)
        // A 350 ms ChangeBounds with tension 1.0 gives a short pull back and overshoot as the
        // strip slides in or out.
        changeBounds.setInterpolator(AnticipateOvershootInterpolator(1.0f))

        // beginDelayedTransition has to come before applyTo so the constraint change is animated
        // instead of jumping.
        TransitionManager.beginDelayedTransition(mainContainer, changeBounds)
        constraintSet.applyTo(mainContainer)
    }

    override fun addTextToEditor(inputText: String?, colorCode: Int) {
        // A null text returns early and adds nothing to the canvas.
        mPhotoEditor.addText(inputText ?: return, colorCode)
    }

    override fun setBrushEraser() {
        mPhotoEditor.brushEraser()
    }

    override fun addEmoji(emojiUnicode: String) {
        mPhotoEditor.addEmoji(emojiUnicode)
    }

    override fun addImage(bitmap: Bitmap) {
        mPhotoEditor.addImage(bitmap)
    }

    override fun setFilterEffect(photoFilter: PhotoFilter) {
        mPhotoEditor.setFilterEffect(photoFilter)
    }

    override fun showProgress() {
        progressContainer.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressContainer.visibility = View.GONE
    }

    override fun saveImageToGallery() {
        imageSaverManager.saveImageToGallery()
    }

    override fun showConfirmationExitDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.agreement_closing_title)
            .setMessage(R.string.agreement_closing_message)
            .setPositiveButton(R.string.yes) { _, _ ->
                super.onBackPressed()
            }
            .setNegativeButton(R.string.no, null)
            .create()
            .show()
    }

    override fun showToastSignInToGoogle() {
        Toast.makeText(this, R.string.sign_in_to_google, Toast.LENGTH_SHORT).show()
    }

    override fun startPremiumActivity(flowType: PremiumFlowType) {
        val intent = Intent(applicationContext, PremiumActivity::class.java)
        // The flow type travels under the enum constant's name as the extra key; onActivityResult
        // reads it back with the same key.
        intent.putExtra(Extra.PREMIUM_FLOW_TYPE.name, flowType)
        startActivityForResult(intent, ResultCode.PREMIUM_ACTIVITY.code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            ResultCode.PREMIUM_ACTIVITY.code -> {
                // A missing result intent or a missing extra counts as an unsuccessful action.
                val isSuccessfulAction = data?.getBooleanExtra(Extra.IS_SUCCESSFUL_ACTION.name, false) ?: false
                // Only a successful REWARDED flow restarts saveBitmap; every other flow type, or
                // no type at all, is ignored.
                when (data?.getSerializableExtra(Extra.PREMIUM_FLOW_TYPE.name) as PremiumFlowType?) {
                    PremiumFlowType.REWARDED -> {
                        if (isSuccessfulAction) {
                            saveBitmap()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    internal val premiumSaleManager: PremiumSaleManager by lazy {
        // Built on first access from the application context; productId reads hasSale from it to
        // choose which product id to request.
        PremiumSaleManager(this.applicationContext)
    }

    // Blocks the calling thread until the billing experiment returns a product id, so it is first
    // read on an IO thread
    private val productId: String? by lazy {
        runBlocking {
            // With a sale active, the sale product id is requested; otherwise the regular one.
            if (premiumSaleManager.hasSale) {
                BillingExperimentManager.getSaleProductId()
            } else {
                BillingExperimentManager.getProductId()
            }
        }
    }
}
