/*
 * A full-screen dialog collects a line of text and a color, then reports both through `listener`
 * when Done is tapped. `onCreateView` inflates the layout and builds a color adapter; each swatch
 * click sets the EditText's text color. `onViewCreated` attaches that adapter to a horizontal
 * list, focuses the input and forces the soft keyboard open. The Done handler hides the keyboard,
 * reports non-blank text with the current text color, and dismisses in every case.
 */
package photo.dizz.prora.com.presentation.editor.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import photo.dizz.prora.com.R
import photo.dizz.prora.com.presentation.editor.adapters.ColorPickerAdapter
import photo.dizz.prora.com.presentation.editor.listeners.ColorPickerListener
import photo.dizz.prora.com.presentation.editor.listeners.TextDoneListener

class TextFragment : DialogFragment() {

    /**
     * Set in `onViewCreated` and used later by the Done handler to hide the keyboard it forced
     * open.
     */
    private lateinit var inputMethodManager: InputMethodManager
    private lateinit var colorPickerAdapter: ColorPickerAdapter

    /**
     * Gets the trimmed text and its color; while null, Done only dismisses.
     */
    var listener: TextDoneListener? = null

    override fun onStart() {
        super.onStart()
        // The window is sized to fill the screen with a transparent background, so only the
        // inflated layout is drawn.
        if (dialog != null) {
            dialog!!.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_dialog_add_text, container, false)
        // The adapter is created here because `onViewCreated`, which runs afterwards, attaches it
        // to the recycler.
        colorPickerAdapter = ColorPickerAdapter(context!!)
        colorPickerAdapter.listener = object : ColorPickerListener {
            override fun onClick(position: Int) {
                // The value set here is what Done later reads back through `currentTextColor`.
                view.findViewById<EditText>(R.id.etText).setTextColor(colorPickerAdapter[position])
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus goes to the input first, so the keyboard forced open below types into it.
        view.findViewById<EditText>(R.id.etText).requestFocus()

        view.findViewById<RecyclerView>(R.id.rvColorPicker).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.rvColorPicker).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.rvColorPicker).adapter = colorPickerAdapter

        inputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With `SHOW_FORCED` the keyboard stays up until explicitly hidden, which the Done handler
        // does.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        view.findViewById<Button>(R.id.btnDone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickView: View) {
                inputMethodManager.hideSoftInputFromWindow(clickView.windowToken, 0)
                // Trimming means "  hi " is sent as "hi", and whitespace-only input becomes empty
                // and is not reported.
                val inputText = view.findViewById<EditText>(R.id.etText).text.toString().trim()
                if (!TextUtils.isEmpty(inputText)) {
                    // The color is the last swatch picked, or the layout's own text color if none
                    // was tapped.
                    listener?.onDone(inputText, view.findViewById<EditText>(R.id.etText).currentTextColor)
                    // Clearing the field means a reused dialog instance opens empty.
                    view.findViewById<EditText>(R.id.etText).setText(null)
                }
                // Dismisses whether or not any text was reported.
                dismiss()
            }
        })
    }
}
