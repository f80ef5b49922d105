/*
 * Shows one emoji string in a text view and passes that string to an optional listener when it is
 * tapped.
 */
package photo.dizz.prora.com.presentation.editor.viewholders

import android.view.View
import android.widget.TextView

import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseViewHolder
import photo.dizz.prora.com.presentation.editor.listeners.EmojiListener

class EmojiViewHolder(
    itemView: View,
    private val emojiListener: EmojiListener?
) : BaseViewHolder<String>(itemView) {

    override fun bind() {

        itemView.findViewById<TextView>(R.id.tvEmoji).text = item

        itemView.findViewById<TextView>(R.id.tvEmoji).setOnClickListener {
            // The item is read when the tap happens, so a tap on a holder whose item is null is
            // ignored instead of throwing on item!!.
            if (item == null) return@setOnClickListener
            emojiListener?.onEmojiClick(item!!)
        }

    }

}
