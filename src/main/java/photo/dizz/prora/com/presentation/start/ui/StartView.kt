package photo.dizz.prora.com.presentation.start.ui

import photo.dizz.prora.com.common.base.BaseView

interface StartView : BaseView
