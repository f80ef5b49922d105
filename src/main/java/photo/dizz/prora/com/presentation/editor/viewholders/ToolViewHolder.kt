/*
 * Binds one editor tool entry. Its title and icon come from resource ids, its background color
 * shows whether it is selected, and a click on the row reports the position through the nested
 * callback. Unlike the listeners in the other holders, this callback is required and not nullable.
 */
package photo.dizz.prora.com.presentation.editor.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseViewHolder
import photo.dizz.prora.com.data.ToolItem

class ToolViewHolder(
    itemView: View,
    private val onContainerClickListener: OnClickListener
) : BaseViewHolder<ToolItem>(itemView) {

    override fun bind() {

        itemView.findViewById<TextView>(R.id.tvTitle).text = context().getString(item!!.titleRes)

        itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(item!!.iconRes)

        itemView.findViewById<ConstraintLayout>(R.id.constraintLayout)?.setOnClickListener {
            onContainerClickListener.onClick(position!!)
        }

        // Both branches set a color, so the row never keeps a background set by an earlier bind.
        // The isSelected flag picks the active color or the normal one.
        if (item!!.isSelected) {
            itemView.findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(context().resources.getColor(R.color.colorToolActive))
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.constraintLayout).setBackgroundColor(context().resources.getColor(R.color.colorTool))
        }
    }

    /**
     * Receives the position of the clicked holder, read when the tap happens.
     */
    interface OnClickListener {
        fun onClick(position: Int)
    }

}
