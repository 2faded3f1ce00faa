/*
 * Shows a list of image URLs full-screen in a swipeable pager, one fragment per image, opening at
 * a chosen index and closing on a button, a background tap or a vertical fling. initData copies
 * the intent extras into the view model, and initViews then builds the adapter and indicator from
 * it, so the two must run in that order. Every touch passes through the gesture detector in
 * dispatchTouchEvent before the pager sees it. Opening and closing both use the same dialog
 * animation pair.
 */
package com.lanlatix.user.photo_preview

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanlatix.user.R
import com.lanlatix.user.databinding.ActivityPreviewImagesBinding
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookingPreviewImages : FragmentActivity(), ViewPager.OnPageChangeListener, View.OnClickListener,
    GestureDetector.OnGestureListener {
    private val previewViewModel: BookingPreviewViewModel by viewModel()
    private lateinit var binding: ActivityPreviewImagesBinding
    private var gestureDetector: GestureDetector? = null
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.anim_dialog_in, R.anim.anim_dialog_out)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview_images)
        initData()
        initViews()
    }

    private fun initData() {
        intent.extras?.let { bundle ->
            val selectPos: Int = bundle.getInt("image_index", 0)
            val bookingAttachments = bundle.getStringArrayList("preview_image")
            previewViewModel.selectedPos = selectPos
            previewViewModel.bookingAttachments = bookingAttachments
        }
    }

    private fun initViews() {
        binding.btnClose.setOnClickListener(this)
        binding.viewMain.setOnClickListener(this)

        previewViewModel.bookingAttachments?.let {
            // An empty or missing list returns here, so no adapter and no gesture detector are set
            // up and touches get only default handling.
            if (it.isEmpty()) return
            mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, it)
            // Set up the ViewPager with the sections adapter.
            binding.pager.adapter = mSectionsPagerAdapter
            binding.pager.setOnPageChangeListener(this)
            binding.previewIndicator.setViewPager(binding.pager)
            onPageSelected(previewViewModel.selectedPos)
            // Set after the adapter is attached so the pager can open on the requested image. The
            // index is not range-checked against the list size.
            binding.pager.currentItem = previewViewModel.selectedPos
            // With one image there is nothing to page through, so the indicator is hidden.
            if (it.size <= 1) {
                binding.previewIndicator.visibility = View.GONE
            }
            // Created last, so the fling gesture is only active when there are images to show.
            gestureDetector = GestureDetector(this, this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnClose -> onBackPressed()
            // Tapping the background outside the image also closes the screen.
            R.id.view_main -> onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applies the dialog animation on exit to match the entry animation in onCreate.
        finishWithTransition()
    }

    private fun finishWithTransition() {
        finish()
        overridePendingTransition(R.anim.anim_dialog_in, R.anim.anim_dialog_out)
    }

    /**
     * The fragment manager is force-unwrapped, so passing null throws. getItem builds a fresh
     * fragment that carries only the URL for that position.
     */
    inner class SectionsPagerAdapter(
        fm: FragmentManager?,
        private val bookingAttachmentModels: List<String>
    ) :
        FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            return PreviewImageFragment.newInstance(bookingAttachmentModels[position])
        }

        override fun getCount(): Int {
            return bookingAttachmentModels.size
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        onPageSelected(position)
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onFling(
        motionEvent1: MotionEvent?,
        motionEvent2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        try {
            if (motionEvent1 != null) {
                // A horizontal drift over 200 px counts as a page swipe, not a close. For example,
                // going from x = 100 to x = 400 moves 300 px, so the fling is ignored.
                if (abs(motionEvent1.x - motionEvent2.x) > 200f) return false
                // Vertical travel over 10 px in either direction, with a vertical speed over 10,
                // closes the screen. For example, going from y = 500 to y = 300 is an upward move
                // of 200 px.
                if (motionEvent1 != null) if (motionEvent1.y - motionEvent2.y > 10f && abs(
                        velocityY
                    ) > 10f
                ) {
                    onBackPressed()
                } else if (motionEvent2.y - motionEvent1.y > 10f && abs(
                        velocityY
                    ) > 10f
                ) {
                    onBackPressed()
                }
            }
        } catch (e: Exception) {
        }
        // Every listener method returns false, so the detector only watches touches and never
        // consumes them; they still reach the pager.
        return false
    }

    /**
     * Runs before any child view gets the touch, so a fling is detected even when it starts on the
     * pager.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (gestureDetector != null) {
            if (gestureDetector!!.onTouchEvent(ev)) return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector is only set up when there are attachments to show
        return if (gestureDetector?.onTouchEvent(event) == true) true else super.onTouchEvent(event)
    }
}
