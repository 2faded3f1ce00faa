/*
 * The home screen while bookings are off for a time (a vacation event from the settings, passed in
 * as BUNDLE_EVENT): it shows the event's banner, name and message, and a button with the event's
 * title that opens its web link, when the event has one.
 */
package com.lanlatix.user.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.lanlatix.user.R
import com.lanlatix.user.activity.WebViewActivity
import com.lanlatix.user.model.EventNotifyModel

class VacationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_vacation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val event = arguments?.getParcelable<EventNotifyModel>("BUNDLE_EVENT") ?: return
        view.findViewById<TextView>(R.id.tvVacationTitle).text = event.name
        view.findViewById<TextView>(R.id.tvVacationMessage).text = event.message
        val banner = view.findViewById<ImageView>(R.id.ivVacationBanner)
        if (!event.banner_url.isNullOrEmpty()) Glide.with(this).load(event.banner_url).into(banner)
        val button = view.findViewById<Button>(R.id.btnVacationLink)
        if (event.weblink.isNullOrEmpty()) {
            button.visibility = View.GONE
        } else {
            button.text = event.button_title
            button.setOnClickListener {
                startActivity(Intent(requireContext(), WebViewActivity::class.java)
                    .putExtra("TITLE", event.name)
                    .putExtra("LINK", event.weblink))
            }
        }
    }
}
