package photo.dizz.prora.com.common.scopes

import javax.inject.Scope

/**
 * One instance for each activity's component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
