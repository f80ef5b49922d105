package photo.dizz.prora.com.common.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are inflated from layout() and bound by the holder from viewHolder().
 */
abstract class BaseAdapter<T>(data: List<T>) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    private var data: List<T> = data

    abstract fun layout(): Int

    abstract fun viewHolder(view: View): BaseViewHolder<T>

    fun inflateView(viewGroup: ViewGroup, layout: Int): View =
        LayoutInflater.from(viewGroup.context).inflate(layout, viewGroup, false)

    fun setData(data: MutableList<T>) {
        this.data = data
        notifyDataSetChanged()
    }

    operator fun get(position: Int): T = data[position]

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder<T> =
        viewHolder(inflateView(viewGroup, layout()))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.item = data[position]
        holder.position = position
        holder.bind()
    }

    override fun getItemCount(): Int = data.size
}
