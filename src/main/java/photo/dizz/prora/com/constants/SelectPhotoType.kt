package photo.dizz.prora.com.constants

enum class SelectPhotoType {
    CAMERA, GALLERY, DEMO, LIST
}
