/*
 * Reports the list position of a tapped color swatch.
 */
package photo.dizz.prora.com.presentation.editor.listeners

interface ColorPickerListener {

    fun onClick(position: Int)
}
