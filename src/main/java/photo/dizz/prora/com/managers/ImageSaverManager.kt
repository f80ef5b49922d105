/*
 * Writes a bitmap as a PNG to a folder under external storage on a background thread, reports the
 * outcome through a listener, and can ask the media scanner to index the saved file. Settings are
 * gathered in the companion object, and build copies them into a new instance, so every setter
 * must run before build. The companion keeps its values between builds, so a field left unset
 * reuses the last value given.
 */
package photo.dizz.prora.com.managers

import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageSaverManager private constructor(builder: Builder) {

    /**
     * These fields take the companion's current values when the instance is constructed; the
     * builder argument itself is not read.
     */
    private var bitmap = Builder.bitmap
    private var path = Builder.path
    private var fileName = Builder.fileName
    private var saveListener = Builder.saveListener

    companion object Builder {
        private var bitmap: Bitmap? = null
        private var path: String? = null
        private var fileName: String? = null
        private var saveListener: SaveListener? = null

        fun setBitmap(bitmap: Bitmap?) : Builder {
            this.bitmap = bitmap
            return this
        }

        fun setPath(path: String?) :Builder {
            this.path = path
            return this
        }

        fun setFileName(fileName: String?) :Builder  {
            this.fileName = fileName
            return this
        }

        fun setSaveListener(saveListener: SaveListener) :Builder  {
            this.saveListener = saveListener
            return this
        }

        fun build(): ImageSaverManager {
            return ImageSaverManager(this)
        }
    }

    fun saveImageToGallery() {
        val thread = Thread(Runnable {
            val sdCard = Environment.getExternalStorageDirectory()
            val dirPath = sdCard.absolutePath + "/$path"

            val file = File(dirPath, fileName)

            file.parentFile.mkdirs()
            // Any older file of the same name is removed first. If deletion fails and the file
            // remains, the write below is skipped and onSaved is still called.
            file.delete()

            if (!file.exists()) {
                try {
                    // The stream is closed after the write; a write that compress reports as failed
                    // counts as a failure.
                    if (FileOutputStream(file).use { bitmap?.compress(Bitmap.CompressFormat.PNG, 100, it) } != true) {
                        throw IOException("The image was not written to $file")
                    }
                } catch (e: Exception) {
                    saveListener?.onFailure(e)
                    return@Runnable
                }
            }

            // onSaved is called only when the write did not fail, and it runs on the worker thread
            // rather than the main thread.
            saveListener?.onSaved(this, file)
        })
        thread.start()
    }

    /**
     * The scan is declared as image/png, the data that saveImageToGallery writes.
     */
    fun scan(activity: Activity, filePath: String) {
        // The completion listener passed here is null, so nothing reports when the scan finishes.
        MediaScannerConnection.scanFile(activity,
                arrayOf(filePath), arrayOf("image/png"), null)
    }

    interface SaveListener {
        fun onSaved(sender: ImageSaverManager, file: File)

        fun onFailure(exception: Exception)
    }
}
