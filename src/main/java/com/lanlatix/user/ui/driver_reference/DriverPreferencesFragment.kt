/*
 * The driver preference screen of the drawer: a favourites tab and a banned tab, each a
 * DriverPreferencePageFragment that loads its own list through the shared DriverPreferencesViewModel,
 * and a button that opens AddPreferenceDriverActivity for the tab shown. Swiping tells the page
 * left that it is paused and the page shown that it is resumed (FragmentLifecycle).
 */
package com.lanlatix.user.ui.driver_reference

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanlatix.user.R
import com.lanlatix.user.activity.AddPreferenceDriverActivity
import com.lanlatix.user.fragment.BaseFragment

class DriverPreferencesFragment : BaseFragment() {

    /** A page told when it leaves or comes back into view. */
    interface FragmentLifecycle {
        fun onResumeFragment()
        fun onPauseFragment()
    }

    enum class TabIndex(val index: Int, val title: Int) {
        FAVORITES(0, R.string.txt_favorite_booking),
        BANNED(1, R.string.txt_banned),
    }

    private val pages = TabIndex.values().map { DriverPreferencePageFragment(it.index) }
    private var current = 0

    /** The page the pager really shows at [position], which after a restore is not the one in [pages]. */
    private fun page(position: Int): DriverPreferencePageFragment =
        childFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:$position")
            as? DriverPreferencePageFragment ?: pages[position]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_driver_preferences, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager: ViewPager = view.findViewById(R.id.view_pager)
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int): Fragment = pages[position]
            override fun getPageTitle(position: Int): CharSequence = getString(TabIndex.values()[position].title)
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                page(current).onPauseFragment()
                current = position
                page(position).onResumeFragment()
            }
        })
        view.findViewById<TabLayout>(R.id.sliding_tabs).setupWithViewPager(pager)
        view.findViewById<Button>(R.id.btn_add_driver).setOnClickListener {
            startActivity(
                Intent(requireContext(), AddPreferenceDriverActivity::class.java)
                    .putExtra("FromPreferenceTab", current)
            )
        }
    }

    /** Back from adding drivers, the page shown reloads its list. */
    override fun onResume() {
        super.onResume()
        if (page(current).isResumed) page(current).onRefresh()
    }
}
