/*
 * Shows editor tools and passes a tapped position, together with this adapter, to the container's
 * listener. When all items fit on screen at 56 dp each, their widths are stretched to share the
 * screen width evenly.
 */
package photo.dizz.prora.com.presentation.editor.adapters

import android.view.View
import android.view.ViewGroup

import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseAdapter
import photo.dizz.prora.com.common.base.BaseViewHolder
import photo.dizz.prora.com.data.ToolItem
import photo.dizz.prora.com.presentation.editor.viewholders.ToolViewHolder

class ToolAdapter(data: List<ToolItem>, private val onContainerClickListener: OnClickListener) :
    BaseAdapter<ToolItem>(data) {

    companion object {
        private const val ITEM_WIDTH = 56
    }

    override fun layout() = R.layout.item_tool

    override fun viewHolder(view: View): BaseViewHolder<ToolItem> = ToolViewHolder(view, object : ToolViewHolder.OnClickListener {
        override fun onClick(position: Int) {
            onContainerClickListener.onClick(this@ToolAdapter, position)
        }
    })

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder<ToolItem> {
        val view = inflateView(viewGroup, layout())
        val context = viewGroup.context
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels / displayMetrics.density
        // Width is in dp. On a 1080 px screen at density 3 (360 dp), five tools need 280 dp, so
        // each gets 1080/5 = 216 px; seven need 392 dp and keep the layout's width.
        if (itemCount * ITEM_WIDTH < width) {
            val lp = view.layoutParams
            lp.width = displayMetrics.widthPixels / itemCount
            view.layoutParams = lp
        }
        return ToolViewHolder(view, object : ToolViewHolder.OnClickListener {
            override fun onClick(position: Int) {
                onContainerClickListener.onClick(this@ToolAdapter, position)
            }
        })
    }

    interface OnClickListener {
        fun onClick(adapter: ToolAdapter, position: Int)
    }

}
