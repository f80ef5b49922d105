/*
 * Shows one color as a swatch background and reports taps on the swatch, by list position, to an
 * optional listener.
 */
package photo.dizz.prora.com.presentation.editor.viewholders

import android.view.View

import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseViewHolder
import photo.dizz.prora.com.presentation.editor.listeners.ColorPickerListener

class ColorPickerViewHolder(
    itemView: View,
    private val listener: ColorPickerListener?
) : BaseViewHolder<Int>(itemView) {

    override fun bind() {
        // The item is the color int itself, so it must be set before bind runs, or item!! throws.
        itemView.findViewById<View>(R.id.viewColor).setBackgroundColor(item!!)
        itemView.findViewById<View>(R.id.viewColor).setOnClickListener {
            listener?.onClick(position!!)
        }
    }
}
