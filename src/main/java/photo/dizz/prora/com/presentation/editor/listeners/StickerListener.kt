/*
 * Reports the bitmap of the sticker the user chose.
 */
package photo.dizz.prora.com.presentation.editor.listeners

import android.graphics.Bitmap

interface StickerListener {

    fun onStickerClick(bitmap: Bitmap)
}
