/*
 * Pager adapter that creates one ImageFragment per Int in data at construction, then returns those
 * same instances by position. Its count equals the size of data.
 */
package photo.dizz.prora.com.presentation.start_video.ui

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ImagePageAdapter(
    fm: FragmentManager?,
    data: List<Int>
) : FragmentPagerAdapter(fm) {

    private val fragments = data.map {
        ImageFragment.getInstance(it)
    }

    override fun getItem(position: Int): ImageFragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
