package photo.dizz.prora.com.data

import ja.burhanrashid52.photoeditor.PhotoFilter

/**
 * path is the asset path of the filter's preview image.
 */
data class FilterItem(val path: String, val photoFilter: PhotoFilter)
