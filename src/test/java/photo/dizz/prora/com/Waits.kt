package photo.dizz.prora.com

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Idles the paused main looper until condition holds or millis pass; work on other threads gets
 * real time in between.
 */
fun waitFor(millis: Long = 5000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    // The loop runs at least once, so millis 0 still checks once. The 20 ms sleeps give other
    // threads time.
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
    return false
}
