/*
 * Resolves string resources through an optional context and returns an empty string when the
 * context is null.
 */
package photo.dizz.prora.com.managers

import android.content.Context

class ResourceManager(private val context: Context?) {
    fun getString(id: Int): String = context?.getString(id) ?: ""

    fun getString(id: Int, vararg formatArgs: Any): String =
        context?.getString(id, *formatArgs) ?: ""
}
