/*
 * Dagger component in activity scope that combines the bindings exposed by AppComponent with
 * StartModule to inject the start activity.
 */
package photo.dizz.prora.com.presentation.start.di

import dagger.Component
import photo.dizz.prora.com.common.components.AppComponent
import photo.dizz.prora.com.common.scopes.ActivityScope
import photo.dizz.prora.com.presentation.start.ui.StartActivity

@ActivityScope
@Component(modules = [StartModule::class], dependencies = [AppComponent::class])
interface StartComponent {
    fun inject(activity: StartActivity)
}
