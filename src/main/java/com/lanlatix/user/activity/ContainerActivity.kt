/*
 * The saved places on a screen of their own: it hosts MyLocationFragment (as the main screen's
 * list, COMING_FROM_MAIN) under a top bar whose right icon enters copy mode and a select-all box
 * for copy mode; the fragment switches both through updateIconCopy and updateCbSelectAll. As the
 * fragment's MyLocationFragmentListener it hands select-all and clear to the list inside it, which
 * keeps the ids ticked for copying.
 */
package com.lanlatix.user.activity

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.fragment.LocationListFragment
import com.lanlatix.user.fragment.MyLocationFragment

class ContainerActivity : AppCompatActivity(), MyLocationFragment.MyLocationFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_location)
        findViewById<View>(R.id.btnBackTop).setOnClickListener { onTopBarBackPressed() }
        findViewById<android.widget.TextView>(R.id.tvTitleTop).setText(R.string.title_my_locations)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MyLocationFragment.newInstance("COMING_FROM_MAIN", MainApplication.country_code))
                .commit()
        }
    }

    fun onTopBarBackPressed() = finish()

    fun updateIconCopy(visibility: Int, onClick: () -> Unit) {
        findViewById<ImageView>(R.id.imgRightTop).apply {
            this.visibility = visibility
            setImageResource(android.R.drawable.ic_menu_edit)
            contentDescription = getString(R.string.txt_copy)
            setOnClickListener { onClick() }
        }
    }

    fun updateCbSelectAll(visibility: Int, onCheckedChange: (Boolean) -> Unit) {
        findViewById<CheckBox>(R.id.cbSelectAllContainer).apply {
            this.visibility = visibility
            setOnClickListener { onCheckedChange(isChecked) }
        }
    }

    private val locationList: LocationListFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container)
            ?.childFragmentManager?.findFragmentById(R.id.containerLocation) as? LocationListFragment

    override val copyLocationList: ArrayList<Int>
        get() = locationList?.copyLocationList ?: ArrayList()

    override fun onClearAllLocation() {
        locationList?.clearAllLocation()
    }

    override fun onCopyAllLocation() {
        locationList?.copyAllLocation()
    }

    override fun onCopyLocationClick(showCopyLocation: Boolean) {
        locationList?.showCopyLocation(showCopyLocation)
    }
}
