package photo.dizz.prora.com.constants

/**
 * Request codes of the activities started for a result.
 */
enum class ResultCode(val code: Int) {
    PREMIUM_ACTIVITY(1),
    GALLERY(2),
    CAMERA(3)
}
