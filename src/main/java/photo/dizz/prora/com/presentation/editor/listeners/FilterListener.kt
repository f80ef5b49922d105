/*
 * Reports the photo filter the user selected.
 */
package photo.dizz.prora.com.presentation.editor.listeners

import ja.burhanrashid52.photoeditor.PhotoFilter

interface FilterListener {

    fun onClick(photoFilter: PhotoFilter)
}
