/*
 * Callback that reports a photo-source choice, with an optional Uri that defaults to null.
 */
package photo.dizz.prora.com.presentation.start.listeners

import android.net.Uri
import photo.dizz.prora.com.constants.SelectPhotoType

interface SelectPhotoListener {
    fun onSelect(type: SelectPhotoType, uri: Uri? = null)
}
