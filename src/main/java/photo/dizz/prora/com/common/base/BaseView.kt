package photo.dizz.prora.com.common.base

/**
 * Marker for the screens that a presenter drives.
 */
interface BaseView
