/*
 * Row holder that shows its inherited string item as the text of the row's tvTitle view.
 */
package photo.dizz.prora.com.presentation.premium.adapter

import android.view.View
import kotlinx.android.synthetic.main.item_premium_label.view.*
import photo.dizz.prora.com.common.base.BaseViewHolder

class PremiumLabelViewHolder(view: View) :
    BaseViewHolder<String>(view) {

    override fun bind() {
        itemView.tvTitle.text = item

    }

}
