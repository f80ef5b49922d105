/*
 * Shows a list of int items as sticker rows using item_sticker; each view holder is handed the
 * optional sticker listener.
 */
package photo.dizz.prora.com.presentation.editor.adapters

import android.view.View

import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseAdapter
import photo.dizz.prora.com.presentation.editor.listeners.StickerListener
import photo.dizz.prora.com.presentation.editor.viewholders.StickerViewHolder

class StickerAdapter(data: List<Int>, private val stickerListener: StickerListener?) :
    BaseAdapter<Int>(data) {

    override fun viewHolder(view: View) = StickerViewHolder(view, stickerListener)

    override fun layout(): Int = R.layout.item_sticker

}
