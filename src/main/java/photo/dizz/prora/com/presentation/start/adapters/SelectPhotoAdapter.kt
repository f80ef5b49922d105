/*
 * Adapts a list of image file paths for display: each path is bound by a SelectPhotoViewHolder
 * built from the item_select_photo layout.
 */
package photo.dizz.prora.com.presentation.start.adapters

import android.view.View
import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseAdapter
import photo.dizz.prora.com.common.base.BaseViewHolder
import photo.dizz.prora.com.presentation.start.listeners.SelectGalleryPhotoListener
import photo.dizz.prora.com.presentation.start.viewholders.SelectPhotoViewHolder

class SelectPhotoAdapter(
    data: MutableList<String>,
    private val listener : SelectGalleryPhotoListener
): BaseAdapter<String>(data) {

    /**
     * Every holder receives the same listener instance that was passed to the adapter.
     */
    override fun viewHolder(view: View): BaseViewHolder<String> = SelectPhotoViewHolder(view, listener)

    override fun layout(): Int = R.layout.item_select_photo
}
