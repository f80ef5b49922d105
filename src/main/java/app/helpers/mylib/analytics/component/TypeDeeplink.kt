/*
 * Kinds of install source a deep link can show.
 */
package app.helpers.mylib.analytics.component

enum class TypeDeeplink {
    ORGANIC, PARTNER, UNKNOWN
}
