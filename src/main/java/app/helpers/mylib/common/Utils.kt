/*
 * Adds a ViewPager extension that registers a page-change listener and passes only the selected
 * page index to the callback, ignoring scroll events.
 */
package app.helpers.mylib.common

import androidx.viewpager.widget.ViewPager

fun ViewPager.onPageChanged(numberPage: (Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            numberPage(position)
        }
    })
}
