/*
 * A bottom-sheet dialog lets the user pick a photo source. Once its view exists, it shows device
 * images in a horizontal row, newest first, queried from MediaStore once and then cached. Tapping
 * an image reports LIST with a content Uri built through FileProvider. The camera, gallery and
 * demo tiles report only their type. Every choice goes to the public listener, so the host must
 * set it before any tap or the choice is dropped.
 */
package photo.dizz.prora.com.presentation.start.ui

import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.dialog_select_photo.*
import java.io.File
import photo.dizz.prora.com.R
import photo.dizz.prora.com.constants.SelectPhotoType
import photo.dizz.prora.com.presentation.start.adapters.SelectPhotoAdapter
import photo.dizz.prora.com.presentation.start.listeners.SelectGalleryPhotoListener
import photo.dizz.prora.com.presentation.start.listeners.SelectPhotoListener

class SelectImageFragment: BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Null until getPictures first runs, then reused by this instance.
     */
    private var pictureList: MutableList<String>? = null
    var listener: SelectPhotoListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_select_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvPhotos.setHasFixedSize(true)
        rvPhotos.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvPhotos.adapter = SelectPhotoAdapter(getPictures(), object: SelectGalleryPhotoListener {
            override fun onSelect(path: String) {
                listener?.onSelect(
                    type = SelectPhotoType.LIST,
                    uri = FileProvider.getUriForFile(context!!, "${context!!.packageName}.provider", File(path))
                )
            }
        })
        layoutCamera.setOnClickListener(this)
        layoutGallery.setOnClickListener(this)
        layoutDemo.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Any id other than the three tiles falls back to DEMO.
        val type = when(v!!.id) {
            R.id.layoutDemo -> SelectPhotoType.DEMO
            R.id.layoutCamera -> SelectPhotoType.CAMERA
            R.id.layoutGallery -> SelectPhotoType.GALLERY
            else -> SelectPhotoType.DEMO
        }
        listener?.onSelect(type = type)
    }

    private fun getPictures(): MutableList<String> {
        // The list is filled on the first call, so later calls skip the query.
        if (pictureList == null) {
            pictureList = ArrayList()
            val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            // DATA is the only column read below; sorting by DATE_TAKEN descending puts the newest
            // shot first.
            val cursor = context!!.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "${MediaStore.Images.ImageColumns.DATE_TAKEN} DESC")

            // A null cursor leaves the list empty, and that empty list stays cached.
            if (cursor != null) {
                // The cursor starts before the first row, so moveToNext visits every row
                while (cursor.moveToNext()) {
                    pictureList!!.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)))
                }
                cursor.close()
            }
        }
        return pictureList!!
    }
}
