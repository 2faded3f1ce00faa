/*
 * Hosts the adding of preferred drivers: the top bar (TopBarFragment, which titles itself for
 * this activity) over add_preference_nav_graph, whose AddPreferenceFragment reads the
 * "FromPreferenceTab" and "FromAssignDriver" extras of this activity's intent and sets the title
 * and divider as it moves to the completed deliveries and back.
 */
package com.lanlatix.user.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.lanlatix.user.R
import com.lanlatix.user.fragment.TopBarFragment

class AddPreferenceDriverActivity : BaseActivity(), TopBarFragment.OnBackListener {

    private val topBarFragment = TopBarFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_preference_driver)
        // The graph is set here, as the build files navigation graphs with the XML resources.
        (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment)
            .navController.setGraph(R.navigation.add_preference_nav_graph)
        topBarFragment.setOnBackListener(this)
        supportFragmentManager.beginTransaction().replace(R.id.topView, topBarFragment).commitNow()
    }

    fun setTopBarTitle(title: String) {
        topBarFragment.setTitle(title)
    }

    fun showHideDivider(isShow: Boolean) {
        topBarFragment.showHideDivider(isShow)
    }

    override fun onBack() {
        onBackPressedDispatcher.onBackPressed()
    }
}
