/*
 * Shows one sticker drawable in an image view and, when it is tapped, decodes that drawable into a
 * bitmap for an optional listener.
 */
package photo.dizz.prora.com.presentation.editor.viewholders

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView

import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseViewHolder
import photo.dizz.prora.com.presentation.editor.listeners.StickerListener

class StickerViewHolder(
    itemView: View,
    private val stickerListener: StickerListener?
) : BaseViewHolder<Int>(itemView) {

    override fun bind() {

        itemView.findViewById<ImageView>(R.id.ivSticker).setImageResource(item!!)

        itemView.findViewById<ImageView>(R.id.ivSticker).setOnClickListener {
            if (item == null) return@setOnClickListener
            // Decoding happens on each tap, not at bind time, so every tap gives the listener a
            // newly decoded Bitmap.
            stickerListener?.onStickerClick(BitmapFactory.decodeResource(context().resources, item!!))
        }

    }

}
