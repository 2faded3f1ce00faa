/*
 * The saved places a business-account user picks from while choosing a booking's place: two pages,
 * the customer's own places and those of the company the account works for, each a
 * LocationListFragment; a tab above names each page.
 */
package com.lanlatix.user.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanlatix.user.R
import com.lanlatix.user.storage.DSharedPref.UserData

class PagerLocationFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val company = UserData.customer?.currentAccount?.company
        val pages = listOf(getString(R.string.title_my_locations) to null, company?.name.orEmpty() to company?.id)
        val tabs = TabLayout(context)
        val pager = ViewPager2(context).apply {
            id = View.generateViewId()
            adapter = object : FragmentStateAdapter(this@PagerLocationFragment) {
                override fun getItemCount() = pages.size

                override fun createFragment(position: Int) = LocationListFragment.newInstance(pages[position].second?.toString())
            }
        }
        TabLayoutMediator(tabs, pager) { tab, position -> tab.text = pages[position].first }.attach()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs)
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    companion object {
        fun newInstance() = PagerLocationFragment()
    }
}
