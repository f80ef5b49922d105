package photo.dizz.prora.com.common.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * BaseAdapter sets item and position before it calls bind.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var item: T? = null

    @get:JvmName("getItemPosition")
    var position: Int? = null

    fun context(): Context = itemView.context

    abstract fun bind()
}
