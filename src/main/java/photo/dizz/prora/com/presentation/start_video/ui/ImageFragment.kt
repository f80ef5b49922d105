package photo.dizz.prora.com.presentation.start_video.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import photo.dizz.prora.com.R

/**
 * One slide of the pitch: the drawable given to getInstance.
 */
class ImageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_image, container, false)
        view.findViewById<ImageView>(R.id.ivImage).setImageResource(arguments!!.getInt(DRAWABLE_RES))
        return view
    }

    companion object {
        private const val DRAWABLE_RES = "DRAWABLE_RES"

        fun getInstance(drawableRes: Int) = ImageFragment().apply {
            arguments = Bundle().apply { putInt(DRAWABLE_RES, drawableRes) }
        }
    }
}
