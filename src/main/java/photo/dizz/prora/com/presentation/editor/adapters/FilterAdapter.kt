/*
 * Lists photo filters with preview image paths for filter view holders. By default the list comes
 * from a fixed name array matched against the editor library's PhotoFilter values. Only names the
 * library knows appear, and they keep the array's order.
 */
package photo.dizz.prora.com.presentation.editor.adapters

import android.content.Context
import android.view.View

import ja.burhanrashid52.photoeditor.PhotoFilter

import java.util.Locale

import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseAdapter
import photo.dizz.prora.com.common.base.BaseViewHolder
import photo.dizz.prora.com.data.FilterItem
import photo.dizz.prora.com.presentation.editor.listeners.FilterListener
import photo.dizz.prora.com.presentation.editor.viewholders.FilterViewHolder

class FilterAdapter(filterList: MutableList<FilterItem>, private val filterListener: FilterListener?) :
    BaseAdapter<FilterItem>(filterList) {

    /**
     * The cast holds because the default list is built with mutableListOf.
     */
    constructor(context: Context?, filterListener: FilterListener?) :
            this(getDefaultFilterList(context) as MutableList<FilterItem>, filterListener)

    override fun layout() = R.layout.item_filter

    override fun viewHolder(view: View): BaseViewHolder<FilterItem> =
            FilterViewHolder(view, filterListener)

    companion object {
        fun getDefaultFilterList(context: Context?): List<FilterItem> {
            val filterItems = mutableListOf<FilterItem>()
            val filterNames = PhotoFilter.values().map { it.name }
            val filterArray = arrayOf(
                "ordinal",
                "auto_fix",
                "brightness",
                "contrast",
                "documentary",
                "due_tone",
                "fill_light",
                "fish_eye",
                "grain",
                "gray_scale",
                "lomish",
                "negative",
                "posterize",
                "saturate",
                "sepia",
                "sharpen",
                "temperature",
                "tint",
                "vignette",
                "cross_process",
                "black_white",
                "flip_horizontal",
                "flip_vertical",
                "rotate"
            )

            // With a null context no path can be formatted, so the list stays empty.
            context?.let { context ->
                filterArray.forEach {
                    // Locale.ROOT keeps upper-casing the same in every locale: "auto_fix" becomes
                    // "AUTO_FIX" and is kept only if PhotoFilter has that constant. Names with no
                    // match are skipped silently.
                    if (it.toUpperCase(Locale.ROOT) in filterNames) {
                        // The lower-case name fills the filters_path_item format string to give
                        // the preview path.
                        val imagePath = context.getString(R.string.filters_path_item, it)
                        val filter = PhotoFilter.valueOf(it.toUpperCase(Locale.ROOT))
                        filterItems.add(FilterItem(imagePath, filter))
                    }
                }
            }
            return filterItems
        }
    }
}
