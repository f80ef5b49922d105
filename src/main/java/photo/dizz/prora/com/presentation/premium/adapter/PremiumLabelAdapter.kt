/*
 * Adapter for a list of plain strings that starts empty and builds PremiumLabelViewHolder rows
 * from the item_premium_label layout.
 */
package photo.dizz.prora.com.presentation.premium.adapter

import android.view.View
import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseAdapter

class PremiumLabelAdapter : BaseAdapter<String>(arrayListOf()) {

    override fun viewHolder(view: View) = PremiumLabelViewHolder(view)

    override fun layout() = R.layout.item_premium_label

}
