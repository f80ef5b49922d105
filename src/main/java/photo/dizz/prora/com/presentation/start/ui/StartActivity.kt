package photo.dizz.prora.com.presentation.start.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.helpers.mylib.billing.BillingUtils
import com.billing.experiment.library.BillingExperimentManager
import java.io.File
import kotlinx.android.synthetic.main.activity_start.*
import kotlinx.coroutines.runBlocking
import photo.dizz.prora.com.App
import photo.dizz.prora.com.R
import photo.dizz.prora.com.common.base.BaseActivity
import photo.dizz.prora.com.constants.Extra
import photo.dizz.prora.com.constants.ResultCode
import photo.dizz.prora.com.constants.Screen
import photo.dizz.prora.com.constants.SelectPhotoType
import photo.dizz.prora.com.presentation.editor.ui.EditorActivity
import photo.dizz.prora.com.presentation.premium.ui.PremiumActivity
import photo.dizz.prora.com.presentation.start.di.DaggerStartComponent
import photo.dizz.prora.com.presentation.start.di.StartModule
import photo.dizz.prora.com.presentation.start.listeners.SelectPhotoListener
import photo.dizz.prora.com.presentation.start_video.ui.StartVideoActivity

/**
 * The launcher: the sale reminder goes on to the premium screen, a user without premium who has
 * not skipped the pitch goes to the pitch, anyone else gets the start screen.
 */
class StartActivity : BaseActivity(), StartView, SelectPhotoListener {

    private var selectImageFragment: SelectImageFragment? = null

    private var cameraUri: Uri? = null

    override fun layout() = R.layout.activity_start

    override fun setupComponent() {
        DaggerStartComponent.builder()
            .appComponent(App[this].getAppComponent())
            .startModule(StartModule(this))
            .build()
            .inject(this)
    }

    override fun onViewReady(savedInstanceState: Bundle?, intent: Intent) {
        supportActionBar?.hide()
        if (savedInstanceState == null) {
            if (intent.getSerializableExtra(Extra.SCREEN_AFTER_LOAD.name) == Screen.PREMIUM) {
                finish()
                startActivity(Intent(applicationContext, PremiumActivity::class.java).putExtras(intent))
                return
            }
            if (!intent.getBooleanExtra(Extra.IS_FORCE_LOADING.name, false) && !hasPremium()) {
                finish()
                startActivity(Intent(applicationContext, StartVideoActivity::class.java))
                return
            }
        }
        btnChoosePhoto.setOnClickListener {
            selectImageFragment = SelectImageFragment().also {
                it.listener = this
                it.show(supportFragmentManager, it.tag)
            }
        }
    }

    override fun attachToPresenter() {
    }

    override fun detachFromPresenter() {
    }

    override fun onSelect(type: SelectPhotoType, uri: Uri?) {
        selectImageFragment?.dismiss()
        when (type) {
            SelectPhotoType.LIST -> openEditor(uri)
            SelectPhotoType.GALLERY -> startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                ResultCode.GALLERY.code
            )
            SelectPhotoType.CAMERA -> {
                cameraUri = FileProvider.getUriForFile(this, "$packageName.provider", File(cacheDir, "camera.jpg"))
                startActivityForResult(
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
                    ResultCode.CAMERA.code
                )
            }
            SelectPhotoType.DEMO -> openEditor(Uri.parse("android.resource://$packageName/${R.drawable.demo_photo}"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            ResultCode.GALLERY.code -> openEditor(data?.data)
            ResultCode.CAMERA.code -> openEditor(cameraUri)
        }
    }

    private fun openEditor(uri: Uri?) {
        startActivity(Intent(this, EditorActivity::class.java).putExtra(EditorActivity.EXTRA_IMAGE_URI, uri))
    }

    /**
     * Premium is a purchase of the configured product, the sale product while a sale is on, as the
     * editor reads it.
     */
    private fun hasPremium(): Boolean = runBlocking {
        val productId = if (App[this@StartActivity].getAppComponent().premiumSaleManager().hasSale) {
            BillingExperimentManager.getSaleProductId()
        } else {
            BillingExperimentManager.getProductId()
        }
        productId != null && BillingUtils.getInstance().hasPurchase(productId, true)
    }
}
