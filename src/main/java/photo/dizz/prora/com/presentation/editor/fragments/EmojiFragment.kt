package photo.dizz.prora.com.presentation.editor.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.fragment_dialog_emoji.view.*
import photo.dizz.prora.com.R
import photo.dizz.prora.com.presentation.editor.adapters.EmojiAdapter
import photo.dizz.prora.com.presentation.editor.listeners.EmojiListener

/**
 * Bottom sheet of the emoji in the emoji string-array; a tap reports the emoji and closes the sheet.
 */
class EmojiFragment : BottomSheetDialogFragment() {
    var listener: EmojiListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_emoji, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.rvEmoji.setHasFixedSize(true)
        view.rvEmoji.adapter = EmojiAdapter(resources.getStringArray(R.array.emoji).toList(), object : EmojiListener {
            override fun onEmojiClick(emojiUnicode: String) {
                listener?.onEmojiClick(emojiUnicode)
                dismiss()
            }
        })
        view.rvEmoji.layoutManager = GridLayoutManager(context, 4)
    }

    override fun onStart() {
        super.onStart()
        val view = view!!.parent as View
        view.setBackgroundColor(Color.TRANSPARENT)
    }
}
