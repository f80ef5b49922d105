/*
 * Dagger component under ActivityScope that adds EditorModule's bindings to those AppComponent
 * exposes and injects them into EditorActivity.
 */
package photo.dizz.prora.com.presentation.editor.di

import dagger.Component
import photo.dizz.prora.com.common.components.AppComponent
import photo.dizz.prora.com.common.scopes.ActivityScope
import photo.dizz.prora.com.presentation.editor.ui.EditorActivity

@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [EditorModule::class])
interface EditorComponent {
    fun inject(activity: EditorActivity)
}
