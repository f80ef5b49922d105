/*
 * Binds one filter entry with a readable title made from the filter's name and a preview bitmap
 * loaded from an assets path. A click on the whole row reports the filter to an optional listener.
 */
package photo.dizz.prora.com.presentation.editor.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseViewHolder
import photo.dizz.prora.com.data.FilterItem
import photo.dizz.prora.com.managers.BitmapManager
import photo.dizz.prora.com.presentation.editor.listeners.FilterListener

class FilterViewHolder(
    itemView: View,
    private val filterListener: FilterListener?
) : BaseViewHolder<FilterItem>(itemView) {

    override fun bind() {

        // Underscores become spaces after upper-casing, so a name such as AUTO_FIX shows as "AUTO
        // FIX". The no-argument toUpperCase uses the default locale.
        itemView.findViewById<TextView>(R.id.tvTitle).text = item!!.photoFilter.name.toUpperCase().replace("_", " ")
        // The preview is requested again from item.path on every bind.
        itemView.findViewById<ImageView>(R.id.ivImage).setImageBitmap(BitmapManager.getFromAssets(context(), item!!.path))

        itemView.findViewById<ConstraintLayout>(R.id.constraintLayout).setOnClickListener {
            filterListener?.onClick(item!!.photoFilter)
        }
    }

}
