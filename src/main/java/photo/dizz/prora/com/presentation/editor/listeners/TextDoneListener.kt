/*
 * Reports finished text together with its chosen color.
 */
package photo.dizz.prora.com.presentation.editor.listeners

interface TextDoneListener {

    fun onDone(inputText: String, colorCode: Int)
}
