/*
 * Lazily builds a single instance from the first argument passed to getInstance. Later arguments
 * are ignored once it exists.
 */
package app.helpers.mylib.analytics.component

open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance

        if (i != null) {
            return i
        }

        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // Dropping the creator releases whatever the lambda captured, since it is never
                // needed again.
                creator = null
                created
            }
        }
    }
}
