/*
 * Drives a RecyclerView of route stops, binding each GeoLocation to a row whose look depends on
 * its index, the list size and whether the last stop is a round trip. Each row can slide open an
 * options panel by swipe or arrow tap. The maps mapStates and mapLayouts record, per position,
 * whether a row is open and which holder shows it, so that opening one row can close the others.
 * Drag and drop runs through onItemMove and onItemStopMove, which swap list entries and report to
 * OnStartDragListener, while taps are passed to ICallBack by position. Error borders come from
 * per-location flags or from a LocationCheckingResponse pushed in through showErrorOutside.
 */
package com.lanlatix.user.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.lanlatix.coreUI.helper.SwipeDetector
import com.lanlatix.user.R
import com.lanlatix.user.interfaces.ItemTouchHelperAdapter
import com.lanlatix.user.interfaces.ItemTouchHelperViewHolder
import com.lanlatix.user.interfaces.OnStartDragListener
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.apiresult.LocationCheckingResponse
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.bindView
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Collections
import java.util.HashMap
import kotlinx.android.extensions.LayoutContainer

/**
[RouteLocationAdapter] handles the interactions on each route location item:
changing a location, removing it, dragging it by its handle to reorder,
opening the current or own location, and expanding or collapsing its options.
 */
class RouteLocationAdapter(private val context: Context,
                           internal var geoLocations: List<GeoLocation?>,
                           internal val listener: ICallBack,
                           private val mDragStartListener: OnStartDragListener)
    : RecyclerView.Adapter<RouteLocationAdapter.ItemViewHolder>(), ItemTouchHelperAdapter {

    /**
     * Adapter position to one of the STATE_ constants. bind resets a position to STATE_CLOSE, and
     * expand or collapse update it. Positions that were never bound are read as STATE_OPEN by
     * getCurrentState.
     */
    private val mapStates: MutableMap<Int, Int> = Collections.synchronizedMap(HashMap<Int, Int>())
    /**
     * Adapter position to the holder last bound there. bind first removes the holder's older key,
     * so a recycled holder appears under only one position.
     */
    private val mapLayouts: MutableMap<Int, ItemViewHolder> = Collections.synchronizedMap(HashMap<Int, ItemViewHolder>())
    /**
     * Guards the close-others and close-all sweeps, so that two sweeps never interleave their
     * writes across mapStates, mapLayouts and the model flags.
     */
    private val stateChangeLock = Any()
    /**
     * Set between onItemMove and onItemStopMove. While it is true, expand and collapse skip the
     * 400 ms bounds animation so rows snap into place during a drag.
     */
    private var isItemMoving: Boolean = false
    private var isShoppingService = false
    private var isCargopedia = false
    private var isDisableLocation = false
    /**
     * Last response stored by showErrorOutside with isSetError, and cleared by clearErrorOutside.
     * bind reads its outsideList to decide whether a row is in error.
     */
    private var locationError: LocationCheckingResponse? = null
    /**
     * Read on every bind. It switches the default hint, and on the second of two rows it keeps the
     * remove icon visible.
     */
    var isFullDayHint = false

    /**
     * Always returns true, so the drag helper treats every step as handled even when nothing
     * moved. A real move closes every open options panel, swaps the two entries, animates the move
     * and tells the drag listener. The list must support element replacement, because
     * Collections.swap writes through it.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int, view: View?): Boolean {

        // Turns the handle icon green while a drag is in progress. onItemStopMove sets it back to
        // gray.
        view?.run {
            findViewById<AppCompatImageView>(R.id.imgHandleView)?.setImageResource(R.drawable.ic_move_drag_green)
        }

        isItemMoving = true

        // Moves onto index 0 are ignored. Entries touched here must be non-null, because each
        // lookup uses !!.
        if (toPosition > 0) {
            val geo = geoLocations[toPosition]!!

            SentryLogcatAdapter.e(TAG, "onItemMove toPosition: $toPosition \tgeo: ${!geo.isOpenLocationOption} \tmapStates: ${mapStates.values}")

            // The first stop is pinned. Dragging it, or dropping anything onto it, leaves the list
            // unchanged.
            if (fromPosition == 0 || toPosition == 0) {
                return true
            }
            // To prevent drop to the round trip in the last position
            if (toPosition == itemCount - 1) {
                val geo = geoLocations[toPosition]!!
                if (geo.isRoundTrip) return true
            }

            val geo1 = geoLocations[fromPosition]!!
            if (geo1.isRoundTrip) {
                return true
            }

            val geo2 = geoLocations[toPosition]!!
            // A row whose options panel is open, on either end of the move, blocks the swap. The
            // panel's layout differs from a closed row.
            if (geo2.isOpenLocationOption) {
                return true
            }

            val geo3 = geoLocations[fromPosition]!!
            if (geo3.isOpenLocationOption) {
                return true
            }
            // Panels are closed before the swap so that no holder stays expanded while its model
            // is moved to another index.
            closeAllOpenLocation()
            Collections.swap(geoLocations, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            mDragStartListener.onStartMove(fromPosition, toPosition)
        }
        return true
    }

    /**
     * Ends a drag: it restores the gray handle, notifies the drag listener and lets expand and
     * collapse animate again.
     */
    override fun onItemStopMove(view: View?) {
        view?.run {
            findViewById<AppCompatImageView>(R.id.imgHandleView)?.setImageResource(R.drawable.ic_move_drag_gray)
        }
        mDragStartListener.onStopMove()
        isItemMoving = false
    }

    /**
     * Receives row actions. Every position passed is the holder's adapterPosition at the moment of
     * the tap.
     */
    interface ICallBack {
        fun onChangeLocation(position: Int)
        fun onDeleteLocation(position: Int)
        fun onOpenMyLocation(position: Int)
        fun onAddMoreLocation()
        fun onClickCurrentLocation()
    }

    override fun getItemCount(): Int = geoLocations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_route_location, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * A null entry makes bind return at once, so a recycled holder keeps whatever it showed
     * before.
     */
    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        viewHolder.bind(geoLocations[position], position, viewHolder)
    }

    /**
     * One route row. Taps on the arrow, remove, my-location and current-location icons reach
     * onClick. The location text and the open arrow also get a SwipeDetector in bind, which turns
     * swipes and clicks into expand, collapse or change-location actions.
     */
    inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), View.OnClickListener, ItemTouchHelperViewHolder, LayoutContainer {

        val imageLocation by bindView<ImageView>(R.id.imageLocation)
        val imgRemoveLocation by bindView<ImageView>(R.id.imgRemoveLocation)
        val imgOpenArrow by bindView<ImageView>(R.id.imgOpenArrow)
        val imgCloseArrow by bindView<ImageView>(R.id.imgCloseArrow)
        val imgMyLocation by bindView<ImageView>(R.id.imgMyLocation)
        val imgCurrentLocation by bindView<ImageView>(R.id.imgCurrentLocation)
        val imgHandleView by bindView<AppCompatImageView>(R.id.imgHandleView)
        val txtLocation by bindView<TextView>(R.id.txtLocation)
        val txtPlLocation by bindView<TextView>(R.id.txtPlLocation)
        val backgroundView by bindView<View>(R.id.backgroundView)
        val motionLayout by bindView<ConstraintLayout>(R.id.motionLayout)
        val csMoreLocationOptions by bindView<ConstraintLayout>(R.id.csMoreLocationOptions)

        init {
            imgRemoveLocation.setOnClickListener(this)
            imgOpenArrow.setOnClickListener(this)
            imgCloseArrow.setOnClickListener(this)
            imgMyLocation.setOnClickListener(this)
            imgCurrentLocation.setOnClickListener(this)
        }

        override fun onItemSelected() {
            // Do nothing
        }

        override fun onItemClear() {
            // Do nothing
        }

        override fun onClick(view: View) {

            // While locations are disabled, every icon tap is ignored. Swipes are handled
            // separately in setSwipeListenerForView and are not blocked here.
            if (isDisableLocation) {
                return
            }

            when (view.id) {
                R.id.imgOpenArrow -> {
                    expandOptions(this)
                }

                R.id.imgCloseArrow -> {
                    collapseOptions()
                }

                // Each action first closes all open panels, so the screen that opens next never
                // finds a row still expanded.
                R.id.txtLocation -> {
                    closeAllOpenLocation()
                    listener.onChangeLocation(adapterPosition)
                }

                R.id.imgMyLocation -> {
                    closeAllOpenLocation()
                    listener.onOpenMyLocation(adapterPosition)
                }

                R.id.imgRemoveLocation -> {
                    closeAllOpenLocation()
                    // The position is read once so that the guard and the callback use the same
                    // value. The first stop can never be deleted from here.
                    val position = adapterPosition
                    if (position != 0) {
                        listener.onDeleteLocation(position)
                    }
                }

                R.id.imgCurrentLocation -> {
                    closeAllOpenLocation()
                    listener.onClickCurrentLocation()
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        fun bind(geoLocation: GeoLocation?, position: Int, viewHolder: ItemViewHolder) {
            if (geoLocation == null)
                return

            mapLayouts.values.remove(viewHolder) // Drop any older entry of this reused holder
            mapLayouts[position] = viewHolder
            mapStates[position] = STATE_CLOSE

            // Later checks override earlier ones. Example: with shopping and cargopedia both on,
            // row 0 gets the store hint and row 2 gets the delivery hint.
            if (isFullDayHint) {
                txtLocation.setHint(R.string.txt_select_location_full_day)
            } else {
                txtLocation.setHint(R.string.txt_select_location)
            }

            if (isShoppingService) {
                if (position == 0) {
                    txtLocation.setHint(R.string.txt_select_location_store)
                } else {
                    txtLocation.setHint(R.string.txt_select_delivery)
                }
            }

            // cargopedia
            if (isCargopedia && position > 0) {
                txtLocation.setHint(R.string.txt_select_delivery)
            }

            initView(position)

            collapseOptions()
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_white))

            txtLocation.text = if (!TextUtils.isEmpty(geoLocation.fullText)) geoLocation.fullText else ""

            var isError = false
            // A row is counted as an error only when its index is in outsideList and it has no
            // address text yet. setLocationError sets the border from the location's own flags,
            // and the outside error border is applied when none of those flags is set.
            if (locationError != null) {
                isError = locationError!!.outsideList.contains(position) && TextUtils.isEmpty(geoLocation.fullText)
            }
            setLocationError(geoLocation, txtLocation, backgroundView)
            if (isError && !(geoLocation.isErrOSA || geoLocation.isDistanceErr || geoLocation.isOutSideFullDayRadiusErr || geoLocation.isLocationErr)) {
                setErrorField(backgroundView, isError)
            }

            // Starting the drag on ACTION_DOWN lets the handle be dragged at once, without a long
            // press. Returning false leaves the event unconsumed.
            imgHandleView.setOnTouchListener { _, event ->
                if (MotionEventCompat.getActionMasked(event)
                        == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(viewHolder)
                }
                false
            }

            // In shopping mode with locations disabled, a gray edit-text border replaces whatever
            // border the error logic chose.
            if (isShoppingService && isDisableLocation) {
                backgroundView.background = ContextCompat.getDrawable(context, R.drawable.border_gray_edittext)
            }
            setSwipeListenerForView(txtLocation, this)
            setSwipeListenerForView(imgOpenArrow, this)
        }

        /**
         * Styles a row by its role. Index 0 is the "from" pin with no handle. Index 1 of exactly
         * two rows is the "to" pin. Index 1 of three, when the last row is a round trip, gets a
         * number and no handle. A trailing round trip gets a number, a dark border and no click.
         * Any other row is a numbered stop with the handle left as it was.
         */
        private fun initView(position: Int) {
            // The row's layout params are changed in place, so the inflated row must carry
            // RecyclerView.LayoutParams.
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams

            if (position == 0) {
                imageLocation.setImageResource(R.drawable.cirle_shape_blue)
                txtPlLocation.text = context.resources.getString(R.string.pin_from)
                txtPlLocation.setTextColor(ContextCompat.getColor(context, R.color.cl_white))
                txtLocation.isClickable = true
                imgHandleView.visibility = View.GONE
                imgMyLocation?.visibility = View.VISIBLE
                backgroundView.background = ContextCompat.getDrawable(context, R.drawable.border_gray_light_3dp)
                layoutParams.setMargins(0, 0, 0, context.resources.getDimension(R.dimen.padding_dialog_small).toInt())
                txtLocation.setPadding(context.resources.getDimension(R.dimen.padding_component_little).toInt(), 0, 0, 0)
            } else {
                val positionRoundTrip = geoLocations.size - 1

                // Example: with two rows, index 1 gets the "to" label. Its remove icon is hidden
                // unless the full-day hint is on, because removing it would leave a single stop.
                if (position == 1 && itemCount == 2) {
                    txtPlLocation.text = context.resources.getString(R.string.pin_to)
                    imageLocation.setImageResource(R.drawable.cirle_shape_yellow)
                    txtPlLocation.setTextColor(ContextCompat.getColor(context, R.color.cl_dark_grey_vehicle))
                    backgroundView.background = ContextCompat.getDrawable(context, R.drawable.border_gray_light_3dp)
                    imgRemoveLocation.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_remove_attachment))
                    imgHandleView?.visibility = View.GONE

                    if (!isFullDayHint) {
                        imgRemoveLocation.visibility = View.GONE
                    }else{
                        imgRemoveLocation.visibility = View.VISIBLE
                    }
                    imgMyLocation?.visibility = View.VISIBLE
                    txtLocation.isClickable = true
                    txtLocation.setPadding(context.resources.getDimension(R.dimen.padding_component_little).toInt(), 0, 0, 0)

                } else if (geoLocations.size == 3 && position == 1 && geoLocations[geoLocations.size - 1]!!.isRoundTrip) {
                    backgroundView.background = ContextCompat.getDrawable(context, R.drawable.border_gray_light_3dp)
                    txtPlLocation.text = position.toString()
                    imageLocation.setImageResource(R.drawable.cirle_shape_yellow)
                    txtPlLocation.setTextColor(ContextCompat.getColor(context, R.color.cl_dark_grey_vehicle))
                    imgHandleView?.visibility = View.GONE
                    txtLocation.isClickable = true
                    txtLocation.setPadding(context.resources.getDimension(R.dimen.padding_component_little).toInt(), 0, 0, 0)

                } else if (geoLocations[position]!!.isRoundTrip && position == positionRoundTrip) {
                    txtPlLocation.text = position.toString()
                    imageLocation.setImageResource(R.drawable.cirle_shape_yellow)
                    txtPlLocation.setTextColor(ContextCompat.getColor(context, R.color.cl_dark_grey_vehicle))
                    txtLocation.isClickable = false
                    backgroundView.background = ContextCompat.getDrawable(context, R.drawable.border_gray_dark_3dp)
                    imgRemoveLocation.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_remove_attachment))
                    layoutParams.setMargins(0, 0, 0, context.resources.getDimension(R.dimen.padding_dialog_small).toInt())
                    txtLocation.setPadding(context.resources.getDimension(R.dimen.padding_component_little).toInt(), 0, 0, 0)

                } else {
                    backgroundView.background = ContextCompat.getDrawable(context, R.drawable.border_gray_light_3dp)
                    imgRemoveLocation.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_remove_attachment))
                    txtPlLocation.text = position.toString()
                    imageLocation.setImageResource(R.drawable.cirle_shape_yellow)
                    txtPlLocation.setTextColor(ContextCompat.getColor(context, R.color.cl_dark_grey_text))
                    txtLocation.isClickable = true
                    txtLocation.setPadding(context.resources.getDimension(R.dimen.padding_component_little).toInt(), 0, 0, 0)
                }
                // The last row gets only a top margin, and other rows get both a top and a bottom
                // margin, which keeps a gap between stacked rows.
                if (position == geoLocations.size - 1) {
                    layoutParams.setMargins(0, context.resources.getDimension(R.dimen.padding_dialog_small).toInt(), 0, 0)
                } else {
                    layoutParams.setMargins(0, context.resources.getDimension(R.dimen.padding_dialog_small).toInt(), 0, context.resources.getDimension(R.dimen.padding_dialog_small).toInt())
                }
            }
        }

        /**
         * Opens the panel. It records STATE_OPEN and flags the model, sets the icon visibility,
         * then connects the background's start to the location view's start with a 12 dp margin so
         * the field slides left to make room. Last, it closes any other open row.
         */
        fun expandOptions(viewHolder: ItemViewHolder) {
            if (!isItemMoving) {
                TransitionManager.beginDelayedTransition(motionLayout as ViewGroup, ChangeBounds().apply {
                    duration = 400
                })
            }
            mapStates[adapterPosition] = STATE_OPEN
            geoLocations[adapterPosition]?.isOpenLocationOption = true
            displayView(true)
            imgOpenArrow?.visibility = View.GONE
            // INVISIBLE, not GONE, keeps the handle's space so the row does not shift sideways
            // while open.
            imgHandleView?.visibility = View.INVISIBLE
            csMoreLocationOptions?.visibility = View.VISIBLE

            val set = ConstraintSet()
            set.clone(motionLayout)
            set.connect(R.id.backgroundView, ConstraintSet.START, R.id.viewLocation, ConstraintSet.START, Utils.convertDpToPixel(12f, context).toInt())
            set.connect(R.id.backgroundView, ConstraintSet.END, R.id.barrier, ConstraintSet.START)
            set.applyTo(motionLayout)

            closeOthers(adapterPosition, viewHolder)
        }

        /**
         * Closes the panel and returns the background's start to the location view's end with a 5
         * dp margin. The transition is started before the range check, but nothing changes for a
         * holder with no valid position.
         */
        fun collapseOptions() {
            if (!isItemMoving) {
                TransitionManager.beginDelayedTransition(motionLayout as ViewGroup, ChangeBounds().apply {
                    duration = 400
                })
            }

            // adapterPosition is -1 for a holder that is detached or pending removal. Any index
            // past the list end is skipped as well.
            if (adapterPosition < 0 || adapterPosition > geoLocations.size - 1) {
                return
            }
            mapStates[adapterPosition] = STATE_CLOSE
            geoLocations[adapterPosition]?.isOpenLocationOption = false
            displayView(false)
            imgOpenArrow?.visibility = View.VISIBLE
            csMoreLocationOptions?.visibility = View.GONE

            val set = ConstraintSet()
            set.clone(motionLayout)
            set.connect(R.id.backgroundView, ConstraintSet.START, R.id.viewLocation, ConstraintSet.END, Utils.convertDpToPixel(5f, context).toInt())
            set.connect(R.id.backgroundView, ConstraintSet.END, R.id.barrier, ConstraintSet.START)
            set.applyTo(motionLayout)
        }

        /**
         * Sets icon visibility for the panel state and row role, mirroring the cases in initView.
         * Removal is offered only where deleting keeps a valid route: never on row 0, and on the
         * second of two rows only with the full-day hint.
         */
        private fun displayView(isExpand: Boolean) {
            val position = adapterPosition
            if (position < 0 || position > geoLocations.size - 1) {
                return
            }
            // Row 0 always shows my-location and never shows remove. The handle stays hidden, and
            // is only INVISIBLE while expanded so the layout keeps its space.
            when (position) {
                0 -> {
                    imgRemoveLocation?.visibility = View.GONE
                    imgMyLocation?.visibility = View.VISIBLE
                    if (isExpand) {
                        imgHandleView.visibility = View.INVISIBLE
                        imgCurrentLocation?.visibility = View.GONE
                    } else {
                        imgHandleView.visibility = View.GONE
                        imgCurrentLocation?.visibility = View.GONE
                    }
                }

                else -> {
                    imgCurrentLocation?.visibility = View.GONE
                    val positionRoundTrip = geoLocations.size - 1

                    // With the panel collapsed, only the plain stop case shows the drag handle.
                    // Special rows keep it GONE, so they cannot be dragged by it.
                    if (position == 1 && itemCount == 2) {
                        imgMyLocation?.visibility = View.VISIBLE
                        if (!isFullDayHint) {
                            imgRemoveLocation.visibility = View.GONE
                        }else{
                            imgRemoveLocation.visibility = View.VISIBLE
                        }
                        if (isExpand) {
                            imgHandleView?.visibility = View.INVISIBLE

                        } else {
                            imgHandleView?.visibility = View.GONE
                        }
                    } else if (geoLocations.size == 3 && position == 1 && geoLocations[geoLocations.size - 1]!!.isRoundTrip) {
                        //================ CUSTOM CASE FOR ROUND TRIP IF THERE ARE ONLY 3 ITEMS ====================

                        if (isExpand) {
                            imgRemoveLocation?.visibility = View.GONE
                            imgMyLocation?.visibility = View.VISIBLE
                            imgHandleView?.visibility = View.INVISIBLE
                        } else {
                            imgHandleView?.visibility = View.GONE
                        }
                    } else if (geoLocations[position]!!.isRoundTrip && position == positionRoundTrip) {
                        //================ END CUSTOM CASE FOR ROUND TRIP IF THERE ARE ONLY 3 ITEMS ====================
                        if (isExpand) {
                            imgRemoveLocation?.visibility = View.VISIBLE
                            imgMyLocation?.visibility = View.GONE
                            imgHandleView?.visibility = View.INVISIBLE
                        } else {
                            imgHandleView?.visibility = View.GONE
                        }
                    } else {

                        if (isExpand) {
                            imgRemoveLocation?.visibility = View.VISIBLE
                            imgMyLocation?.visibility = View.VISIBLE
                            imgHandleView?.visibility = View.INVISIBLE
                        } else {
                            imgHandleView?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        /**
         * Acts only when more than one row counts as open or opening. It marks every other
         * position closed, collapses every other mapped holder and clears the open flag on every
         * other model. Example: row 1 is open and row 3 is expanded; the count becomes 2, so row 1
         * collapses.
         */
        private fun closeOthers(position: Int, viewHolder: ItemViewHolder) {
            synchronized(stateChangeLock) {
                if (getOpenCount() > 1) {
                    SentryLogcatAdapter.e(TAG, "closeOthers: " + mapLayouts.values.toString())
                    mapStates.entries.forEach { it?.run { if (this.key != position) this.setValue(STATE_CLOSE) } }
                    // This holder is skipped even if it is still mapped under another key, so it
                    // never collapses itself.
                    mapLayouts.entries.forEach { it?.run { if (this.key != position && this.value != viewHolder) (this.value as ItemViewHolder).collapseOptions() } }
                    geoLocations.forEachIndexed { index, geoLocation -> geoLocation?.run { if (index != position) this.isOpenLocationOption = false } }
                }
            }
        }

        // Swiping toggles the options panel; a click on the location text opens the location editor
        private fun setSwipeListenerForView(view: View, viewHolder: ItemViewHolder) {
            SwipeDetector(view).setOnSwipeListener(object : SwipeDetector.OnSwipeEvent {
                override fun swipeEventDetected(v: View?, swipeType: SwipeDetector.SwipeTypeEnum?) {
                    // -1 means the holder no longer has an adapter position, so the indexed
                    // lookups below would fail.
                    if (adapterPosition == -1) {
                        return
                    }
                    when (swipeType) {
                        SwipeDetector.SwipeTypeEnum.LEFT_TO_RIGHT -> {
                            if (getCurrentState(adapterPosition) == STATE_OPEN || getCurrentState(adapterPosition) == STATE_OPENING) {
                                collapseOptions()
                            }
                        }

                        SwipeDetector.SwipeTypeEnum.RIGHT_TO_LEFT -> {
                            if (getCurrentState(adapterPosition) == STATE_CLOSE || getCurrentState(adapterPosition) == STATE_CLOSING) {
                                expandOptions(this@ItemViewHolder)
                            }
                        }

                        SwipeDetector.SwipeTypeEnum.CLICK -> {
                            if (view.id == R.id.txtLocation) {
                                closeAllOpenLocation()
                                // A click on the trailing round-trip row only closes the panels.
                                // The change callback is not fired, because that stop cannot be
                                // edited.
                                if (!geoLocations[adapterPosition]!!.isRoundTrip || adapterPosition != geoLocations.size - 1) {
                                    listener.onChangeLocation(adapterPosition)
                                }
                            } else {
                                expandOptions(viewHolder)
                            }
                        }

                        else -> SentryLogcatAdapter.e(TAG, "swipeEventDetected: else")
                    }
                }
            })
        }
    }

    /**
     * Counts positions whose state is open or opening. closeOthers uses the count to see whether a
     * second panel is open.
     */
    private fun getOpenCount(): Int {
        var count = 0
        mapStates.values.forEach {
            if (it == STATE_OPEN || it == STATE_OPENING)
                count++
        }
        return count
    }

    /**
     * Falls back to STATE_OPEN when the position has no entry. A right-to-left swipe on such a row
     * is therefore ignored until bind has marked it closed.
     */
    internal fun getCurrentState(position: Int): Int {
        if (mapStates.containsKey(position)) {
            val value = mapStates[position]
            if (value != null)
                return value
        }
        return STATE_OPEN
    }

    /**
     * Null is ignored and the old list is kept. Only the reference changes, so the caller must
     * trigger any notify call for the rows to redraw.
     */
    fun updateGeoLocations(geoLocations: List<GeoLocation?>?) {
        if (geoLocations != null) {
            this.geoLocations = geoLocations
        }
    }

    /**
     * Clears the error icon on every listed row that is on screen, then forgets the stored
     * response so later binds show no outside error. Borders are not reset here.
     */
    fun clearErrorOutside(mRecyclerView: RecyclerView?) {
        val layoutManager = mRecyclerView?.layoutManager as LinearLayoutManager?
        locationError?.outsideList?.forEach {
            // Turns an adapter position into a child index. Example: item 3 with the first visible
            // item at 1 maps to child 2. Rows off screen return null from getChildAt and are
            // skipped.
            val view = mRecyclerView?.getChildAt(it - layoutManager!!.findFirstVisibleItemPosition())
            view?.run {
                findViewById<TextView>(R.id.txtLocation).error = null
            }
        }
        locationError = null
    }

    /**
     * Marks every listed on-screen row with a shake animation and a border. The response is stored
     * only when isSetError is true; otherwise the marks are visual only and are lost on the next
     * bind.
     */
    fun showErrorOutside(mRecyclerView: RecyclerView, locationError: LocationCheckingResponse, isSetError: Boolean, isErrOSA: Boolean = false, isDistanceErr: Boolean = false, isOutSideFullDayRadius: Boolean = false) {
        val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager?

        if (isSetError) {
            this.locationError = locationError // Note: do not set to null
        }

        locationError.outsideList.forEach {
            val view = mRecyclerView.getChildAt(it - layoutManager!!.findFirstVisibleItemPosition())
            view?.run {
                Utils.startAnimation(this@RouteLocationAdapter.context, view, R.anim.empty_warning_anim)
                val backgroundView = view.findViewById<View>(R.id.backgroundView)
                val txtLocation = view.findViewById<TextView>(R.id.txtLocation)

                // Example: with isErrOSA true and isSetError false, the icon shows on a gray
                // border, and with isSetError true the light error border is used instead. Without
                // OSA, a distance, full-day-radius or set error gives the red border.
                if (isErrOSA) {
                    showErrorMark(txtLocation)
                    setErrorField(backgroundView, isSetError)
                }
                else if (isDistanceErr || isOutSideFullDayRadius || isSetError) {
                    showErrorMark(txtLocation)
                    setErrorField(backgroundView, isDistanceError = true)
                } else {
                    txtLocation.error = null
                    setErrorField(backgroundView, isSetError)
                }
            }
        }
    }

    /**
     * Read in bind, where it picks store and delivery hints and the disabled border. Existing rows
     * change only when they are bound again.
     */
    fun setShoppingHint(isShoppingService: Boolean) {
        this.isShoppingService = isShoppingService
    }

    fun setCargopedia(isCargo: Boolean) {
        isCargopedia = isCargo
    }

    fun setDisableLocation(disableLocation: Boolean) {
        isDisableLocation = disableLocation
    }

    /**
     * Unlike closeOthers, this always runs. It closes every tracked state, collapses every mapped
     * holder and clears the open flag on every model.
     */
    fun closeAllOpenLocation() {
        synchronized(stateChangeLock) {
            SentryLogcatAdapter.e(TAG, "closeAllOpenLocation: $mapStates")
            mapStates.entries.forEach { it?.setValue(STATE_CLOSE) }
            mapLayouts.entries.forEach { it?.value?.collapseOptions() }
            geoLocations.forEach { it?.isOpenLocationOption = false }
        }
    }

    /**
     * isError comes first and gives the light error border. Either distance flag gives the red
     * border, and anything else restores the normal gray border.
     */
    private fun setErrorField(view: View, isError: Boolean = false, isDistanceError: Boolean = false, isOutSideFullDayRadius: Boolean = false) {
        if (isError) {
            view.setBackgroundResource(R.drawable.border_error_light_3dp)
        } else if (isDistanceError || isOutSideFullDayRadius) {
            view.setBackgroundResource(R.drawable.border_error_red_light)
        } else {
            view.setBackgroundResource(R.drawable.border_gray_light_3dp)
        }
    }

    /**
     * Driven only by the location's own flags, so the result holds on every rebind. OSA errors and
     * distance, radius or location errors end in the same red border and icon.
     */
    private fun setLocationError(geoLocation: GeoLocation, txtLocation: TextView, backgroundView: View) {
        when {
            geoLocation.isErrOSA -> {
                showErrorMark(txtLocation)
                setErrorField(backgroundView, isDistanceError = true)
            }
            geoLocation.isDistanceErr || geoLocation.isOutSideFullDayRadiusErr || geoLocation.isLocationErr -> {
                showErrorMark(txtLocation)
                setErrorField(backgroundView, isDistanceError = true)
            }
            else -> {
                txtLocation.error = null
                setErrorField(backgroundView)
            }
        }
    }

    /**
     * TextView.setError with a drawable needs the drawable's bounds already set, so they are sized
     * to the icon's natural size. The message is empty, so the row shows only the icon.
     */
    private fun showErrorMark(txtLocation: TextView) {
        val icClear = ContextCompat.getDrawable(context, R.drawable.ic_label_error)!!
        icClear.bounds = Rect(0, 0, icClear.intrinsicWidth, icClear.intrinsicHeight)
        txtLocation.setError("", icClear)
    }

    companion object {
        /**
         * Passed as the tag to the error-level log calls throughout the adapter.
         */
        private const val TAG = "RouteLocationAdapter"
        /**
         * Row panel states kept in mapStates. Open and opening both count toward getOpenCount, and
         * close and closing both allow a swipe to expand.
         */
        private const val STATE_OPEN = 0
        private const val STATE_OPENING = 1
        private const val STATE_CLOSE = 2
        private const val STATE_CLOSING = 3
    }
}
