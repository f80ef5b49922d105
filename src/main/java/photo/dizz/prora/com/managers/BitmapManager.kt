package photo.dizz.prora.com.managers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.IOException
import java.io.InputStream

class BitmapManager {
    companion object {
        /**
         * Returns null when the asset cannot be opened, since the IOException is only printed, and
         * also when BitmapFactory cannot decode the stream.
         */
        fun getFromAssets(context: Context, fileName: String):Bitmap? {
            val assetManager = context.getAssets()

            var istr: InputStream
            var bitmap: Bitmap? = null
            try {
                istr = assetManager.open(fileName)
                bitmap = istr.use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return bitmap
        }
    }
}
