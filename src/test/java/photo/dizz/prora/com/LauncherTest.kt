/*
 * Drives StartActivity under Robolectric and checks where each launch intent leads and how a
 * chosen image reaches the editor. Every launch builds the activity through setup, and the helpers
 * then read the result from the activity's shadow: either the next started intent or whether the
 * start screen stayed up. The routing test depends on its order. Billing is cleared first, then
 * three launches run with no purchase, and only then is a purchase recorded for the final plain
 * launch. The image test uses one activity for all four selections.
 */
package photo.dizz.prora.com

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import app.helpers.mylib.billing.BillingUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import photo.dizz.prora.com.constants.Extra
import photo.dizz.prora.com.constants.Screen
import photo.dizz.prora.com.constants.SelectPhotoType
import photo.dizz.prora.com.presentation.editor.ui.EditorActivity
import photo.dizz.prora.com.presentation.premium.ui.PremiumActivity
import photo.dizz.prora.com.presentation.start.ui.SelectImageFragment
import photo.dizz.prora.com.presentation.start.ui.StartActivity
import photo.dizz.prora.com.presentation.start_video.ui.StartVideoActivity

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    /**
     * The cast throws if the test application is not the app's App class.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    /**
     * The default intent carries no extras. With nothing purchased, the test expects that launch
     * to be routed on to the pitch.
     */
    private fun launch(intent: Intent = Intent(app, StartActivity::class.java)) =
        Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()

    /**
     * A routing launch finishes itself, so the start screen counts as shown only when the activity
     * is not finishing and its choose-photo button is visible.
     */
    private fun startScreenShown(a: StartActivity) =
        !a.isFinishing && a.findViewById<View>(R.id.btnChoosePhoto).visibility == View.VISIBLE

    /**
     * Pops one intent from the shadow's started queue, so each call consumes exactly one start. It
     * fails unless that start targets EditorActivity, and it returns the image URI extra, or null
     * when the extra is missing.
     */
    private fun editorUri(a: Activity): Uri? = shadowOf(a).nextStartedActivity.let {
        assertEquals(EditorActivity::class.java.name, it.component?.className)
        it.getParcelableExtra(EditorActivity.EXTRA_IMAGE_URI)
    }

    /** The sale reminder goes to the premium screen, no premium to the pitch, else the start screen. */
    @Test
    fun routesByIntent() {
        // BillingUtils is a process-wide singleton. Clearing it drops purchases and listeners left
        // by other tests, so the first three launches see no premium.
        BillingUtils.getInstance().clearForTest()
        // A reminder-style intent asking for the premium screen after loading. The test expects
        // HAS_SALE, SCREEN_AFTER_SKIP and PUSH_NUMBER 4 to be forwarded unchanged to
        // PremiumActivity.
        val sale = launch(Intent(app, StartActivity::class.java)
            .putExtra(Extra.SCREEN_AFTER_LOAD.name, Screen.PREMIUM)
            .putExtra(Extra.SCREEN_AFTER_SKIP.name, Screen.START)
            .putExtra(Extra.IS_FORCE_LOADING.name, true)
            .putExtra(Extra.HAS_SALE.name, true)
            .putExtra(Extra.PUSH_NUMBER.name, 4))
        assertTrue(sale.isFinishing)
        val premium = shadowOf(sale).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, premium.component?.className)
        assertTrue(premium.getBooleanExtra(Extra.HAS_SALE.name, false))
        assertEquals(Screen.START, premium.getSerializableExtra(Extra.SCREEN_AFTER_SKIP.name))
        assertEquals(4, premium.getIntExtra(Extra.PUSH_NUMBER.name, 0))

        // With no extras and no purchase, the activity is expected to finish and open the pitch.
        val pitch = launch()
        assertTrue(pitch.isFinishing)
        assertEquals(StartVideoActivity::class.java.name, shadowOf(pitch).nextStartedActivity.component?.className)

        // IS_FORCE_LOADING alone keeps the start screen without a purchase. recordPurchaseForTest
        // adds the SKU at once, so the next plain launch sees it before the posted event runs.
        assertTrue(startScreenShown(launch(Intent(app, StartActivity::class.java).putExtra(Extra.IS_FORCE_LOADING.name, true))))
        BillingUtils.getInstance().recordPurchaseForTest("premium_subscription", "order-1")
        assertTrue(startScreenShown(launch()))
    }

    /** Choose photo opens the sheet; demo, list, gallery and camera open the editor on their image. */
    @Test
    fun chosenImageOpensTheEditor() {
        // Force loading keeps this activity on the start screen whatever billing state earlier
        // tests left behind.
        val a = launch(Intent(app, StartActivity::class.java).putExtra(Extra.IS_FORCE_LOADING.name, true))
        a.findViewById<View>(R.id.btnChoosePhoto).performClick()
        // The sheet is added by a fragment transaction, which runs only once the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the sheet is missing or was added twice.
        val sheet = a.supportFragmentManager.fragments.filterIsInstance<SelectImageFragment>().single()
        sheet.view!!.findViewById<View>(R.id.layoutDemo).performClick()
        // The demo URI is built from the package name and the drawable's resource id.
        assertEquals(Uri.parse("android.resource://photo.dizz.prora.com/${R.drawable.demo_photo}"), editorUri(a))

        val listed = Uri.parse("content://photo.dizz.prora.com.provider/external/p.jpg")
        // A listed image goes straight to the editor without starting any picker.
        a.onSelect(SelectPhotoType.LIST, listed)
        assertEquals(listed, editorUri(a))

        a.onSelect(SelectPhotoType.GALLERY)
        // Gallery starts an ACTION_PICK for a result. receiveResult hands back the picked URI as
        // the result data, and the editor must receive that same URI.
        val pick = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(picked, editorUri(a))

        a.onSelect(SelectPhotoType.CAMERA)
        val capture = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The camera is given a content URI from the app's provider as its output. The result
        // below carries null data, yet the editor must still open on that output URI.
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", output.scheme)
        assertEquals("photo.dizz.prora.com.provider", output.authority)
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null)
        assertEquals(output, editorUri(a))

        // After a cancelled pick, the test expects the next started intent to be a pick again
        // rather than the editor.
        a.onSelect(SelectPhotoType.GALLERY)
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(Intent.ACTION_PICK, shadowOf(a).nextStartedActivity.action)
    }
}
