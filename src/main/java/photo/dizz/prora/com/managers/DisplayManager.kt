package photo.dizz.prora.com.managers

import android.content.Context

class DisplayManager(private val context: Context) {

    fun convertDpToPixels(dp: Float): Int = (dp * context.resources.displayMetrics.density).toInt()
}
