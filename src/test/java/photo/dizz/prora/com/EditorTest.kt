package photo.dizz.prora.com

import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import photo.dizz.prora.com.presentation.editor.ui.EditorActivity

@RunWith(RobolectricTestRunner::class)
class EditorTest {

    @Test
    fun opensTheImageFromTheUri() {
        val app = RuntimeEnvironment.getApplication() as App
        val uri = Uri.parse("android.resource://${app.packageName}/${R.drawable.demo_photo}")
        val activity = Robolectric.buildActivity(EditorActivity::class.java,
            Intent(app, EditorActivity::class.java).putExtra(EditorActivity.EXTRA_IMAGE_URI, uri)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.findViewById<ja.burhanrashid52.photoeditor.PhotoEditorView>(R.id.photoEditorView).source.drawable)
    }
}
