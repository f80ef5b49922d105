package photo.dizz.prora.com.data

import photo.dizz.prora.com.constants.ToolType

data class ToolItem(
    val titleRes: Int,
    val iconRes: Int,
    val toolType: ToolType,
    var isSelected: Boolean = false
)
