/*
 * Binds one grid cell to a gallery photo file path. Tapping the container reports that path to the
 * listener. Picasso loads the file into the image view, scaled to fit and center-cropped, and
 * hides the progress bar once the image arrives.
 */
package photo.dizz.prora.com.presentation.start.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.io.File

import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseViewHolder
import photo.dizz.prora.com.presentation.start.listeners.SelectGalleryPhotoListener

class SelectPhotoViewHolder(
        itemView: View,
        private val listener: SelectGalleryPhotoListener
) : BaseViewHolder<String>(itemView) {

    override fun bind() {
        itemView.findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
            // The lambda reads item when the tap happens, not when bind runs, so a recycled cell
            // reports whatever path it holds at tap time.
            listener.onSelect(item!!)
        }
        Picasso.get()
                .load(File(item!!))
                .fit()
                .centerCrop()
                .placeholder(R.drawable.shape_placeholder)
                .into(itemView.findViewById<ImageView>(R.id.ivPhoto), object : Callback {
                    override fun onSuccess() {
                        itemView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    }

                    // A failed load does nothing, so the placeholder and progress bar stay
                    // visible.
                    override fun onError(e: Exception?) = Unit

                })
    }

}
