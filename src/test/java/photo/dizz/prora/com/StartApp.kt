package photo.dizz.prora.com

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import photo.dizz.prora.com.presentation.start.ui.StartActivity

/**
 * Starts the app in its host, Robolectric, and walks it as a user would: the launcher, the pitch
 * (Start twice, then Skip), the start screen, the demo photo, the editor. Prints what each screen
 * shows and writes its screenshot under target/screens/. It shows; it asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // Expects the launcher to forward at once, so the first screen shown is the pitch.
        var screen: Activity = next(Robolectric.buildActivity(StartActivity::class.java).setup().get())
        show(screen, "1-pitch")
        click(screen, R.id.btnStart)
        show(screen, "2-pitch-second")
        click(screen, R.id.btnStart)
        // the interstitial loads, then the pitch polls for it every 50 ms and shows it; Skip follows
        val skip = screen.findViewById<View>(R.id.tvSkip)
        // The result is ignored because this walk asserts nothing, and the screenshot is taken
        // either way.
        waitFor(2000) { skip.visibility == View.VISIBLE }
        show(screen, "3-pitch-after-ad")
        click(screen, R.id.tvSkip)
        screen = next(screen)
        show(screen, "4-start")
        click(screen, R.id.btnChoosePhoto)
        // last() takes the most recently added fragment, expected to be the sheet that the click
        // opened.
        val sheet = (screen as FragmentActivity).supportFragmentManager.fragments.last()
        sheet.view!!.findViewById<View>(R.id.layoutDemo).performClick()
        screen = next(screen)
        show(screen, "5-editor")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun next(from: Activity): Activity {
        idle()
        val intent = shadowOf(from).nextStartedActivity
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun show(activity: Activity, name: String) {
        idle()
        val root = activity.window.decorView
        println("== $name: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("   $it") }
        // createBitmap throws on a zero width or height, e.g. before layout, so both are kept at
        // least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and mkdirs creates target/screens when it
        // is missing.
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: ${file.absolutePath}")
    }

    /**
     * Skips whole hidden or gone subtrees and blank texts, and lists texts depth-first in child
     * order.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
