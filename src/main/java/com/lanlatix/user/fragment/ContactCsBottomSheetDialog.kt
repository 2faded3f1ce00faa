/*
 * The "contact customer service" sheet: the support numbers given to init, each row with call and
 * chat buttons (CallCSRecyclerAdapter), under the title and the country's opening hours. A tap is
 * handed to the OnButtonClickListener the caller made (CSHelper places the call or opens the
 * hotline chat); back closes the sheet.
 */
package com.lanlatix.user.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanlatix.user.R
import com.lanlatix.user.adapter.CallCSRecyclerAdapter
import com.lanlatix.user.interfaces.OnContactListSelectedListener
import com.lanlatix.user.model.ServicePhoneNumberModel
import com.lanlatix.user.utils.TimestampUtils
import java.util.Locale

/**
 * A sheet whose rows are built in onViewCreated from what init stored, so init must run before the
 * view exists. ctx, passed at construction, supplies the list's layout manager, the adapter and
 * the opening-hours text. The adapter's call tap passes that row's phone_number to onCallClick.
 * Its SMS, driver-chat and CS-chat taps all go to the single onChatClick, which takes no argument.
 * The back icon reports onBackClick before the sheet is dismissed.
 */
class ContactCsBottomSheetDialog(
    private val ctx: Context,
    private val listener: OnButtonClickListener
) : BottomSheetDialogFragment() {

    interface OnButtonClickListener {
        fun onBackClick()
        fun onChatClick()
        fun onCallClick(phoneNumber: String?)
    }

    private var numbers: List<ServicePhoneNumberModel> = emptyList()
    private var countryCode = ""

    /** Call before show; countryCode picks the opening hours shown, "" shows none. */
    fun init(numbers: List<ServicePhoneNumberModel?>, countryCode: String) {
        // Null entries are dropped here, so the adapter never gets a null row; a list of only
        // nulls gives an empty sheet.
        this.numbers = numbers.filterNotNull()
        this.countryCode = countryCode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_contact_cs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_back).setOnClickListener {
            listener.onBackClick()
            dismiss()
        }
        // An empty code skips the lookup. Otherwise the code is lowercased with Locale.ROOT, so
        // "ID" becomes "id" whatever the device's language, even under a Turkish locale that would
        // change the dotless i.
        val openingHours = if (countryCode.isEmpty()) null
        else TimestampUtils.getOpeningHoursFullMessage(ctx, countryCode.lowercase(Locale.ROOT), false)
        view.findViewById<TextView>(R.id.tv_opening_hours).apply {
            text = openingHours
            // Hidden both when no country code was given and when the helper returns null or an
            // empty text.
            visibility = if (openingHours.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<RecyclerView>(R.id.rv_contacts).apply {
            layoutManager = LinearLayoutManager(ctx)
            // numbers is read only here, so an init call after the view was created does not
            // change the rows shown.
            adapter = CallCSRecyclerAdapter(ctx, numbers).apply {
                setICallBack(object : OnContactListSelectedListener {
                    override fun onCallButtonSelected(servicePhoneNumberModel: ServicePhoneNumberModel) {
                        listener.onCallClick(servicePhoneNumberModel.phone_number)
                    }

                    // This and the two chat callbacks below all end in onChatClick; which row was
                    // tapped is not passed on.
                    override fun onSMSWithDriverSelected(servicePhoneNumberModel: ServicePhoneNumberModel) {
                        listener.onChatClick()
                    }

                    override fun onChatWithDriverSelected(servicePhoneNumberModel: ServicePhoneNumberModel) {
                        listener.onChatClick()
                    }

                    override fun onChatWithCSSelected(servicePhoneNumberModel: ServicePhoneNumberModel) {
                        listener.onChatClick()
                    }
                })
            }
        }
    }
}
