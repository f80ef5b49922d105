package photo.dizz.prora.com.common.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * Sets the layout, builds the component, hands the screen its intent, then attaches the presenter;
 * the presenter is detached on destroy.
 */
abstract class BaseActivity : AppCompatActivity() {

    protected abstract fun layout(): Int

    protected abstract fun setupComponent()

    protected abstract fun onViewReady(savedInstanceState: Bundle?, intent: Intent)

    protected abstract fun attachToPresenter()

    protected abstract fun detachFromPresenter()

    override fun attachBaseContext(newBase: Context) {
        // The default font configured in App reaches every view through this wrapper.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout())
        setupComponent()
        onViewReady(savedInstanceState, intent)
        attachToPresenter()
    }

    override fun onDestroy() {
        detachFromPresenter()
        super.onDestroy()
    }
}
