/*
 * Reports the emoji string chosen by the user.
 */
package photo.dizz.prora.com.presentation.editor.listeners

interface EmojiListener {
    fun onEmojiClick(emojiUnicode: String)
}
