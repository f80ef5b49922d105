/*
 * Lists the analytics integrations the library can drive.
 */
package app.helpers.mylib.analytics.component

enum class SupportAnalytics {
    APPSFLYER, FACEBOOK
}
