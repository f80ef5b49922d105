/*
 * Dagger module that builds the premium screen's presenter from three managers that this module
 * does not provide itself. The managers come from the component's dependencies. Because the
 * provider is ActivityScope, one component instance hands out the same presenter for each
 * injection.
 */
package photo.dizz.prora.com.presentation.premium.di

import dagger.Module
import dagger.Provides
import photo.dizz.prora.com.common.scopes.ActivityScope
import photo.dizz.prora.com.managers.PremiumSaleManager
import photo.dizz.prora.com.managers.ResourceManager
import photo.dizz.prora.com.managers.push_notification.PushNotificationAlarmManager
import photo.dizz.prora.com.presentation.premium.ui.PremiumPresenter

@Module
class PremiumModule {

    @Provides
    @ActivityScope
    fun providePresenter(
        premiumSaleManager: PremiumSaleManager,
        pushNotificationAlarmManager: PushNotificationAlarmManager,
        resourceManager: ResourceManager
    ): PremiumPresenter {
        return PremiumPresenter(
            premiumSaleManager,
            pushNotificationAlarmManager,
            resourceManager
        )
    }
}
