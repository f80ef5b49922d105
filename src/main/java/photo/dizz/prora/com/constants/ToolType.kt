package photo.dizz.prora.com.constants

enum class ToolType {
    BRUSH, TEXT, ERASER, FILTER, EMOJI, STICKER
}
