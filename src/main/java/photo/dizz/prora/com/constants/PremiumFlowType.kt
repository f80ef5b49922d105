package photo.dizz.prora.com.constants

/**
 * DEFAULT: the premium screen opened from a tool; REWARDED: opened from download, where a watched
 * video may stand in for the purchase.
 */
enum class PremiumFlowType {
    DEFAULT, REWARDED
}
