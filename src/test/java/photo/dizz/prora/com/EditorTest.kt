package photo.dizz.prora.com

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.helpers.mylib.billing.BillingUtils
import com.billing.experiment.library.BillingExperimentManager
import ja.burhanrashid52.photoeditor.DrawingView
import ja.burhanrashid52.photoeditor.PhotoEditorView
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import photo.dizz.prora.com.constants.Extra
import photo.dizz.prora.com.constants.PremiumFlowType
import photo.dizz.prora.com.presentation.editor.fragments.BrushFragment
import photo.dizz.prora.com.presentation.editor.fragments.EmojiFragment
import photo.dizz.prora.com.presentation.editor.fragments.StickerFragment
import photo.dizz.prora.com.presentation.editor.fragments.TextFragment
import photo.dizz.prora.com.presentation.editor.ui.EditorActivity
import photo.dizz.prora.com.presentation.premium.ui.PremiumActivity

@RunWith(RobolectricTestRunner::class)
class EditorTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val brush = 0
    private val text = 1
    private val eraser = 2
    private val filter = 3
    private val emoji = 4
    private val sticker = 5

    @Before
    fun clearBilling() = BillingUtils.getInstance().clearForTest()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun editorIntent() = Intent(app, EditorActivity::class.java).putExtra(EditorActivity.EXTRA_IMAGE_URI,
        Uri.parse("android.resource://${app.packageName}/${R.drawable.demo_photo}"))

    private fun launch(premium: Boolean = false): EditorActivity {
        if (premium) BillingUtils.getInstance().recordPurchaseForTest("premium_subscription", "order-1")
        return Robolectric.buildActivity(EditorActivity::class.java, editorIntent()).setup().get()
            .also { a -> waitFor { a.presenter.hasPremium == premium && (premium || a.findViewById<ViewGroup>(R.id.layoutContainerAd).childCount > 0) } }
    }

    private fun EditorActivity.tapTool(position: Int) {
        val tools = findViewById<RecyclerView>(R.id.rvConstraintTools)
        tools.scrollToPosition(position)
        idle()
        tools.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private inline fun <reified T : DialogFragment> EditorActivity.sheet() =
        supportFragmentManager.fragments.filterIsInstance<T>().single().view!!

    private fun EditorActivity.editorView() = findViewById<PhotoEditorView>(R.id.photoEditorView)

    private fun EditorActivity.premiumFlowStarted(): PremiumFlowType? {
        val started = shadowOf(this).nextStartedActivityForResult ?: return null
        assertEquals(PremiumActivity::class.java.name, started.intent.component!!.className)
        return started.intent.getSerializableExtra(Extra.PREMIUM_FLOW_TYPE.name) as PremiumFlowType
    }

    private fun EditorActivity.filtersOpen() =
        (findViewById<View>(R.id.rvFilters).layoutParams as ConstraintLayout.LayoutParams).endToEnd ==
            ConstraintLayout.LayoutParams.PARENT_ID

    private fun picturesPath() = File(Environment.getExternalStorageDirectory(), app.getString(R.string.images_path))

    private fun EditorActivity.texts(id: Int) = ArrayList<View>()
        .also { window.decorView.findViewsWithText(it, app.getString(id), View.FIND_VIEWS_WITH_TEXT) }

    private fun savedImage(): File? = picturesPath()
        .listFiles()?.singleOrNull { it.name.matches(Regex("IMG_[-0-9a-f]{36}\\.png")) }

    private fun EditorActivity.waitForSavedImage(): File? {
        val progress = findViewById<View>(R.id.progressContainer)
        waitFor { progress.visibility != View.VISIBLE && savedImage() != null }
        return savedImage()?.takeIf { progress.visibility == View.GONE && it.length() > 0 }
    }

    /** The image from the URI shows. */
    @Test
    fun opensTheImageFromTheUri() {
        assertNotNull(launch().editorView().source.drawable)
    }

    /** The editor opens while the billing experiment is still answering; the banner follows. */
    @Test
    fun opensWhileTheProductIdIsStillLoading() {
        val fetch = CompletableDeferred<Unit>()
        BillingExperimentManager::class.java.getDeclaredField("fetchingConfigDeferred")
            .apply { isAccessible = true }.set(null, fetch)
        Thread { Thread.sleep(3000); fetch.complete(Unit) }.start()
        val started = System.currentTimeMillis()
        val activity = Robolectric.buildActivity(EditorActivity::class.java, editorIntent()).setup().get()
        assertTrue(System.currentTimeMillis() - started < 2000)
        assertTrue(waitFor(8000) { activity.findViewById<ViewGroup>(R.id.layoutContainerAd).childCount == 1 })
    }

    /** Brush, text, eraser and emoji tools reach the editor; blank text adds nothing. */
    @Test
    fun freeToolsReachTheEditor() {
        val activity = launch()
        val editorView = activity.editorView()
        val drawing = (0 until editorView.childCount).map { editorView.getChildAt(it) }.filterIsInstance<DrawingView>().single()
        assertFalse(drawing.isDrawingEnabled)
        activity.tapTool(eraser)
        assertTrue(drawing.isDrawingEnabled)

        activity.tapTool(brush)
        activity.sheet<BrushFragment>().findViewById<SeekBar>(R.id.sbSize).setProgress(37)
        assertEquals(37f, drawing.currentShapeBuilder.shapeSize)

        val children = editorView.childCount
        for (input in listOf("Hello", "   ", "")) {
            activity.tapTool(text)
            val dialog = activity.sheet<TextFragment>()
            dialog.findViewById<EditText>(R.id.etText).setText(input)
            dialog.findViewById<View>(R.id.btnDone).performClick()
            idle()
        }
        assertEquals(children + 1, editorView.childCount)

        activity.tapTool(emoji)
        val emojis = activity.sheet<EmojiFragment>().findViewById<RecyclerView>(R.id.rvEmoji)
        emojis.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvEmoji).performClick()
        idle()
        assertEquals(children + 2, editorView.childCount)
        assertNull(activity.premiumFlowStarted())
    }

    /** Without premium, filter, sticker and every 10th tool tap open the premium screen; the banner shows. */
    @Test
    fun withoutPremiumFilterStickerAndTenthTapOpenThePremiumScreen() {
        val activity = launch()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutContainerAd).visibility)
        activity.tapTool(filter)
        assertEquals(PremiumFlowType.DEFAULT, activity.premiumFlowStarted())
        assertFalse(activity.filtersOpen())
        activity.tapTool(sticker)
        assertEquals(PremiumFlowType.DEFAULT, activity.premiumFlowStarted())
        repeat(7) { activity.tapTool(eraser) }
        assertNull(activity.premiumFlowStarted())
        activity.tapTool(eraser)
        assertEquals(PremiumFlowType.DEFAULT, activity.premiumFlowStarted())
    }

    /** With premium, filter toggles the strip, stickers show; back closes the strip first, then asks to leave. */
    @Test
    fun withPremiumFilterAndStickersWorkAndBackClosesTheStripFirst() {
        val activity = launch(premium = true)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutContainerAd).visibility)
        activity.tapTool(sticker)
        activity.sheet<StickerFragment>()
        val stickerDialog = ShadowDialog.getLatestDialog()
        activity.tapTool(filter)
        assertTrue(activity.filtersOpen())
        assertNull(activity.premiumFlowStarted())

        activity.onBackPressed()
        idle()
        assertFalse(activity.filtersOpen())
        assertSame(stickerDialog, ShadowDialog.getLatestDialog())

        activity.onBackPressed()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    /** Download with premium saves a PNG (back refused meanwhile) and offers "look". */
    @Test
    fun downloadWithPremiumSavesAPngAndOffersLook() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = launch(premium = true)
        val progress = activity.findViewById<View>(R.id.progressContainer)
        activity.findViewById<View>(R.id.ibDownload).performClick()
        val looper = shadowOf(Looper.getMainLooper())
        var steps = 0
        while (progress.visibility != View.VISIBLE && steps++ < 50) looper.runOneTask()
        assertEquals(View.VISIBLE, progress.visibility)
        activity.onBackPressed()
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(activity.isFinishing)

        assertNotNull(activity.waitForSavedImage())
        idle()
        activity.texts(R.string.look).single().performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    /** A save that can't be written shows only the error, with "try again", and hides the progress. */
    @Test
    fun failedSaveShowsOnlyTheErrorAndHidesTheProgress() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        picturesPath().apply { parentFile!!.mkdirs(); writeText("a file where the folder goes") }
        val activity = launch(premium = true)
        activity.findViewById<View>(R.id.ibDownload).performClick()
        assertTrue(waitFor { activity.texts(R.string.try_again).isNotEmpty() })
        assertFalse(waitFor(1000) { activity.texts(R.string.image_is_saved).isNotEmpty() })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressContainer).visibility)
        activity.onBackPressed()
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }

    /** Download without premium opens the REWARDED premium flow, whose success saves. */
    @Test
    fun downloadWithoutPremiumSavesAfterTheRewardedFlowSucceeds() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = launch()
        activity.findViewById<View>(R.id.ibDownload).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PremiumFlowType.REWARDED, started.intent.getSerializableExtra(Extra.PREMIUM_FLOW_TYPE.name))
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressContainer).visibility)

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent()
            .putExtra(Extra.IS_SUCCESSFUL_ACTION.name, true)
            .putExtra(Extra.PREMIUM_FLOW_TYPE.name, PremiumFlowType.REWARDED))
        assertNotNull(activity.waitForSavedImage())
    }
}
