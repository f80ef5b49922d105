/*
 * Stores the install ID in a private SharedPreferences file named "library". Until init runs,
 * preference is null, so saves do nothing and reads return null or false.
 */
package app.helpers.mylib.analytics.component

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

object Preference {
    private var preference: SharedPreferences? = null

    private const val INSTALL_ID = "installID"

    fun init(application: Application) {
        preference = application.getSharedPreferences("library", Context.MODE_PRIVATE)
    }

    fun saveInstallID(installID: String?) {
        // Only strings that parse as an Int are kept: "123" is stored, while "abc", "" or null
        // return without writing.
        if (installID?.toIntOrNull() == null || (installID.isEmpty())) return
        preference?.edit()?.putString(INSTALL_ID, installID)?.apply()
        Logger.d(MyPreferenceTAG, "Save key $installID")
    }

    /**
     * False when no ID has been saved, when it is empty, or before init.
     */
    fun hasInstallId(): Boolean = (preference?.getString(INSTALL_ID, null)?.length ?: 0) > 0
    fun getInstallID(): String? = preference?.getString(INSTALL_ID, null)

}
