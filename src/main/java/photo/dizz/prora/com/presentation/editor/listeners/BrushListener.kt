/*
 * Callbacks for brush size, opacity and color changes.
 */
package photo.dizz.prora.com.presentation.editor.listeners

interface BrushListener {

    fun onBrushSizeChanged(brushSize: Int)

    fun onOpacityChanged(opacity: Int)

    fun onColorChanged(colorCode: Int)
}
