/*
 * Shows the user's bookings in three swipeable tabs (upcoming, past and favorited), loads each
 * tab's pages from the booking API, and drives a search bar with text and pickup-date filters.
 * Every load goes through getBookingHistory, which first refreshes the sub-account tags and then
 * requests either the first inbound and outbound pages together or the next outbound page. The
 * success handlers store the next-page cursor, update the per-tab lists and totals, and push the
 * data into the matching BookingListFragment. Per-tab arrays indexed by the TAB_* constants, a
 * shared page counter pair and the Hawk flags IS_LOADING and IS_LOADING_INBOUND are the state
 * these steps share.
 */
package com.lanlatix.user.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.R
import com.lanlatix.user.activity.BaseActivity
import com.lanlatix.user.activity.BookingUpcomingDetailActivity
import com.lanlatix.user.activity.ContainerActivity
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.activity.RNModuleActivity
import com.lanlatix.user.activity.SignInActivity
import com.lanlatix.user.activity.showErrorDialog
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.bottomsheet.BookingCanceledBottomSheet
import com.lanlatix.user.bottomsheet.LanlatixBottomSheetDialog
import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.databinding.FragmentMyDeliveryBinding
import com.lanlatix.user.dialog.SearchBookingDialog
import com.lanlatix.user.enums.SearchBookingDateFilterOption
import com.lanlatix.user.interfaces.ICallBack
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.PaginationModel
import com.lanlatix.user.model.SearchBookingData
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.eventbus_event.ReloadMyBookingEvent
import com.lanlatix.user.networking.BasePaginationResponse
import com.lanlatix.user.networking.LanlatixApiWrapper
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.BaseObservable
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.LanguageEnum
import com.lanlatix.user.utils.LocaleUtils
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.applyAnimationEnter
import com.lanlatix.user.utils.extensions.clickWithThrottle
import com.lanlatix.user.utils.extensions.collapse
import com.lanlatix.user.utils.extensions.expand
import com.lanlatix.user.utils.setGone
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.orhanobut.hawk.Hawk
import io.sentry.android.core.SentryLogcatAdapter
import java.time.LocalDate
import java.util.Observable
import java.util.Observer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject

/**
 * Acts as the parent of three BookingListFragment pages and serves their callbacks for paging,
 * progress, counts and search. It also observes BaseObservable, but is registered only between
 * onResume and onPause.
 */
class MyDeliveryNewFragment : BaseFragment(), BookingListFragment.OnLoadMoreListener,
    BookingListFragment.MyDeliveryListener, Observer, BookingListFragment.OnShowProgressBarInMyDeliveryListener,
    BookingListFragment.OnSearchBookingListener {

    /**
     * The tab constants are pager positions and also indexes into arrScope, arrTabName,
     * arrNextPageUrl, arrTotalCount and the dataSource lists, so those arrays must stay in the
     * same order.
     */
    companion object {
        private const val TAG = "MyDeliveryNewFragment"
        const val TAB_UPCOMING_INDEX = 0
        const val TAB_HISTORY_INDEX = 1
        const val TAB_FAVORITE_INDEX = 2
        /**
         * Used as the pager's offscreen limit. With three pages, any limit of 2 or more keeps
         * every tab's page alive.
         */
        private const val MAX_TAB_INDEX = 3

        /**
         * Kept in the companion object so the last picked date range outlives this fragment
         * instance. initFilterOption uses it to rebuild the "selected dates" option, and the date
         * filter dialog uses it to restore that option.
         */
        var fromTimeCache: LocalDate? = null
        var toTimeCache: LocalDate? = null
    }

    private lateinit var binding: FragmentMyDeliveryBinding
    private var mContext: Context? = null

    /**
     * nextPageIndex and prePageIndex are shared by all tabs and by both inbound and outbound
     * paging. A paged request is only sent while they differ, and the request copies next into pre
     * before it is sent. The response then moves next forward (or to 0 at the end). For example,
     * after the first page nextPageIndex becomes 1 and prePageIndex is 0, so one load-more is
     * allowed. A repeat is blocked until its response arrives.
     */
    var nextPageIndex: Int = 0
    var prePageIndex: Int = -1
    private var minorChangedBooking: Booking? = null
    /**
     * Next-page URL of the outbound list per tab. An empty string means there are no more pages,
     * and onLoadMore then only re-pushes the current list.
     */
    val arrNextPageUrl: Array<String> = arrayOf("", "", "")
    /**
     * Inbound next-page URLs per tab. Only the upcoming entry is ever requested, because
     * getInboundBookingHistory handles only TAB_UPCOMING_INDEX.
     */
    private val arrInboundBookingNextPageUrl: Array<String> = arrayOf("", "", "")
    /**
     * Outbound bookings per tab. The list stays null until onViewCreated builds three empty lists,
     * which happens after initView, so code that runs before then must use null-safe access.
     */
    private var dataSource: MutableList<MutableList<Booking>>? = null
    /**
     * A single inbound list, loaded only for the upcoming tab. It is replaced on a fresh load and
     * appended to on load-more.
     */
    private var dataInboundSource: MutableList<Booking> = ArrayList()
    private var myPagerAdapter: MyPagerAdapter? = null
    private var isShowBookingCancelDialog: Boolean = false
    private var bookingId: String? = null
    /**
     * Tab titles, by pager position.
     */
    private val arrTabName = intArrayOf(R.string.txt_ongoing_booking_tab, R.string.txt_past, R.string.txt_favorite_booking)
    /**
     * Scope value sent with each tab's booking request, aligned with the TAB_* indexes.
     */
    private val arrScope = arrayOf("upcoming", "completed", "favorited")
    private val arrTabHavePressFavorite = booleanArrayOf(false, false, false)
    /**
     * Server totalCount from the last outbound response of each tab. When a tab is selected, this
     * value sets the count label and decides whether the search bar is shown.
     */
    private val arrTotalCount = intArrayOf(0, 0, 0)
    private var isHistoryView: Boolean = false // is MyDelivery created as a History tab in MyDelivery.
    private var isSavedView: Boolean = false
    //region Search Criteria
    override var isSearchMode: Boolean = false
    private var searchBookingDialog: SearchBookingDialog? = null
    private var dateRangePickerDialog: SearchBookingDateRangePicker? = null
    private var filterOptionDialog: RadioButtonBottomSheetDialog? = null
    private val bookingRepository: BookingRepository by inject()
    /**
     * Exposed to the child lists through an override, so they read the same search text, booking
     * type and date range that this fragment edits.
     */
    override val searchBookingData = SearchBookingData()
    /**
     * Radio options of the date filter dialog. The first two entries are fixed, and
     * addSelectedDates keeps at most one extra "selected dates" entry at the end.
     */
    private val filterOptionList: ArrayList<RadioButtonBottomSheetDialog.RadioButtonData> by lazy {
        ArrayList<RadioButtonBottomSheetDialog.RadioButtonData>()
    }
    /**
     * Delay in ms before a tab-selection reload or re-search. onSwitchTab sets it to 1000, and
     * only the normal (non-search) reload sets it back to 0.
     */
    private var delayRefreshTime = 0L
    //endregion
    private val arrTotalInboundCount = intArrayOf(0, 0, 0)
    private val arrTotalInboundSearchCount = intArrayOf(0, 0, 0)

    /**
     * The page shown in the pager, or null when that page is not a BookingListFragment.
     */
    private val currentFragment: BookingListFragment?
        get() {
            val fragment = myPagerAdapter?.getItem(binding.myDeliveryPager.currentItem)
            return if (fragment is BookingListFragment) fragment else null
        }

    /**
     * Read from Hawk on every access. When no settings are stored, the value is null and the
     * date-range limits fall back to 0.
     */
    private val mSettingsModel: SettingsModel?
        get() = Hawk.get("HAWK_SETTING")

    /**
     * Pager position, used to index the per-tab count arrays.
     */
    override val currentTab: Int
        get() = binding.myDeliveryPager.currentItem


    /**
     * Inflates the data-binding layout. Every later view access goes through this binding, so
     * nothing here may run before onCreateView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_delivery, container, false)
        return binding.root
    }

    /**
     * Reads back the four values written in onSaveInstanceState. This runs after onViewCreated, so
     * the cancel dialog check and the starting tab have already used the values from the
     * arguments.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            isShowBookingCancelDialog = savedInstanceState.getBoolean("BUNDLE_BOOKING_CANCELED_BY_DRIVER")
            bookingId = savedInstanceState.getString("BUNDLE_BOOKING_ID")
            isHistoryView = savedInstanceState.getBoolean("BUNDLE_IS_HISTORY_VIEW")
            isSavedView = savedInstanceState.getBoolean("BUNDLE_IS_SAVE_VIEW")
        }
    }

    /**
     * Keeps the attaching context for later casts to the host activity types. A MainActivity host
     * also turns on its call-us button.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (context is MainActivity) {
            context.enableCallUsButton(true)
        }
    }


    /**
     * Builds the pager and its tabs before the per-tab lists exist. The explicit history-view load
     * happens only when the screen was opened after adding a preferred driver.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (this.view == null) return

        initView(view)
        // Three empty lists, one per tab, so later code can index them by tab without a null or
        // bounds check.
        dataSource = ArrayList(3)
        for (i in 0..2)
            dataSource!!.add(ArrayList())

        if (arguments != null && requireArguments().getBoolean("BUNDLE_IS_HISTORY_VIEW")) {
            if (requireArguments().getBoolean("BUNDLE_IS_FROM_ADD_PREFERENCE_DRIVER"))
                getBookingHistory(TAB_HISTORY_INDEX, false, true, false)
        }
    }


    /**
     * The full-screen progress bar is visible exactly while isShow is true, and the count label
     * switches between its shimmer and the text in step with it.
     */
    override fun onShowProgressBarInMyDelivery(isShow: Boolean) {
        binding.fragmentMyDeliveryProgressBar.root.setGone(isShow.not())
        // update booking count
        showNumberOfBookingLoading(isShow)
    }

    /**
     * Passes through to setNumberOfBookings. The inbound count argument is used only for search
     * results.
     */
    override fun updateNumberOffBooking(numberOfBookings: Int, isFromSearch: Boolean, numberInboundBookingFromSearch: Int) {
        setNumberOfBookings(numberOfBookings, isFromSearch, numberInboundBookingFromSearch)
    }


    /**
     * Sets up the screen from the arguments: the driver-cancel dialog data, a one-shot
     * minor-change popup, and the starting tab. Nothing happens when there are no arguments.
     */
    private fun initArguments() {
        if (arguments != null) {
            isShowBookingCancelDialog = requireArguments().getBoolean("BUNDLE_BOOKING_CANCELED_BY_DRIVER")
            bookingId = requireArguments().getString("BUNDLE_BOOKING_ID")
            val booking: Booking? = activity?.intent?.extras?.getParcelable("BUNDLE_BOOKING")
            // The booking is deleted from Hawk right after it is read, so the reconfirmation popup
            // appears only once even when the fragment is rebuilt.
            if (Hawk.contains("BUNDLE_BOOKING_MINOR_CHANGED")) {
                // Show popup driver reconfirmed booking minor change
                minorChangedBooking = Hawk.get("BUNDLE_BOOKING_MINOR_CHANGED", null)
                Hawk.delete("BUNDLE_BOOKING_MINOR_CHANGED")
                minorChangedBooking?.let {
                    showPopupDriverConfirmedMinorChanges(it)
                }
            }

            isHistoryView = requireArguments().getBoolean("BUNDLE_IS_HISTORY_VIEW")
            isSavedView = requireArguments().getBoolean("BUNDLE_IS_SAVE_VIEW")
            // History takes priority over saved. The tab listener is attached only after this
            // call, so setting the initial page does not go through doOnTabSelected.
            if (isHistoryView) {
                binding.myDeliveryPager.currentItem = 1
            } else if (isSavedView) {
                binding.myDeliveryPager.currentItem = 2
            } else {
                binding.myDeliveryPager.currentItem = 0
            }
        }
    }


    /**
     * Bottom sheet telling the user the driver reconfirmed the minor changes. Its positive button
     * fetches the booking and opens its detail screen.
     */
    private fun showPopupDriverConfirmedMinorChanges(booking: Booking) {
        Dlog.d("")
        LanlatixBottomSheetDialog.Builder()
            .setIconDrawable(R.drawable.ic_submit_edits)
            .setTitle(getString(R.string.txt_ceb_booking_reconfirmed_title))
            .setMessage(getString(R.string.txt_ceb_booking_reconfirmed_content))
            .setNegativeButton(getString(R.string.btn_back)) {
                it.dismiss()
            }
            .setPositiveButton(getString(R.string.txt_track_booking)) {
                it.dismiss()
                onTrackBookingPressed()
            }
            .setBooking(booking)
            .showVehicle()
            .build()
            .show(childFragmentManager, "LanlatixBottomSheetDialog")
    }

    /**
     * Order matters here. The adapter is set first, initArguments then picks the page, and only
     * after that are the tabs linked and the listener added. The cancel dialog, the search bar and
     * the filter options are set up last.
     */
    private fun initView(view: View) {
        if (this.view == null) return
        val tabLayout: TabLayout = view.findViewById(R.id.sliding_tabs)
        // The adapter holds three fixed BookingListFragment instances, so getItem always returns
        // the same objects that this fragment updates.
        myPagerAdapter = MyPagerAdapter(childFragmentManager, getDataSource())
        binding.myDeliveryPager.adapter = myPagerAdapter
        // The number of screen pages loaded on each side
        binding.myDeliveryPager.offscreenPageLimit = MAX_TAB_INDEX
        // Must run after the adapter is set so that setting currentItem has pages to select.
        initArguments()
        tabLayout.setupWithViewPager(binding.myDeliveryPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                doOnTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Set style for Tab Layout: divider
        val slidingTabStrip = tabLayout.getChildAt(0)
        // The first child of TabLayout is styled only if it is a LinearLayout. Otherwise the
        // divider styling is skipped.
        if (slidingTabStrip is LinearLayout) {
            slidingTabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val drawable = GradientDrawable()
            drawable.setColor(resources.getColor(R.color.white))
            // A 2×1 px white divider, drawn between tabs only and inset by 10 px.
            drawable.setSize(2, 1)
            slidingTabStrip.dividerPadding = 10
            slidingTabStrip.dividerDrawable = drawable
        }

        showBookingCancelDialog()
        initSearchBarLayout()
        initFilterOption()
    }

    private fun initSearchBarLayout() {
        // Clicks are throttled to 500 ms. The calendar icon is highlighted before the dialog
        // opens, and the dialog's dismiss callback later restores the style that matches the
        // active filter.
        binding.searchBar.ivDatePicker.clickWithThrottle(500L) {
            setCalendarButtonStyle(true)
            showDateFilterOptionDialog()
        }
        // The search field acts as a button that opens the search dialog. Text reaches it only
        // through onSearch.
        binding.searchBar.etSearchBar.clickWithThrottle {
            showSearchBookingDialog()
        }
        binding.searchBar.etSearchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // p3 is the number of characters just inserted. setText with a non-empty label shows
            // the clear button, and clear() inserts 0 characters, which hides it.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.searchBar.ibClearButton.setGone(p3 <= 0)
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
        binding.searchBar.ibClearButton.setOnClickListener {
            onClearSearchCriteriaButtonClick()
        }
    }

    /**
     * Adds the two fixed options, "all time" and "select dates". The cached range, if any, then
     * becomes the third option.
     */
    private fun initFilterOption() {
        filterOptionList.add(RadioButtonBottomSheetDialog.RadioButtonData(getString(R.string.txt_all_time), SearchBookingDateFilterOption.ALL_TIME.value))
        filterOptionList.add(RadioButtonBottomSheetDialog.RadioButtonData(getString(R.string.txt_select_dates), SearchBookingDateFilterOption.SELECT_DATES.value))
        val fromTime = fromTimeCache
        val toTime = toTimeCache
        if (fromTime != null && toTime != null) addSelectedDates(fromTime, toTime)
    }

    /**
     * In search mode a tab change re-runs the search for the new tab instead of loading. Otherwise
     * the tab reloads only if it has no data, and the last known total is shown right away.
     */
    private fun doOnTabSelected(tab: TabLayout.Tab) {
        val index = tab.position
        if (isSearchMode) {
            doOnTabSelectSearchMode()
            return
        }
        doOnTabSelectAll(index)
        // The search bar is shown here but never hidden by this method.
        setNumberOfBookings(arrTotalCount[index], false)
        // only show search bar if the selected tab has bookings or inbound bookings
        if (arrTotalCount[index] > 0 || arrTotalInboundCount[index] > 0) showSearchBar(true)
    }

    /**
     * The reload is posted with delayRefreshTime: 0 for a user's tap, or 1000 ms after
     * onSwitchTab. It always requests the combined first page.
     */
    private fun doOnTabSelectAll(tabIndex: Int) {
        if (checkNeedReloadBookingList(tabIndex)) {
            Handler(Looper.getMainLooper()).postDelayed({
                getBookingHistory(tabIndex, false, true, false)
                delayRefreshTime = 0
            }, delayRefreshTime)
        }
    }

    /**
     * The delay is not reset on this path, so a later search-mode tab change keeps any delay set
     * by onSwitchTab.
     */
    private fun doOnTabSelectSearchMode() {
        Handler(Looper.getMainLooper()).postDelayed({
            currentFragment?.onSearch(true)
        }, delayRefreshTime)
    }

    /**
     * Fetches the latest details of the reconfirmed booking through the host BaseActivity and
     * opens the upcoming-booking detail screen with location tracking. The host must be a
     * BaseActivity.
     */
    private fun onTrackBookingPressed() {
        (activity as BaseActivity).executeGetBookingDetails(minorChangedBooking?.id.toString()) {
            val bundle = Bundle().apply {
                this.putParcelable("BUNDLE_BOOKING", it)
                this.putBoolean("IS_LOCATION_DRIVER_VIEW", true)
                this.putBoolean("BUNDLE_IS_OPEN_FROM_HISTORY_VIEW", true)
                this.putBoolean("IS_FROM_UPCOMING", true)
                this.putBoolean("BUNDLE_IS_OPEN_CONTACT", false)
            }
            val intent = Intent(mContext, BookingUpcomingDetailActivity::class.java).apply {
                this.putExtras(bundle)
            }
            startActivity(intent)
            activity?.applyAnimationEnter()
        }
    }

    override fun onResume() {
        super.onResume()
        // One-shot flag set elsewhere. The snackbar is shown once and the key is deleted even when
        // there is no view.
        if (Hawk.contains("ACTION_SHOW_SNACK_BAR_BOOKING_CANCELED")) {
            view?.let {
                Snackbar.make(it, getString(R.string.devina_dialog_message_step_5), Snackbar.LENGTH_LONG).show()
            }
            Hawk.delete("ACTION_SHOW_SNACK_BAR_BOOKING_CANCELED")
        }

        val hostActivity = activity
        // Leaves early when this fragment is not the one in the host's container, so observer
        // registration and reloads only happen while it is the visible content. With no host
        // activity the checks go on.
        if (hostActivity != null && hostActivity.supportFragmentManager.findFragmentById(R.id.container) !is MyDeliveryNewFragment) return
        BaseObservable.getInstance().register(this)
        // Leave this screen when the user is logged out
        val isLoggedIn = DSharedPref.UserData.isLoggedIn
        // A logged-out user is moved away, and how depends on the host type. Hosts of any other
        // type do nothing.
        if (!isLoggedIn) {
            if (mContext is MainActivity)
                (mContext as MainActivity).onNavigationDrawerItemSelected(0)
            else if (mContext is ContainerActivity)
                (mContext as ContainerActivity).onTopBarBackPressed()
            else if (mContext is RNModuleActivity)
                (mContext as RNModuleActivity).onNewBooking()
        } else {
            // Outside search mode, the page gate is reset and a tab is reloaded. A history or
            // saved entry always reloads its tab, while the upcoming tab reloads only when both of
            // its lists are empty. In search mode the visible tab's search is re-run instead.
            val isTriggerReload = !isSearchMode
            if (isTriggerReload) {
                prePageIndex = -1
                when {
                    arguments != null && requireArguments().getBoolean("BUNDLE_IS_HISTORY_VIEW") -> getBookingHistory(TAB_HISTORY_INDEX, false, true, false)
                    arguments != null && requireArguments().getBoolean("BUNDLE_IS_SAVE_VIEW") -> getBookingHistory(TAB_FAVORITE_INDEX, false, true, false)
                    checkNeedReloadBookingList(TAB_UPCOMING_INDEX) -> getBookingHistory(TAB_UPCOMING_INDEX, false, true, false)
                }
            } else {
                currentFragment?.onSearch()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered from onStart to onStop, so ReloadMyBookingEvent is only received while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    //region EVENT BUS
    @Subscribe
    fun onEvent(event: ReloadMyBookingEvent?) {
        // Always reloads the upcoming tab, whatever tab is shown.
        if (event != null) {
            getBookingHistory(TAB_UPCOMING_INDEX, false, true, false)
        }
    }
    //endregion

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume.
        BaseObservable.getInstance().unregister(this)
    }

    /**
     * Child request for outbound data. isLoadMore false restarts from the first page (cursor and
     * gate reset, combined reload). Otherwise the stored next URL is fetched, or, with no next
     * page, the current list is pushed back and the loading flag cleared.
     */
    override fun onLoadMore(tabIndex: Int, isLoadMore: Boolean, isPullToRefresh: Boolean) {
        if (!isLoadMore) {
            prePageIndex = -1
            nextPageIndex = 0
            arrNextPageUrl[tabIndex] = ""
            getBookingHistory(tabIndex, isLoadMore, true, isPullToRefresh)
        } else if (!TextUtils.isEmpty(arrNextPageUrl[tabIndex])) {
            getBookingHistory(tabIndex, isLoadMore, false, isPullToRefresh)
        } else {
            (this.myPagerAdapter!!.getItem(tabIndex) as BookingListFragment).onUpdateListView(dataSource!![tabIndex], true)
            Hawk.put("IS_LOADING", false)
        }
    }

    /**
     * Inbound version of onLoadMore. A fresh load asks only for the inbound first page, and the
     * list is pushed back when there is no next page.
     */
    override fun onInboundBookingsLoadMore(tabIndex: Int, isLoadMore: Boolean, isPullToRefresh: Boolean) {
        if (!isLoadMore) {
            prePageIndex = -1
            nextPageIndex = 0
            arrInboundBookingNextPageUrl[tabIndex] = ""
            getInboundBookingHistory(tabIndex, isLoadMore, true, isPullToRefresh)
        } else if (!TextUtils.isEmpty(arrInboundBookingNextPageUrl[tabIndex])) {
            getInboundBookingHistory(tabIndex, isLoadMore, false, isPullToRefresh)
        } else {
            (this.myPagerAdapter!!.getItem(tabIndex) as BookingListFragment).onUpdateInboundBooking(dataInboundSource, true)
            Hawk.put("IS_LOADING_INBOUND", false)
        }
    }

    /**
     * Every load waits for the sub-account tag request, and nothing is loaded if that request ends
     * in a 401. A combined load ignores isLoadMore and the page gate. A paged outbound load is
     * sent only while prePageIndex differs from nextPageIndex.
     */
    private fun getBookingHistory(
        tabIndex: Int, isLoadMore: Boolean, isGetInboundAndOutboundBooking: Boolean,
        isPullToRefresh: Boolean
    ) {
        // Refresh the sub account tags before loading the bookings
        callApiCheckSubAccountTag {
            if (isGetInboundAndOutboundBooking) {
                callApiGetInboundAndOutboundBooking(tabIndex)
            } else if (prePageIndex != nextPageIndex) {
                prePageIndex = nextPageIndex
                callApiGetOutboundHistory(tabIndex, arrNextPageUrl[tabIndex], isLoadMore, isPullToRefresh)
            }
        }
    }

    /**
     * Loads the inbound and outbound bookings of the tab in one call.
     */
    internal fun callApiGetInboundAndOutboundBooking(tabIndex: Int) {
        // Receives an (inbound, outbound) pair, and a null half is skipped. Both halves are
        // handled as first loads on the UI thread. The loading flags are cleared after the UI work
        // is queued, not after it runs.
        getInboundAndOutboundBooking(arrScope[tabIndex]) { (inbound, outbound) ->
            activity?.runOnUiThread {
                inbound?.let { doOnGetInboundBookingSuccess(it, tabIndex, isLoadMore = false, isFirstLoad = true) }
                outbound?.let { doOnGetOutboundBookingSuccess(it, tabIndex, isLoadMore = false, isFirstLoad = true) }
            }
            Hawk.put("IS_LOADING", false)
            Hawk.put("IS_LOADING_INBOUND", false)
        }
    }

    /**
     * Only the upcoming tab has inbound bookings, so other indexes do nothing. isReload requests
     * the first page with an empty URL and bypasses the page gate.
     */
    private fun getInboundBookingHistory(tabIndex: Int, isLoadMore: Boolean, isReload: Boolean, isPullToRefresh: Boolean) {
        when (tabIndex) {
            TAB_UPCOMING_INDEX -> {
                if (isReload) {
                    callApiGetInboundHistory(tabIndex, "", isLoadMore, isPullToRefresh)
                } else if (prePageIndex != nextPageIndex) {
                    prePageIndex = nextPageIndex
                    callApiGetInboundHistory(tabIndex, arrInboundBookingNextPageUrl[tabIndex], isLoadMore, isPullToRefresh)
                }
            }
        }
    }

    /**
     * Builds the three pages in TAB_* order. Each page gets this fragment as its listeners.
     */
    private fun getDataSource(): List<Fragment> {
        val fragments: MutableList<Fragment> = ArrayList()
        val currentPage = BookingListFragment(TAB_UPCOMING_INDEX, this, this, true)
        val pastPage = BookingListFragment(TAB_HISTORY_INDEX, this, this, true)
        val favoritePage = BookingListFragment(TAB_FAVORITE_INDEX, this, this, true)
        fragments.add(currentPage)
        fragments.add(pastPage)
        fragments.add(favoritePage)
        return fragments
    }


    /**
     * Runs on the UI thread because the notification can come from any thread. A completed booking
     * reloads the shown tab. An incoming message pushes the stored upcoming lists back to that
     * page to redraw it without a request.
     */
    override fun update(observable: Observable?, data: Any?) {
        super.update(observable, data)
        (mContext as Activity?)!!.runOnUiThread {
            val baseObservable = (observable as BaseObservable?)!!
            if (baseObservable.key.equals("OBSERVER_NOTIFY_BOOKING_COMPLETED", ignoreCase = true)) {
                getBookingHistory(binding.myDeliveryPager.currentItem, false, true, false)
            } else if (baseObservable.key.equals("OBSERVER_NOTIFY_MESSAGE_INCOMING", ignoreCase = true)) {
                val tabFragment = this.myPagerAdapter!!.getItem(TAB_UPCOMING_INDEX) as BookingListFragment
                tabFragment.onUpdateListView(dataSource!![TAB_UPCOMING_INDEX], false)
                tabFragment.onUpdateInboundBooking(dataInboundSource, false)
            }
        }
    }

    /**
     * Reports whether the full-screen progress bar is currently showing.
     */
    override fun isProcessing(): Boolean {
        return binding.fragmentMyDeliveryProgressBar.root.visibility == View.VISIBLE
    }

    override fun onShowProgressBar(isShow: Boolean) {
        binding.fragmentMyDeliveryProgressBar.root.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Sets the one-second delay before changing the page, so the reload posted by the tab listener
     * waits for it.
     */
    override fun onSwitchTab(tabIndex: Int) {
        delayRefreshTime = 1000
        binding.myDeliveryPager.currentItem = tabIndex
    }

    /**
     * Re-runs the combined first-page load for the shown tab.
     */
    override fun onReload() {
        getBookingHistory(binding.myDeliveryPager.currentItem, false, true, false)
    }

    /**
     * Saves the values that onActivityCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("BUNDLE_BOOKING_CANCELED_BY_DRIVER", isShowBookingCancelDialog)
        outState.putString("BUNDLE_BOOKING_ID", bookingId)
        outState.putBoolean("BUNDLE_IS_HISTORY_VIEW", isHistoryView)
        outState.putBoolean("BUNDLE_IS_SAVE_VIEW", isSavedView)
        super.onSaveInstanceState(outState)
    }

    /**
     * The full-screen progress bar and count shimmer are used only for plain loads, not for
     * load-more or pull-to-refresh. A null page means the first page. The third argument asks for
     * inbound bookings.
     */
    private fun callApiGetInboundHistory(tabIndex: Int, nextPage: String?, isLoadMore: Boolean, isPullToRefresh: Boolean) {
        if (!isLoadMore && !isPullToRefresh) {
            binding.fragmentMyDeliveryProgressBar.root.visibility = View.VISIBLE
            showNumberOfBookingLoading(true)
        }

        // Failures go to the shared error handler, whose retry calls the inbound request.
        executeGetBookingHistory(nextPage ?: "", arrScope[tabIndex], true,
            { doOnGetInboundBookingSuccess(it, tabIndex, isLoadMore) },
            { doOnGetBookingsFailure(it, tabIndex, nextPage, isLoadMore, isPullToRefresh, true) })
    }

    /**
     * Same flow as callApiGetInboundHistory but for outbound bookings. The error dialog's retry
     * calls this method again with the same arguments.
     */
    internal fun callApiGetOutboundHistory(tabIndex: Int, nextPage: String?, isLoadMore: Boolean, isPullToRefresh: Boolean) {
        if (!isLoadMore && !isPullToRefresh) {
            binding.fragmentMyDeliveryProgressBar.root.visibility = View.VISIBLE
            showNumberOfBookingLoading(true)
        }

        executeGetBookingHistory(nextPage ?: "", arrScope[tabIndex], false,
            {
                doOnGetOutboundBookingSuccess(it, tabIndex, isLoadMore)
            },
            {
                doOnGetBookingsFailure(
                    it,
                    tabIndex,
                    nextPage,
                    isLoadMore,
                    isPullToRefresh
                )
            })
    }

    /**
     * The error is shown only when the host is a MainActivity. If its isScreenOn flag is false,
     * the dialog waits 5 s and the flag is set before it shows. IS_LOADING is cleared in every
     * case, but the progress bar is not hidden here.
     */
    private fun doOnGetBookingsFailure(
        errorModel: CommonErrorModel,
        tabIndex: Int,
        nextPage: String?,
        isLoadMore: Boolean,
        isPullToRefresh: Boolean
    ) {
        doOnGetBookingsFailure(errorModel, tabIndex, nextPage, isLoadMore, isPullToRefresh, false)
    }

    private fun doOnGetBookingsFailure(
        errorModel: CommonErrorModel,
        tabIndex: Int,
        nextPage: String?,
        isLoadMore: Boolean,
        isPullToRefresh: Boolean,
        isInbound: Boolean
    ) {
        val mainActivity = if (context != null && context is MainActivity) context as MainActivity else null
        if (context != null && mainActivity != null && context is MainActivity) {
            if (mainActivity.isScreenOn) {
                showErrorDialog(errorModel, tabIndex, nextPage, isLoadMore, isPullToRefresh, isInbound)
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    mainActivity.isScreenOn = true
                    showErrorDialog(errorModel, tabIndex, nextPage, isLoadMore, isPullToRefresh, isInbound)
                }, 5000) // Delay of 5 seconds
            }
        }
        Hawk.put("IS_LOADING", false)
    }


    /**
     * Ignores responses that arrive after the fragment is detached. Every item is marked as
     * inbound. Then the shared page cursor moves forward, the list is replaced or extended, and
     * the upcoming page gets the list and the inbound total.
     */
    private fun doOnGetInboundBookingSuccess(data: BasePaginationResponse<Booking>, tabIndex: Int, isLoadMore: Boolean, isFirstLoad: Boolean = false) {
        if (!isAdded || activity == null) return
        Hawk.put("IS_LOADING_INBOUND", false)
        val tempDataList: MutableList<Booking> = data.data as MutableList<Booking>
        for (item in tempDataList) item.forceToInboundBooking = true
        val pagination: PaginationModel? = data.pagination
        // A non-empty nextPage moves the cursor on and stores the URL. A missing one resets the
        // cursor to 0 and clears the URL, which ends load-more for this tab.
        val isEnd = pagination?.nextPage.isNullOrEmpty()
        if (!isEnd) {
            nextPageIndex++
            arrInboundBookingNextPageUrl[tabIndex] = pagination?.nextPage ?: ""
        } else {
            nextPageIndex = 0
            arrInboundBookingNextPageUrl[tabIndex] = ""
        }

        // Load-more appends to the existing list. A fresh load replaces it with the response's own
        // list.
        if (isLoadMore) {
            for (item in tempDataList) dataInboundSource.add(item)
        } else {
            dataInboundSource = tempDataList
        }

        // The result is true only when this page is empty while earlier pages left items (the end
        // of load-more). When both are empty it is false, so the child does not treat it as an
        // empty type view.
        var isDataEmpty = tempDataList.isEmpty()
        if (dataInboundSource.isEmpty() && isDataEmpty) isDataEmpty = false// Not show type view even data is empty
        try {
            val tabFragment = this.myPagerAdapter!!.getItem(tabIndex) as BookingListFragment
            tabFragment.onUpdateInboundBooking(dataInboundSource, isDataEmpty, isFirstLoad)
            // The total is stored even for tabs that are not shown. The upcoming page gets it only
            // when that tab is current.
            arrTotalInboundCount[tabIndex] = pagination?.totalCount ?: 0
            if (tabIndex == binding.myDeliveryPager.currentItem) {
                val currentFragment = myPagerAdapter?.getItem(0)
                if (currentFragment is BookingListFragment) {
                    currentFragment.setTotalInboundBookings(pagination?.totalCount ?: 0)
                }
            }
        } catch (npe: NullPointerException) {
            // A NullPointerException from updating the page is logged to Sentry and the handler
            // goes on.
            SentryLogcatAdapter.e(TAG, "doOnGetInboundBookingSuccess: ", npe)
        }
        (context as? MainActivity)?.isScreenOn = true
    }

    /**
     * Same paging steps as the inbound handler for the outbound list. It also hides the progress
     * bar, ends the count shimmer if the bar was showing, and refreshes the count label when the
     * tab is current.
     */
    private fun doOnGetOutboundBookingSuccess(data: BasePaginationResponse<Booking>, tabIndex: Int, isLoadMore: Boolean, isFirstLoad: Boolean = false) {
        if (!isAdded || activity == null) return
        Hawk.put("IS_LOADING", false)
        if (binding.fragmentMyDeliveryProgressBar.root.visibility == View.VISIBLE) {
            binding.fragmentMyDeliveryProgressBar.root.visibility = View.GONE
            // update booking count loading as completed
            showNumberOfBookingLoading(false)
        }
        val tempDataList: MutableList<Booking> = data.data as MutableList<Booking>
        val pagination: PaginationModel? = data.pagination
        val isEnd = pagination?.nextPage.isNullOrEmpty()
        if (!isEnd) {
            nextPageIndex++
            arrNextPageUrl[tabIndex] = pagination?.nextPage ?: ""
        } else {
            nextPageIndex = 0
            arrNextPageUrl[tabIndex] = ""
        }

        if (isLoadMore) {
            val currentDataList = dataSource!![tabIndex]
            for (item in tempDataList) currentDataList.add(item)
        } else {
            // A fresh load replaces the tab's list with the response list, so later load-more
            // pages are appended to that list.
            dataSource!![tabIndex] = tempDataList
        }

        var isDataEmpty = tempDataList.isEmpty()
        if (dataSource!![tabIndex].isEmpty() && isDataEmpty) isDataEmpty = false// Not show type view even data is empty

        try {
            val tabFragment = this.myPagerAdapter!!.getItem(tabIndex) as BookingListFragment
            tabFragment.onUpdateListView(dataSource!![tabIndex], isDataEmpty)
            arrTotalCount[tabIndex] = pagination?.totalCount ?: 0
            // Only the visible tab updates the label. On the upcoming tab the outbound total is
            // also given to that page.
            if (tabIndex == binding.myDeliveryPager.currentItem) {
                val currentFragment = myPagerAdapter?.getItem(0)
                if (currentFragment is BookingListFragment && tabIndex == 0) {
                    currentFragment.setTotalOutboundBookings(pagination?.totalCount ?: 0)
                }
                setNumberOfBookings(pagination?.totalCount ?: 0, false)

            }
        } catch (npe: NullPointerException) {
            SentryLogcatAdapter.e(TAG, "doOnGetInboundBookingSuccess: ", npe)
        }

        (context as? MainActivity)?.isScreenOn = true
    }

    /**
     * Runs only when the screen was opened for a driver-cancelled booking with a non-empty id.
     */
    private fun showBookingCancelDialog() {
        // Show booking cancel status dialog
        if (isShowBookingCancelDialog && !TextUtils.isEmpty(bookingId)) {
            handleBookingCancel(bookingId)
        }
    }

    /**
     * Fetches the booking and shows the cancel sheet only if the fragment is still resumed and the
     * booking was cancelled by the driver. An existing sheet found by tag is shown again rather
     * than added twice. commitAllowingStateLoss lets the commit go through even after the state is
     * saved.
     */
    private fun handleBookingCancel(bookingId: String?) {
        val params = RequestParamsVolleyTemplate.paramForGetBookingCancelDetail()
        LanlatixApiWrapper.getBookingDetail(activity, bookingId, params, object : ICallBack {
            override fun onSuccess(data: Any) {
                if (!isResumed) return
                val booking: Booking = data as Booking
                if (booking.status == "canceled" && booking.canceled_by_driver) {
                    val bookingCanceledBottomSheet = childFragmentManager.findFragmentByTag(BookingCanceledBottomSheet.TAG) as? BookingCanceledBottomSheet
                    if (null == bookingCanceledBottomSheet) {
                        BookingCanceledBottomSheet(booking, object : BookingCanceledBottomSheet.IButtonCallback {
                            override fun onCloseClick() {
                            }
                        }).also {
                            childFragmentManager.beginTransaction()
                                .add(it, BookingCanceledBottomSheet.TAG)
                                .commitAllowingStateLoss()
                        }
                    } else {
                        childFragmentManager.beginTransaction()
                            .show(bookingCanceledBottomSheet)
                            .commitAllowingStateLoss()
                    }
                }
            }

            override fun onFailure(error: CommonErrorModel) {}

            override fun onCompleted() {}
        })
    }

    /**
     * Does nothing, and never calls the listener, when there is no view. launchWhenStarted runs
     * the request only while the fragment is at least started.
     */
    private fun callApiCheckSubAccountTag(listener: ((Boolean) -> Unit)?) {
        if (view == null) return
        lifecycleScope.launchWhenStarted {
            when (val response = bookingRepository.getSubAccountTag(DSharedPref.UserData.currentCompanyId, 0)) {
                is ResultWrapper.Success -> {
                    // The fetched tag list is cached in Hawk for other screens. The booking load
                    // then goes ahead.
                    Hawk.put("HAWK_SUB_ACCOUNT_TAG_LIST", response.value)
                    listener?.invoke(true)
                }
                is ResultWrapper.Failure -> {
                    val mError = ResponseUtils.getError(requireContext(), response.error)
                    // A 401 clears the stored session and opens sign-in, with foregroundActivity
                    // marking it so repeated 401s do not open it twice. The listener is not
                    // called, so no booking request follows.
                    if (mError.statusCode == 401) {
                        if (MainApplication.foregroundActivity != "SignInActivity") {
                            MainApplication.foregroundActivity = "SignInActivity"
                            DSharedPref.UserData.clearCache()
                            val mIntent = Intent(this@MyDeliveryNewFragment.context, SignInActivity::class.java)
                            mIntent.putExtra("statusCode", 401)
                            (context as? Activity)?.startActivityForResult(mIntent, 47)
                        }
                    } else {
                        // Any other failure still lets the booking load go ahead.
                        listener?.invoke(true)
                    }
                }
            }
        }
    }

    /**
     * The retry repeats the request that failed, inbound or outbound.
     */
    private fun showErrorDialog(errorModel: CommonErrorModel, tabIndex: Int, nextPage: String?, isLoadMore: Boolean, isPullToRefresh: Boolean, isInbound: Boolean) {
        context?.let { errorModel.showErrorDialog(it) { if (isInbound) callApiGetInboundHistory(tabIndex, nextPage, isLoadMore, isPullToRefresh) else callApiGetOutboundHistory(tabIndex, nextPage, isLoadMore, isPullToRefresh); null } }

    }

    //region Search Criteria
    private fun showDateFilterOptionDialog() {
        // The dialog is built once and reused. The first lambda handles the picked option and the
        // second handles dismissal.
        if (filterOptionDialog == null)
            filterOptionDialog = RadioButtonBottomSheetDialog({ checkedOption ->
                dismissDateFilterOptionDialog()
                // "All time" clears the dates. It then re-runs the search if text criteria remain,
                // or goes back to the full lists. "Select dates" opens the range picker.
                when (checkedOption.type) {
                    SearchBookingDateFilterOption.ALL_TIME.value -> {
                        clearTimeFilter()
                        if (!searchBookingData.isSearchCriteriaDataEmpty())
                            currentFragment?.onSearch()
                        else
                            backToShowAllBookings()
                    }
                    SearchBookingDateFilterOption.SELECT_DATES.value -> {
                        showDateRangePickerDialog()
                    }
                    // reuse the cached dates when no date filter is set
                    else -> {
                        // Only restores the cached range when no range is set and both cached
                        // dates exist. It then re-applies it as if just picked.
                        if (searchBookingData.isDateFilterDataEmpty() && fromTimeCache != null && toTimeCache != null) {
                            searchBookingData.fromTime = fromTimeCache
                            searchBookingData.toTime = toTimeCache
                            onDateRangePicked(searchBookingData.fromTime!!, searchBookingData.toTime!!)
                        }
                    }
                }
            }, {
                // On dismiss, the calendar icon stays highlighted only while a date range is
                // active.
                setCalendarButtonStyle(!searchBookingData.isDateFilterDataEmpty())
            })
        // The dialog opens on the "selected dates" entry when a range is set and that entry
        // exists, otherwise on "all time" (index 0). With options [all time, select dates, chosen
        // range], the index is 2.
        val selectDatesOption = filterOptionList.firstOrNull { it.type == SearchBookingDateFilterOption.SELECTED_DATES.value }
        val selectedIndex = if (searchBookingData.fromTime != null && searchBookingData.toTime != null && selectDatesOption != null)
            filterOptionList.indexOf(selectDatesOption)
        else 0


        // Restore the selected dates option from the cached dates when it is missing
        if (selectDatesOption == null && fromTimeCache != null && toTimeCache != null) {
            // Rebuilds the missing range option from the cached dates before the dialog is shown.
            addSelectedDates(fromTimeCache!!, toTimeCache!!)
        }

        filterOptionDialog?.show(
            childFragmentManager, "RadioButtonBottomSheetDialog", getString(R.string.txt_filter_by_pickup_date),
            filterOptionList, selectedIndex
        )
    }

    private fun showDateRangePickerDialog() {
        if (dateRangePickerDialog == null) {
            // The earliest selectable month comes from a fixed start date. The month count is
            // maxDaySearchPeriod / 30 + 1, so 90 days gives 4 months and missing settings give 1.
            // Both are fixed when the picker is first built.
            val minCalendar = Utils.getNumberOfMonthsFromNow(1, 1, 2015)
            val numberOfMonth = (mSettingsModel?.maxDaySearchPeriod ?: 0) / 30 + 1L
            dateRangePickerDialog = SearchBookingDateRangePicker(
                minCalendar, numberOfMonth,
                { fromTime, toTime ->
                    onDateRangePicked(fromTime, toTime)
                },
                { setCalendarButtonStyle(!searchBookingData.isDateFilterDataEmpty()) }
            )
        }
        val maxDuration = mSettingsModel?.maxDaySearchPeriod ?: 0 // max duration between 2 selected dates
        // maxDuration caps the days between the two dates. It is 0 when the settings are missing.
        dateRangePickerDialog?.show(childFragmentManager, "SearchBookingDateRangePicker", maxDuration)
        // The icon stays highlighted while the picker is open. The picker's dismiss callback
        // resets it.
        setCalendarButtonStyle(true)
    }


    private fun dismissDateFilterOptionDialog() {
        filterOptionDialog?.let { filterOptionDialog?.dismiss() }
    }

    /**
     * Clears only the date range. Search mode ends only when no text criteria remain either.
     */
    private fun clearTimeFilter() {
        searchBookingData.clearDateFilterData()
        setCalendarButtonStyle(false)
        if (searchBookingData.isSearchCriteriaDataEmpty()) isSearchMode = false
    }

    /**
     * Opens the dialog with the current criteria pre-selected. A text filter takes priority, then
     * a booking type, then nothing.
     */
    private fun showSearchBookingDialog() {
        if (searchBookingDialog == null)
            searchBookingDialog = SearchBookingDialog { type, value -> onSearch(type, value) }
        if (searchBookingData.filterOption != null && searchBookingData.filterKey != null)
            showSearchBookingDialog(searchBookingData.filterOption, searchBookingData.filterKey)
        else if (searchBookingData.bookingType != null)
            showSearchBookingDialog(SearchBookingDialog.SearchType.BOOKING_TYPE.type, searchBookingData.bookingType)
        else
            showSearchBookingDialog(null, null)
    }

    private fun showSearchBookingDialog(type: String?, value: String?) {
        searchBookingDialog?.show(childFragmentManager, "SearchBookingDialog", type, value)
    }

    /**
     * Green icon and border for an active or open date filter, gray otherwise. Nothing changes
     * when the fragment has no context.
     */
    private fun setCalendarButtonStyle(isSelected: Boolean) {
        context?.let {
            if (isSelected) {
                with(binding.searchBar) {
                    ivDatePicker.setColorFilter(ContextCompat.getColor(it, R.color.green_02751a))
                    ivDatePicker.background = ContextCompat.getDrawable(it, R.drawable.border_green_light_5dp)
                }
            } else {
                with(binding.searchBar) {
                    ivDatePicker.setColorFilter(ContextCompat.getColor(it, R.color.gray_8e8e93))
                    ivDatePicker.background = ContextCompat.getDrawable(it, R.drawable.border_gray_light_6dp)
                }
            }
        }
    }

    /**
     * For a booking-type search the bar shows a readable label (an unknown type gives an empty
     * one). Other types show the search value itself. All three pages drop their cached search
     * results, but only the visible page searches now. The others search when selected, through
     * doOnTabSelectSearchMode.
     */
    internal fun onSearch(type: String?, value: String?) {
        binding.searchBar.etSearchBar.setText(
            when (type) {
                SearchBookingDialog.SearchType.BOOKING_TYPE.type -> {
                    when (value) {
                        SearchBookingDialog.SearchBookingType.WHOLE_VEHICLE.value -> getString(R.string.txt_search_whole_vehicle)
                        SearchBookingDialog.SearchBookingType.PARTIAL_LOAD.value -> getString(R.string.txt_search_partial_load)
                        SearchBookingDialog.SearchBookingType.INBOUND.value -> getString(R.string.txt_inbound)
                        else -> ""
                    }
                }
                else -> {
                    value
                }
            }
        )

        val ongoingBookingFragment = this.myPagerAdapter?.getItem(TAB_UPCOMING_INDEX)
        val pastBookingFragment = this.myPagerAdapter?.getItem(TAB_HISTORY_INDEX)
        val favoriteBookingFragment = this.myPagerAdapter?.getItem(TAB_FAVORITE_INDEX)

        if (ongoingBookingFragment is BookingListFragment) {
            ongoingBookingFragment.clearSearchListData()
        }

        if (pastBookingFragment is BookingListFragment) {
            pastBookingFragment.clearSearchListData()
        }

        if (favoriteBookingFragment is BookingListFragment) {
            favoriteBookingFragment.clearSearchListData()
        }

        currentFragment?.onSearch(type, value)
    }

    /**
     * After the text criteria are cleared, a remaining date range keeps the search running.
     * Otherwise the full lists come back.
     */
    private fun onClearSearchCriteriaButtonClick() {
        clearSearchCriteriaData()
        if (!searchBookingData.isDateFilterDataEmpty())
            currentFragment?.onSearch()
        else
            backToShowAllBookings()
    }

    /**
     * Clears the text, this fragment's criteria and the visible page's criteria. Search mode ends
     * only when no date range is set.
     */
    private fun clearSearchCriteriaData() {
        binding.searchBar.etSearchBar.text?.clear()
        searchBookingData.clearSearchCriteriaData()
        currentFragment?.clearSearchCriteriaData()
        if (searchBookingData.isDateFilterDataEmpty()) isSearchMode = false
    }

    /**
     * Stores the range both in the search data and in the companion cache, runs the search, and
     * then updates the dialog option text.
     */
    private fun onDateRangePicked(fromTime: LocalDate, toTime: LocalDate) {
        setCalendarButtonStyle(true)
        isSearchMode = true
        searchBookingData.fromTime = fromTime
        searchBookingData.toTime = toTime

        fromTimeCache = fromTime
        toTimeCache = toTime

        currentFragment?.onSearch()
        addSelectedDates(fromTime, toTime)
    }

    /**
     * Replaces any earlier range option, so the list holds at most one. Dates are written as
     * dd-MMM-yy in the app's language, falling back to English when there is no context.
     */
    private fun addSelectedDates(fromTime: LocalDate, toTime: LocalDate) {
        filterOptionList.firstOrNull { it.type == SearchBookingDateFilterOption.SELECTED_DATES.value }?.let { filterOptionList.remove(it) }
        val languageCode = context?.let { LocaleUtils.getLanguage(it).localeCode } ?: LanguageEnum.ENGLISH.localeCode
        val selectedDatesText = getString(
            R.string.txt_date_to_date,
            Utils.localDateToStringByLanguage(fromTime, "dd-MMM-yy", languageCode),
            Utils.localDateToStringByLanguage(toTime, "dd-MMM-yy", languageCode)
        )
        filterOptionList.add(RadioButtonBottomSheetDialog.RadioButtonData(selectedDatesText, SearchBookingDateFilterOption.SELECTED_DATES.value))
    }

    /**
     * Runs after the view's pending work and stops if the fragment is detached. Outside search,
     * the stored inbound count of the current tab is used instead of the argument.
     */
    private fun setNumberOfBookings(numberOfBookings: Int, isFromSearch: Boolean, numberInboundBooking: Int = 0) {
        binding.tvNumberOfBookings.post {
            val activity = activity ?: return@post
            var totalInboundCount = numberInboundBooking
            if (!isFromSearch) totalInboundCount = arrTotalInboundCount[currentTab]
            // On the upcoming tab, the count is hidden when there are inbound bookings. A count of
            // 0 gives empty text.
            binding.tvNumberOfBookings.setGone(totalInboundCount > 0 && binding.myDeliveryPager.currentItem == TAB_UPCOMING_INDEX)
            if (numberOfBookings == 0) {
                binding.tvNumberOfBookings.text = ""
            } else {
                if (isFromSearch) {
                    val bookingsFound =
                        if (numberOfBookings == 1) activity.getString(R.string.txt_1_booking_found) else activity.getString(R.string.txt_x_bookings_found, numberOfBookings)
                    if (searchBookingData.isDateFilterDataEmpty()) {
                        binding.tvNumberOfBookings.typeface = ResourcesCompat.getFont(activity, R.font.roboto_medium)
                        binding.tvNumberOfBookings.text = bookingsFound
                    } else {
                        val languageCode = LocaleUtils.getLanguage(activity).localeCode
                        val formattedDate = getString(
                            R.string.txt_date_to_date,
                            Utils.localDateToStringByLanguage(searchBookingData.fromTime, "dd-MMM-yy", languageCode),
                            Utils.localDateToStringByLanguage(searchBookingData.toTime, "dd-MMM-yy", languageCode)
                        )
                        // Only the "N bookings found" part is bolded. For example, in "3 bookings
                        // found (range)" the span covers the first 16 characters.
                        val bookingsFoundInDate = SpannableStringBuilder("$bookingsFound ($formattedDate)")
                        bookingsFoundInDate.setSpan(StyleSpan(Typeface.BOLD), 0, bookingsFound.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        binding.tvNumberOfBookings.typeface = ResourcesCompat.getFont(activity, R.font.roboto_regular)
                        binding.tvNumberOfBookings.text = bookingsFoundInDate
                    }
                } else {
                    binding.tvNumberOfBookings.text = if (numberOfBookings == 1) activity.getString(R.string.txt_1_booking) else activity.getString(R.string.txt_x_bookings, numberOfBookings)
                    try {
                        binding.tvNumberOfBookings.typeface = ResourcesCompat.getFont(activity, R.font.roboto_medium)
                    } catch (e: Exception) {
                        Logger.e("ExceptionLog", e)
                    }
                }
            }
        }
        // The shimmer is always stopped once the count is set.
        binding.sflNumberOfBookings.post {
            binding.sflNumberOfBookings.visibility = View.INVISIBLE
            binding.sflNumberOfBookings.stopShimmer()
        }
    }

    /**
     * Clears both the text and the date criteria and ends search mode.
     */
    override fun clearSearchData() {
        clearSearchCriteriaData()
        clearTimeFilter()
        isSearchMode = false
    }

    /**
     * Posted to the view queue, and it animates only when the visibility actually changes.
     */
    override fun showSearchBar(show: Boolean) {
        binding.lnSearchBarAndNumber.post {
            if (show && binding.lnSearchBarAndNumber.visibility != View.VISIBLE) {
                binding.lnSearchBarAndNumber.expand()
            } else if (!show && binding.lnSearchBarAndNumber.visibility == View.VISIBLE) {
                binding.lnSearchBarAndNumber.collapse()
            }
        }
    }

    /**
     * Returns 0 for an index outside the three tabs instead of throwing.
     */
    override fun getTotalCount(tabIndex: Int): Int {
        return try {
            arrTotalCount[tabIndex]
        } catch (e: IndexOutOfBoundsException) {
            0
        }
    }

    /**
     * Every page goes back to its full list, and the label shows the stored total of the current
     * tab.
     */
    override fun backToShowAllBookings() {
        val ongoingBookingFragment = this.myPagerAdapter?.getItem(TAB_UPCOMING_INDEX)
        val pastBookingFragment = this.myPagerAdapter?.getItem(TAB_HISTORY_INDEX)
        val favoriteBookingFragment = this.myPagerAdapter?.getItem(TAB_FAVORITE_INDEX)

        if (ongoingBookingFragment is BookingListFragment) {
            ongoingBookingFragment.backToShowAllBookingsLocal()
        }

        if (pastBookingFragment is BookingListFragment) {
            pastBookingFragment.backToShowAllBookingsLocal()
        }

        if (favoriteBookingFragment is BookingListFragment) {
            favoriteBookingFragment.backToShowAllBookingsLocal()
        }

        try {
            setNumberOfBookings(arrTotalCount[binding.myDeliveryPager.currentItem], false)
        } catch (_: IndexOutOfBoundsException) {
        }
    }

    /**
     * On the upcoming tab with inbound bookings the count stays hidden. Otherwise the text and
     * shimmer take turns, and INVISIBLE keeps the label's space so the layout does not jump.
     */
    private fun showNumberOfBookingLoading(isLoading: Boolean) {
        if (arrTotalInboundCount[currentTab] > 0 && currentTab == TAB_UPCOMING_INDEX) {
            binding.tvNumberOfBookings.visibility = View.GONE
            binding.sflNumberOfBookings.stopShimmer()
        } else {
            if (isLoading) {
                binding.tvNumberOfBookings.visibility = View.INVISIBLE
                binding.sflNumberOfBookings.visibility = View.VISIBLE
                binding.sflNumberOfBookings.startShimmer()
            } else {
                binding.tvNumberOfBookings.visibility = View.VISIBLE
                binding.sflNumberOfBookings.visibility = View.INVISIBLE
                binding.sflNumberOfBookings.stopShimmer()
            }
        }
    }

    /**
     * True when the tab's outbound list is missing or empty. For the upcoming tab the inbound list
     * must also be empty. For example, 0 outbound and 2 inbound items gives false, so nothing
     * reloads.
     */
    private fun checkNeedReloadBookingList(tabIndex: Int): Boolean {
        var isEmpty = dataSource?.get(tabIndex).isNullOrEmpty()
        if (tabIndex == TAB_UPCOMING_INDEX && isEmpty)
            isEmpty = dataInboundSource.isEmpty()
        return isEmpty
    }

    override fun setTotalInboundCount(tabIndex: Int, numberOfBookings: Int) {
        // Lets a page report its inbound total. This count decides whether the label is hidden on
        // the upcoming tab.
        arrTotalInboundCount[tabIndex] = numberOfBookings
    }
    //endregion


    inner class MyPagerAdapter(fragmentManager: FragmentManager, private val fragmentList: List<Fragment>) :
        FragmentPagerAdapter(fragmentManager) {
        /**
         * Returns the prebuilt instance for the position, never a new fragment.
         */
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Needs an attached context, because mContext is forced non-null.
            return mContext!!.getString(arrTabName[position])
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)

        }
    }
}
