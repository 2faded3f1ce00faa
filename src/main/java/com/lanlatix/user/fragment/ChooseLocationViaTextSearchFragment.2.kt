/*
 * A location picker that swaps between three lists as the user types: search results, recent
 * places, and, for shopping bookings, nearby stores. onViewCreated builds or reuses one
 * PlacesAdapter per list, picks the starting list, and sets up a TextWatcher that routes each text
 * change either to a search or back to the recent or store list. Only the adapter of the list on
 * screen gets this fragment as its click listener; the others are given null. The adapters and the
 * backing lists live in fields, so a recreated view reattaches the adapters it already had.
 */
package com.lanlatix.user.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.activity.LocationDetailActivity
import com.lanlatix.user.adapter.PlacesAdapter
import com.lanlatix.user.base.BaseBindingFragment
import com.lanlatix.user.data.lcl.PortModel
import com.lanlatix.user.databinding.FragmentChooseLocationViaTextSearchV2Binding
import com.lanlatix.user.enums.BookingFlowEnum
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.observe
import com.lanlatix.user.utils.extensions.show
import com.lanlatix.user.utils.location.LocationHelper
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.delay

class ChooseLocationViaTextSearchFragment: BaseBindingFragment<FragmentChooseLocationViaTextSearchV2Binding>(), PlacesAdapter.ICallBack, LocationHelper.LocationHelperListener {

  internal var searchListAdapter: PlacesAdapter? = null
  private var nearByStoreAdapter: PlacesAdapter? = null
  private var pickupLocation: GeoLocation? = null
  private var recentListAdapter: PlacesAdapter? = null
  private var searchTextWatcher: TextWatcher? = null
  /**
   * When true, onViewCreated ends by calling onPressedClearSearch(false), so the field clears
   * without the user tapping the clear icon.
   */
  private var needClearText: Boolean = false
  /**
   * One-shot guard: if set, the next non-empty text change only resets it to false and runs no
   * search.
   */
  private var isRecentListShowing = false
  /**
   * One-shot guard: the next afterTextChanged only toggles the clear icon, resets this to false
   * and returns before any search or list switch.
   */
  private var setTextButDontSearch = false
  /**
   * Backing list for the recent adapter of logged-in users; locations arriving on myLocationSetNew
   * are inserted at index 0, so they appear first.
   */
  private val locations = ArrayList<GeoLocation>()
  private val nearByLocations: MutableList<GeoLocation> = mutableListOf()
  private var isCargo = false
  private var isShopping = false

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Dlog.d("")
    viewModel.isCargo = isCargo
    binding.etSearch.setHint(R.string.txt_hint_location_input_address)
    // The watcher is built only once per fragment instance, so its initialText survives view
    // recreation.
    if (searchTextWatcher == null) {
      searchTextWatcher = object : TextWatcher {
        var initialText = ""

        override fun beforeTextChanged(
          s: CharSequence, start: Int, count: Int, after: Int
        ) {
          // initialText is refreshed only when the length changes, so replacing "ab" with "cd"
          // keeps "ab".
          if (initialText.length != s.length) {
            initialText = s.toString()
          }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
          // Used when text is set in code, such as filling in a picked address, so that setting
          // text doesn't start a search.
          if (setTextButDontSearch) {
            setTextButDontSearch = false
            if (s.toString().isNotEmpty()) {
              binding.ivClearSearch.visibility = View.VISIBLE
            } else {
              binding.ivClearSearch.visibility = View.GONE
            }
            return
          }
          if (s.toString().isNotEmpty()) {
            binding.ivClearSearch.visibility = View.VISIBLE
            if (!isRecentListShowing) {
              showList(SHOW_SEARCH_LIST)
              // The fragment is moved onto the search adapter and detached from the other two, so
              // only taps on the visible list reach onItemClick handling.
              searchListAdapter?.setOnItemClickListener(this@ChooseLocationViaTextSearchFragment)
              recentListAdapter?.setOnItemClickListener(null)
              nearByStoreAdapter?.setOnItemClickListener(null)
              search(TextEvent(false, s.toString()))
            } else {
              isRecentListShowing = false
            }
          } else {
            // Empty text runs an empty search, hides the error and clear icons, and empties the
            // search results. It then returns to the store list for shopping or to the recent list
            // otherwise, and moves the click listener to that list's adapter.
            binding.etSearch.setTextColor(ContextCompat.getColor(context!!, R.color.black_282828))
            binding.layoutNeedHelp.llShowMore.visibility = View.GONE
            this@ChooseLocationViaTextSearchFragment.updateNeedHelpDivider()
            search(TextEvent(false, ""))
            if (isShopping) {
              binding.ivError.visibility = View.GONE
              binding.ivClearSearch.visibility = View.GONE
              showList(SHOW_STORE_LIST)
              searchListAdapter?.removeAll()
              nearByStoreAdapter?.setOnItemClickListener(this@ChooseLocationViaTextSearchFragment)
              searchListAdapter?.setOnItemClickListener(null)
              recentListAdapter?.setOnItemClickListener(null)
            } else {
              binding.ivError.visibility = View.GONE
              binding.ivClearSearch.visibility = View.GONE
              showList(SHOW_RECENT_LIST)
              searchListAdapter?.removeAll()
              recentListAdapter?.setOnItemClickListener(this@ChooseLocationViaTextSearchFragment)
              searchListAdapter?.setOnItemClickListener(null)
              nearByStoreAdapter?.setOnItemClickListener(null)
            }
          }
          showSearchIcon(true)
        }
      }
    }
    // The Done key searches with isEnter true. Returning false leaves the event unconsumed, so the
    // default Done handling still runs.
    binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        search(TextEvent(true, binding.etSearch.text.toString()))
      }
      false
    }
    binding.ivClearSearch.setOnClickListener { onPressedClearSearch(true) }
    binding.ivAddNewLocation.setOnClickListener { onPressedAddNewLocation() }
    binding.tvShowMore.setOnClickListener { onPressedShowMore() }
    binding.btnChooseFromMap.setOnClickListener { openMap() }

    // The recent adapter is created only once. Logged-in users get an empty adapter over
    // locations, filled by getRecentLocations_2. Guests get an adapter built from local storage,
    // and the keyboard opens at once.
    if (recentListAdapter == null) {
      if (viewModel.hasLogin()) {
        recentListAdapter = PlacesAdapter(false)
        recentListAdapter?.submitList(locations)
        binding.listRecent.layoutManager = CustomLinearLayoutManager(activity)
        recentListAdapter?.setIsListRecent(true)
        binding.listRecent.adapter = recentListAdapter
        viewModel.getRecentLocations_2()
      } else {
        recentListAdapter = getListRecentLocationsFromLocal()
        binding.listRecent.layoutManager = CustomLinearLayoutManager(activity)
        recentListAdapter?.setIsListRecent(true)
        binding.listRecent.adapter = recentListAdapter
        openKeyboard()
      }
    } else {
      // On a recreated view the existing recent adapter is attached to the new RecyclerView,
      // keeping its items.
      binding.listRecent.layoutManager = CustomLinearLayoutManager(activity)
      binding.listRecent.adapter = recentListAdapter
      openKeyboard()
    }
    // A fresh view has no adapter on listSearch, so a new empty search adapter replaces any
    // earlier one.
    if (binding.listSearch.adapter == null) {
      searchListAdapter = PlacesAdapter(true)
      if (isShopping) {
        searchListAdapter?.setShoppingService(true)
      }
      binding.listSearch.layoutManager = CustomLinearLayoutManager(activity)
      binding.listSearch.adapter = searchListAdapter
    }

    // The nearby-store adapter exists only in shopping mode and is built once. getNearByStore is
    // called with pickupLocation before the adapter is wired to nearByLocations.
    if (nearByStoreAdapter == null ) {
      if (isShopping) {
        getNearByStore(pickupLocation)
        binding.rcvNearByStore.layoutManager = CustomLinearLayoutManager(activity)
        nearByStoreAdapter = PlacesAdapter(false)
        nearByStoreAdapter?.submitList(nearByLocations)
        nearByStoreAdapter?.setShoppingService(true)
        binding.rcvNearByStore.adapter = nearByStoreAdapter
      }
    }
    // Chooses the starting list. Existing search results keep the search list; otherwise it is the
    // store list for shopping and the recent list for everything else. The !! throws if
    // searchListAdapter is still null here.
    if (searchListAdapter?.itemCount!! > 0) {
      recentListAdapter?.setOnItemClickListener(null)
      showList(SHOW_SEARCH_LIST)
      searchListAdapter?.setOnItemClickListener(this)
    } else {
      if (!isShopping) {
        showList(SHOW_RECENT_LIST)
        recentListAdapter?.setOnItemClickListener(this)
        searchListAdapter?.setOnItemClickListener(null)
      } else {
        showList(SHOW_STORE_LIST)
        nearByStoreAdapter?.setOnItemClickListener(this)
        recentListAdapter?.setOnItemClickListener(null)
        searchListAdapter?.setOnItemClickListener(null)
      }
    }

    initMyLocation()
    if (activity is LocationDetailActivity) {
      (activity as LocationDetailActivity).setTopTitle(getString(R.string.title_select_address))
      (activity as LocationDetailActivity).setTopIcon(null)
      (activity as LocationDetailActivity).setTopIconListener { }
    }
    binding.etSearch.setHorizontallyScrolling(false)
    binding.etSearch.imeOptions = EditorInfo.IME_ACTION_DONE
    binding.etSearch.setRawInputType(InputType.TYPE_CLASS_TEXT)
    if (isShopping) {
      binding.additionalTopInfo.root.visibility = View.VISIBLE
      binding.additionalTopInfo.tvInformation.text = getString(R.string.txt_remember_to_check_store)
    } else {
      binding.additionalTopInfo.root.visibility = View.GONE
    }

    // Show the keyboard after a short delay, unless the LCL pickup is already a port
    if (!viewModel.isLCL() || viewModel.locationIndex != 0 || viewModel.pickupLocation == null || viewModel.pickupLocation !is PortModel) {
      // launchWhenResumed suspends the block while the fragment is not resumed and cancels it when
      // the lifecycle is destroyed, so the keyboard is only requested on a live screen.
      lifecycleScope.launchWhenResumed {
        delay(300)
        Utils.showKeyboard(binding.etSearch, context)
      }
    }
    showSearchIcon(true)

    // Runs after the lists and watcher are set up, so clearing can fall back to the right list.
    if (needClearText) {
      onPressedClearSearch(false)
    }
    // The edit-mode banner appears only when editing a booking, on a non-pickup stop, for LCL.
    if (viewModel.flowBooking == BookingFlowEnum.EDIT.value && !viewModel.isPickupLocation() && viewModel.isLCL()) {
      binding.layoutModeEdit.root.show()
    }
    observe(viewModel.myLocationSetNew) {
      if (it != null) locations.add(0, it)
    }
    initNeedHelpUI()
    handleScrollDownSearchList()
  }

  /**
   * isEnter is true only for the Done key; typing sends false.
   */
  class TextEvent(val isEnter: Boolean, val text: String)

  companion object {
    /**
     * Log tag passed to Sentry when layout errors are swallowed below.
     */
    val TAG: String = ChooseLocationViaTextSearchFragment::class.java.simpleName + " >"
    const val SHOW_RECENT_LIST = "SHOW_RECENT_LIST"
    const val SHOW_SEARCH_LIST = "SHOW_SEARCH_LIST"
    const val SHOW_STORE_LIST = "SHOW_STORE_LIST"
  }

  /**
   * Used for every list here. Predictive item animations are turned off, and an
   * IndexOutOfBoundsException thrown during layout is logged to Sentry instead of crashing. That
   * layout pass is then skipped, so the list may show stale rows until the next layout.
   */
  class CustomLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean {
      return false
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
      try {
        super.onLayoutChildren(recycler, state)
      } catch (e: IndexOutOfBoundsException) {
        SentryLogcatAdapter.e(TAG, "Inconsistency detected. Invalid view holder adapter")
      }
    }
  }
}
