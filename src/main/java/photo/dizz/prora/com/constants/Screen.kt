package photo.dizz.prora.com.constants

enum class Screen {
    START, PREMIUM
}
