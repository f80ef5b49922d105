package photo.dizz.prora.com.common.scopes

import javax.inject.Scope

/**
 * One instance for the whole application component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
