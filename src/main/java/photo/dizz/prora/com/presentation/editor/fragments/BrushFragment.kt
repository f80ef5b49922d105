/*
 * Bottom sheet for brush settings, with a horizontal row of colors plus opacity and size seek bars
 * that all report to the optional brushListener. The color adapter is built in onCreateView so
 * that it exists when onViewCreated attaches it to the list. Picking a color closes the sheet,
 * while moving either bar keeps it open and sends each progress value.
 */
package photo.dizz.prora.com.presentation.editor.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.fragment_dialog_brush.view.*
import photo.dizz.prora.com.R
import photo.dizz.prora.com.presentation.editor.adapters.ColorPickerAdapter
import photo.dizz.prora.com.presentation.editor.listeners.BrushListener
import photo.dizz.prora.com.presentation.editor.listeners.ColorPickerListener

class BrushFragment : BottomSheetDialogFragment(), SeekBar.OnSeekBarChangeListener {
    /**
     * Set by the caller; while null, color, opacity and size changes are dropped.
     */
    var brushListener: BrushListener? = null
    private lateinit var colorPickerAdapter: ColorPickerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        colorPickerAdapter = ColorPickerAdapter(context!!)
        colorPickerAdapter.listener = object : ColorPickerListener {
            override fun onClick(position: Int) {
                dismiss()
                // Dismisses first, then reads the chosen color from the adapter by row index and
                // reports it.
                brushListener?.onColorChanged(colorPickerAdapter[position])
            }
        }
        return inflater.inflate(R.layout.fragment_dialog_brush, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.sbOpacity.setOnSeekBarChangeListener(this)
        view.sbSize.setOnSeekBarChangeListener(this)
        view.rvColors.setHasFixedSize(true)
        view.rvColors.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        view.rvColors.adapter = colorPickerAdapter
    }

    /**
     * Fires for user and programmatic changes alike because fromUser is not checked; the bar's id
     * picks which callback receives the raw progress value.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (seekBar.id) {
            R.id.sbOpacity -> brushListener?.onOpacityChanged(progress)
            R.id.sbSize -> brushListener?.onBrushSizeChanged(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStart() {
        super.onStart()
        // Makes the bottom sheet container transparent so only the inflated layout's look shows;
        // throws if the fragment has no view at this point.
        val view = view!!.parent as View
        view.setBackgroundColor(Color.TRANSPARENT)
    }
}
