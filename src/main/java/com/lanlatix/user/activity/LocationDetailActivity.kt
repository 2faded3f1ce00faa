/*
 * Creates, edits or deletes one saved place (MyLocationFragment opens it with the place to edit in
 * EXTRA_MY_LOCATION_TO_EDIT, or none for a new one). It hosts choose_location_nav_graph from its
 * detail destination (LocationDetailFragment), from which the address field opens the text search;
 * the top bar's title and right icon belong to the destination shown. The saved place, or the id
 * of the deleted one, is the result it finishes with.
 */
package com.lanlatix.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.lanlatix.user.R
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.fragment.ChooseLocationViaTextSearchFragment
import com.lanlatix.user.fragment.LocationDetailFragment
import com.lanlatix.user.view_model.ChooseLocationViewModel
import com.lanlatix.user.view_model.LocationDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationDetailActivity :
    AppCompatActivity(),
    LocationDetailFragment.OnLocationDetailFragmentListener,
    ChooseLocationViaTextSearchFragment.OnFragmentInteractionListener {
    private val locationDetailVm: LocationDetailViewModel by viewModel()
    private val chooseLocationVm: ChooseLocationViewModel by viewModel()
    private var topIconListener: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            locationDetailVm.setMyLocation(intent.getParcelableExtra("EXTRA_MY_LOCATION_TO_EDIT"))
            chooseLocationVm.countryCode = intent.getStringExtra("COUNTRY_CODE_IP")
        }
        setContentView(R.layout.activity_location_detail)
        findViewById<android.view.View>(R.id.btnBackTop).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        getImgRightTop()?.setOnClickListener { topIconListener() }
        val navController = (supportFragmentManager.findFragmentById(R.id.locationDetailContainer) as NavHostFragment).navController
        navController.graph = navController.navInflater.inflate(R.navigation.choose_location_nav_graph).apply {
            setStartDestination(R.id.location_detail_dest)
        }
    }

    fun getTvTitleTop(): TextView? = findViewById(R.id.tvTitleTop)

    fun getImgRightTop(): ImageView? = findViewById(R.id.imgRightTop)

    fun setTopTitle(title: String) {
        getTvTitleTop()?.text = title
    }

    fun setTopIcon(resId: Int?) {
        getImgRightTop()?.setImageDrawable(resId?.let { getDrawable(it) })
    }

    fun setTopIconListener(listener: () -> Unit) {
        topIconListener = listener
    }

    override fun onBackWithDataChanged(myLocation: MyLocation?) {
        if (myLocation != null) setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_MY_LOCATION_EDITED_OR_CREATED", myLocation))
        finish()
    }

    override fun onMyLocationDeleted(locationId: Int) {
        setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_MY_LOCATION_DELETED_ID", locationId))
        finish()
    }

    /** The address search of a saved place offers no saved places of its own. */
    override fun onClickMyLocation() {}

    override fun onRequestMapSearch() {}
}
