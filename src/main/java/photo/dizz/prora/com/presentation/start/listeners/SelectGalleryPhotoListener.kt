/*
 * Callback that reports one gallery image, chosen by its file path.
 */
package photo.dizz.prora.com.presentation.start.listeners

interface SelectGalleryPhotoListener {
    fun onSelect(path: String)
}
