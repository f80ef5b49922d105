/*
 * Decodes an app asset into a Bitmap by file name and closes the stream after decoding. The result
 * is null when the asset cannot be opened or its data cannot be decoded.
 */
package photo.dizz.prora.com.managers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.IOException

class BitmapManager {
    companion object {
        fun getFromAssets(context: Context, fileName: String):Bitmap? {
            var bitmap: Bitmap? = null
            try {
                bitmap = context.assets.open(fileName).use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return bitmap
        }
    }
}
