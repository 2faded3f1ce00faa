/*
 * The driver rows of the preference screens. The view type says which list it shows: 1 the
 * favourites, 2 the banned drivers, 0 and 3 the drivers the user may add (3 when opened from the
 * assign-driver screen). A row's button adds the driver to the favourites (the add lists, and a
 * favourites search that found a driver not yet there) or, after a confirmation, removes the
 * preference; the request goes out through PreferenceDriverListener.callApiPreferenceDriver, and
 * the screen hands the answer back to onPreferenceDriverSuccess or onPreferenceDriverFailure. In
 * selection mode (onShowCheckbox) rows get a check box, and the listener hears whether any is
 * checked so it can enable its remove button.
 */
package com.lanlatix.user.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.LanlatixCustomDialogV2
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.PreferenceDriverRequestModel
import com.lanlatix.user.utils.extensions.loadSmallAvatar

class DriverPreferencePageAdapter(
    private val context: Context,
    drivers: List<Driver>,
    private val viewType: Int,
    private val fragmentManager: FragmentManager,
) : RecyclerView.Adapter<DriverPreferencePageAdapter.DriverHolder>() {

    /** Asked to load the list again after a preference changed. */
    interface IRefreshListener {
        fun onRefresh()
    }

    interface PreferenceDriverListener {
        fun onAdd(drivers: List<Driver>)
        fun onRemove(drivers: List<Driver>)
        fun onRequestEnableButton(isEnable: Boolean)
        fun callApiPreferenceDriver(
            removeDriver: Boolean,
            preferenceDriverRequestModels: ArrayList<PreferenceDriverRequestModel>,
            driverIDs: ArrayList<String>,
            itemType: String,
        )
    }

    private var drivers: List<Driver> = drivers
    private var isFromSearch = false
    private var showCheckbox = false
    private var isLoading = false
    private var refreshListener: IRefreshListener? = null
    private var preferenceDriverListener: PreferenceDriverListener? = null
    private val selected = LinkedHashSet<String>()

    val selectedDrivers: List<Driver>
        get() = drivers.filter { it.id in selected }

    fun setFromSearch(isFromSearch: Boolean) {
        this.isFromSearch = isFromSearch
    }

    fun setOnRefreshListener(listener: IRefreshListener) {
        refreshListener = listener
    }

    fun setPreferenceDriverListener(listener: PreferenceDriverListener) {
        preferenceDriverListener = listener
    }

    fun setData(drivers: List<Driver>) {
        this.drivers = drivers
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showProgressBar(isShow: Boolean) {
        isLoading = isShow
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onShowCheckbox(isShow: Boolean) {
        showCheckbox = isShow
        notifyDataSetChanged()
    }

    fun resetSelectedDrivers() {
        selected.clear()
        preferenceDriverListener?.onRequestEnableButton(false)
    }

    /** Removes the preference of every driver given, in one request. */
    fun removeDriverFromList(drivers: List<Driver>) {
        if (drivers.isNotEmpty()) requestPreference(true, drivers)
    }

    /**
     * The request succeeded: the drivers it named are told to the listener as added or removed,
     * and the list is loaded again.
     */
    fun onPreferenceDriverSuccess(removeDriver: Boolean, driverIDs: ArrayList<String>, itemType: String?) {
        val changed = drivers.filter { it.id in driverIDs }
        if (itemType == PreferenceDriverRequestModel.PREFERENCE_FAVORITE_TYPE) {
            changed.forEach { it.is_favorite_driver = !removeDriver }
        }
        selected.removeAll(driverIDs.toSet())
        if (removeDriver) {
            preferenceDriverListener?.onRemove(changed)
        } else {
            preferenceDriverListener?.onAdd(changed)
        }
        refreshListener?.onRefresh()
    }

    fun onPreferenceDriverFailure(errorModel: CommonErrorModel) {
        CommonDialog.showInfoDialog(context, errorModel.error)
    }

    override fun getItemCount() = drivers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DriverHolder(
        LayoutInflater.from(context).inflate(R.layout.item_driver_preference_page_list, parent, false)
    )

    override fun onBindViewHolder(holder: DriverHolder, position: Int) {
        val driver = drivers[position]
        holder.name.text = driver.driverNameByFleetPartnerId
        holder.plate.text = driver.plateNumberString.orEmpty()
        holder.avatar.loadSmallAvatar(driver.driver_image_url)
        holder.available.visibility = if (driver.isAvailable) View.VISIBLE else View.INVISIBLE

        holder.check.visibility = if (showCheckbox) View.VISIBLE else View.GONE
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = driver.id in selected
        holder.check.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) selected.add(driver.id) else selected.remove(driver.id)
            preferenceDriverListener?.onRequestEnableButton(selected.isNotEmpty())
        }

        val adds = isAddRow(driver)
        holder.action.text = context.getString(
            when {
                adds -> R.string.btn_add
                viewType == 2 -> R.string.txt_btn_unbanned
                else -> R.string.txt_btn_unfav
            }
        )
        holder.action.visibility = if (showCheckbox || isLoading) View.GONE else View.VISIBLE
        holder.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
        holder.action.setOnClickListener {
            if (adds) requestPreference(false, listOf(driver)) else confirmRemove(driver)
        }
    }

    private fun isAddRow(driver: Driver) =
        viewType == 0 || viewType == 3 || (viewType == 1 && isFromSearch && !driver.is_favorite_driver)

    /** The banned list changes bans; every other list changes favourites. */
    private fun itemType() =
        if (viewType == 2) PreferenceDriverRequestModel.PREFERENCE_BANNED_TYPE
        else PreferenceDriverRequestModel.PREFERENCE_FAVORITE_TYPE

    private fun confirmRemove(driver: Driver) {
        val banned = viewType == 2
        LanlatixCustomDialogV2.Builder()
            .setIcon(if (banned) R.drawable.ic_remove_from_ban else R.drawable.ic_remove_from_favorite)
            .setTitle(
                context.getString(
                    if (banned) R.string.txt_remove_from_ban_title else R.string.txt_remove_from_favorite_title
                )
            )
            .setMessage(context.getString(R.string.txt_remove_single_driver_content))
            .setNegativeText(context.getString(R.string.btn_cancel))
            .setPositiveText(context.getString(R.string.chat_lbl_remove))
            .setPositiveListener { requestPreference(true, listOf(driver)) }
            .build()
            .show(fragmentManager, "RemoveDriverFromList")
    }

    private fun requestPreference(removeDriver: Boolean, drivers: List<Driver>) {
        val itemType = itemType()
        val models = ArrayList(drivers.map {
            PreferenceDriverRequestModel(
                item_type = itemType,
                driver_id = it.id,
                _destroy = removeDriver,
                fleet_partner_id = it.fleet_partner_id,
            )
        })
        preferenceDriverListener?.callApiPreferenceDriver(
            removeDriver, models, ArrayList(drivers.map { it.id }), itemType
        )
    }

    class DriverHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById(R.id.cb_select_driver)
        val avatar: ImageView = view.findViewById(R.id.iv_driver_avatar)
        val available: View = view.findViewById(R.id.v_driver_available)
        val name: TextView = view.findViewById(R.id.tv_driver_name)
        val plate: TextView = view.findViewById(R.id.tv_driver_plate)
        val action: Button = view.findViewById(R.id.bt_driver_action)
        val progress: ProgressBar = view.findViewById(R.id.pb_driver_action)
    }
}
