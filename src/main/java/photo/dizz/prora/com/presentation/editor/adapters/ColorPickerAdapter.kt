/*
 * Lists colour swatches as resolved colour ints for colour-picker view holders; by default these
 * are twelve fixed colours.
 */
package photo.dizz.prora.com.presentation.editor.adapters

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseAdapter
import photo.dizz.prora.com.common.base.BaseViewHolder
import photo.dizz.prora.com.presentation.editor.listeners.ColorPickerListener
import photo.dizz.prora.com.presentation.editor.viewholders.ColorPickerViewHolder

class ColorPickerAdapter : BaseAdapter<Int> {
    companion object {
        /**
         * Resolves each colour resource id to its int value through the context, keeping the order
         * of the array.
         */
        fun getDefaultColorList(context: Context): List<Int> {
            val idColorList = intArrayOf(R.color.blue_color_picker,
                R.color.brown_color_picker,
                R.color.green_color_picker,
                R.color.orange_color_picker,
                R.color.red_color_picker,
                R.color.black,
                R.color.red_orange_color_picker,
                R.color.sky_blue_color_picker,
                R.color.violet_color_picker,
                R.color.white,
                R.color.yellow_color_picker,
                R.color.yellow_green_color_picker
            )
            return idColorList.map { ContextCompat.getColor(context, it) }
        }
    }
    /**
     * This is read when each holder is created, so set it before the list shows; holders made
     * earlier keep the value they were given.
     */
    var listener: ColorPickerListener? = null

    constructor(colorList: MutableList<Int>) : super(colorList)
    /**
     * The cast holds because map returns an ArrayList.
     */
    constructor(context: Context) : this(getDefaultColorList(context) as MutableList<Int>)

    override fun layout(): Int = R.layout.item_color

    override fun viewHolder(view: View): BaseViewHolder<Int> = ColorPickerViewHolder(view, listener)
}
