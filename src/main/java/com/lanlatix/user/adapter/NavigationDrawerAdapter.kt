/*
 * The rows of the main screen's navigation drawer (NavDrawerItem: title, icons, and the position
 * code that the screens switch on). The selected row shows its selected icon in bold; a tap goes to
 * OnItemClick with the row's index. The my-bookings row (code 1) carries the number of upcoming
 * bookings and the notifications row (code 8) the number of unread messages, both asked of the
 * server when the screen calls getNumberPendingBooking and updateUnreadNotification.
 * The screens edit the rows by index through listItemMenu (Kotlin) or getListItemMenu() (the
 * Java-style calls), the same list either way.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.data.notification_center.NotificationRepository
import com.lanlatix.user.interfaces.ICallBack
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.NavDrawerItem
import com.lanlatix.user.model.ObjectWithPaginationModel
import com.lanlatix.user.networking.LanlatixApiWrapper
import com.lanlatix.user.networking.api_v2.ResultWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class NavigationDrawerAdapter(
    private val mContext: Context,
    listItem: List<NavDrawerItem>,
    private val onItemClick: OnItemClick
) : RecyclerView.Adapter<NavigationDrawerAdapter.NavHolder>() {

    interface OnItemClick {
        fun onNavigationItemClick(position: Int)
    }

    @get:JvmName("listItemMenu")
    val listItemMenu: MutableList<NavDrawerItem> = listItem.toMutableList()
    private var selectedIndex = 0
    private var pendingBookings = 0
    private var unreadNotifications = 0

    fun getListItemMenu(): MutableList<NavDrawerItem> = listItemMenu

    fun getItem(position: Int): NavDrawerItem = listItemMenu[position]

    fun setItemSelected(position: Int) {
        selectedIndex = position
    }

    fun updateData(items: List<NavDrawerItem>) {
        listItemMenu.clear()
        listItemMenu.addAll(items)
        notifyDataSetChanged()
    }

    /** Asks for the first page of upcoming bookings; its total count is the my-bookings badge. */
    fun getNumberPendingBooking(context: Context) {
        LanlatixApiWrapper.getBookingHistoryMergedCargo(context, JSONObject(), "?scope=upcoming", object : ICallBack {
            override fun onSuccess(data: Any?) {
                @Suppress("UNCHECKED_CAST")
                val page = data as? ObjectWithPaginationModel<Booking> ?: return
                pendingBookings = page.paginationModel.totalCount ?: page.objectList.size
                notifyDataSetChanged()
            }
        })
    }

    fun removePendingNumber() {
        pendingBookings = 0
    }

    /** Counts the messages of all categories that are not read yet. */
    fun updateUnreadNotification() {
        val repository = KoinJavaComponent.getKoin().get<NotificationRepository>()
        CoroutineScope(Dispatchers.Main).launch {
            val result = repository.getListMessageByCategory(null)
            if (result is ResultWrapper.Success) {
                unreadNotifications = result.value.count { it.isRead != true }
                notifyDataSetChanged()
            }
        }
    }

    class NavHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.ivIcon)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvBadge: TextView = view.findViewById(R.id.tvBadge)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NavHolder(LayoutInflater.from(mContext).inflate(R.layout.item_navigation_drawer, parent, false))

    override fun onBindViewHolder(holder: NavHolder, position: Int) {
        val item = listItemMenu[position]
        val selected = position == selectedIndex
        holder.ivIcon.setImageResource(if (selected) item.iconSelected else item.icon)
        holder.tvTitle.text = item.title
        holder.tvTitle.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        val badge = when (item.position) {
            1 -> pendingBookings
            8 -> unreadNotifications
            else -> 0
        }
        holder.tvBadge.text = badge.toString()
        holder.tvBadge.visibility = if (badge > 0) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { onItemClick.onNavigationItemClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = listItemMenu.size
}
