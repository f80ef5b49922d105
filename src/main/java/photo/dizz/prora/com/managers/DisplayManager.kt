package photo.dizz.prora.com.managers

import android.content.Context

class DisplayManager(private val context: Context) {

    fun convertPixelsToDp(px: Float): Int = (px / context.resources.displayMetrics.density).toInt()
}
