/*
 * Dagger component for the premium screen that combines PremiumModule with the dependencies
 * exposed by AppComponent and injects them into PremiumActivity.
 */
package photo.dizz.prora.com.presentation.premium.di

import dagger.Component
import photo.dizz.prora.com.common.components.AppComponent
import photo.dizz.prora.com.common.scopes.ActivityScope
import photo.dizz.prora.com.presentation.premium.ui.PremiumActivity

@ActivityScope
@Component(modules = arrayOf(PremiumModule::class), dependencies = arrayOf(AppComponent::class))
interface PremiumComponent {

    fun inject(activity: PremiumActivity)
}
