/*
 * Dagger module that holds the StartView given at construction and provides it as an
 * activity-scoped binding.
 */
package photo.dizz.prora.com.presentation.start.di

import dagger.Module
import dagger.Provides
import photo.dizz.prora.com.common.scopes.ActivityScope
import photo.dizz.prora.com.presentation.start.ui.StartView

@Module
class StartModule(private val view: StartView) {

    @ActivityScope
    @Provides
    fun provideStartView(): StartView = view
}
