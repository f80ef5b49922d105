package photo.dizz.prora.com.constants

/**
 * Intent extra keys; each is used by its name.
 */
enum class Extra {
    SCREEN_AFTER_LOAD,
    SCREEN_AFTER_SKIP,
    SCREEN_ON_BACK,
    IS_FORCE_LOADING,
    HAS_SALE,
    PUSH_NUMBER,
    PREMIUM_FLOW_TYPE,
    IS_SUCCESSFUL_ACTION
}
