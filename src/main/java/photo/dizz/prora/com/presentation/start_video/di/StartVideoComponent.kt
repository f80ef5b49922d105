/*
 * Activity-scoped Dagger component that takes its bindings from AppComponent and injects them into
 * StartVideoActivity. It needs an AppComponent instance to be built.
 */
package photo.dizz.prora.com.presentation.start_video.di

import dagger.Component

import photo.dizz.prora.com.common.components.AppComponent
import photo.dizz.prora.com.common.scopes.ActivityScope
import photo.dizz.prora.com.presentation.start_video.ui.StartVideoActivity

@ActivityScope
@Component(
        dependencies = [
            AppComponent::class
        ]
)
interface StartVideoComponent {
    fun inject(activity: StartVideoActivity)
}
