/*
 * Collects a fixed snapshot of app and device facts when constructed: version, locale, time zone,
 * screen metrics, CPU cores and memory. toString joins them into one comma-separated line. Each
 * value is read once, so later changes such as a locale switch are not reflected.
 */
package app.helpers.mylib.analytics.component

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DeviceInfo(application: Application) {
    /**
     * Kotlin runs property initializers top to bottom, and getTimeZone reads locale, so locale
     * must stay above timeZone or it would still be null when read.
     */
    private val memoryInfo: ActivityManager.MemoryInfo = getMemoryInfo(application)
    private val locale: Locale = getLocale(application)
    private val timeZone: TimeZone = getTimeZone()
    private val calendar: Calendar = Calendar.getInstance()
    val appVersion: String = application.packageManager.getPackageInfo(application.packageName, 0).versionName
    val appVersionCode: Int = getVersionCode(application)
    private val appPackageName: String = application.packageName
    private val localeLang: String = locale.toLanguageTag()
    @SuppressLint("SimpleDateFormat")
    private val localTimeZone: String = SimpleDateFormat("ZZZZ").format(calendar.time)
    private val width: Int = application.resources.displayMetrics.widthPixels
    private val height: Int = application.resources.displayMetrics.heightPixels
    private val density: Float = application.resources.displayMetrics.density
    /**
     * Keeps the reported core count at one or more.
     */
    private val numCPUCore: Int = Runtime.getRuntime().availableProcessors().coerceAtLeast(1)
    /**
     * Integer division floors to whole GiB, so 3.8 GiB (about 4,080,000,000 bytes) reports as 3,
     * and any device under 1 GiB reports 0.
     */
    private val totalMemory: Long = memoryInfo.totalMem / 1024 / 1024 / 1024
    private val availableMemory: Long = memoryInfo.availMem / 1024 / 1024 / 1024
    private val timeZoneID: String = timeZone.id

    private fun getLocale(application: Application): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            application.resources.configuration.locales[0]
        else
            application.resources.configuration.locale
    }

    private fun getMemoryInfo(application: Application): ActivityManager.MemoryInfo {
        val info = ActivityManager.MemoryInfo()
        (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.getMemoryInfo(info)
        return info
    }

    private fun getTimeZone(): TimeZone {
        return Calendar.getInstance(locale).timeZone
    }

    private fun getVersionCode(application: Application): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            // toInt keeps only the low 32 bits of the long code, which drops any major version
            // part.
            application.packageManager.getPackageInfo(application.packageName, 0).longVersionCode.toInt()
        else
            application.packageManager.getPackageInfo(application.packageName, 0).versionCode
    }

    override fun toString(): String {
        // Field order here is the format the receiver parses, so reordering or adding fields
        // changes the output.
        return "a2,$appPackageName,$appVersionCode,$appVersion,${Build.MODEL},$localeLang," +
                "$localTimeZone,Android,$width,$height,$density," +
                "$numCPUCore,$totalMemory,$availableMemory,$timeZoneID)"
    }
}
