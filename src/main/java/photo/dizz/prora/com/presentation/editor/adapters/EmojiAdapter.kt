/*
 * Shows emoji strings in rows of the item_emoji layout; every view holder gets the same listener,
 * which may be null, to report to.
 */
package photo.dizz.prora.com.presentation.editor.adapters

import android.view.View

import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseAdapter
import photo.dizz.prora.com.common.base.BaseViewHolder
import photo.dizz.prora.com.presentation.editor.listeners.EmojiListener
import photo.dizz.prora.com.presentation.editor.viewholders.EmojiViewHolder

class EmojiAdapter(data: List<String>, private val emojiListener: EmojiListener?) :
    BaseAdapter<String>(data) {

    override fun layout(): Int = R.layout.item_emoji

    override fun viewHolder(view: View): BaseViewHolder<String> = EmojiViewHolder(view, emojiListener)

}
