/*
 * Commands the premium presenter sends to its screen. They cover showing progress and texts,
 * toggling the subscribe button, starting a subscription purchase, and leaving either with a
 * result or by opening another screen.
 */
package photo.dizz.prora.com.presentation.premium.ui

import photo.dizz.prora.com.common.base.BaseView
import photo.dizz.prora.com.constants.Screen

interface PremiumView : BaseView {

    fun showSkipButton()

    fun showSuccessMessage()

    fun showProgress()

    fun hideProgress()

    fun showDefaultTexts(list: List<String>)

    fun showAdText()

    fun disableSubscribeButton()

    fun enableSubscribeButton()

    fun backPress(isSuccessfulAction: Boolean)

    fun buySubsPurchase(sku: String)

    fun startScreen(screen: Screen)

}
