/*
 * Bottom sheet that shows stickerList as a three-column grid, reusing the emoji layout. A tap
 * forwards the sticker's bitmap to the optional listener and then closes the sheet.
 */
package photo.dizz.prora.com.presentation.editor.fragments

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.fragment_dialog_emoji.view.*
import photo.dizz.prora.com.R
import photo.dizz.prora.com.presentation.editor.adapters.StickerAdapter
import photo.dizz.prora.com.presentation.editor.listeners.StickerListener

class StickerFragment : BottomSheetDialogFragment() {
    /**
     * Must be assigned before the view is created, or onViewCreated throws when it reads the list.
     */
    lateinit var stickerList: List<Int>
    var listener: StickerListener? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_emoji, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.rvEmoji.setHasFixedSize(true)
        // Wraps the outer listener so the sheet dismisses after every pick, even when listener is
        // null.
        view.rvEmoji.adapter = StickerAdapter(stickerList, object : StickerListener {
            override fun onStickerClick(bitmap: Bitmap) {
                listener?.onStickerClick(bitmap)
                dismiss()
            }
        })
        view.rvEmoji.layoutManager = GridLayoutManager(context, 3)
    }

    override fun onStart() {
        super.onStart()
        // Clears the container background as BrushFragment does; throws if no view exists.
        val view = view!!.parent as View
        view.setBackgroundColor(Color.TRANSPARENT)
    }
}
