/*
 * The drop-offs of a booking in the cash and proof on delivery view (DocumentReturnCodFragment),
 * one row each: the stop's letter and address, the cash to collect with its note, and whether a
 * proof of delivery is asked, with its note.
 */
package com.lanlatix.user.documentReturn

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.model.Booking

class DocumentReturnCodAdapter(
    private val context: Context,
    private val booking: Booking,
    @Suppress("UNUSED_PARAMETER") host: Fragment
) : RecyclerView.Adapter<DocumentReturnCodAdapter.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** The pickup (the first stop) collects nothing, so the rows are the drop-offs. */
    private val dropOffs get() = booking.locations.orEmpty().drop(1)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TextView(context).apply { setPadding(0, 16, 0, 16) })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val stop = dropOffs[position]
        val lines = mutableListOf("${'B' + position}. ${stop.name.orEmpty()}")
        if (stop.need_cod) lines += context.getString(R.string.txt_document_return_cod, stop.cod_invoice_fees, booking.currency.orEmpty(), stop.cod_note.orEmpty())
        if (stop.need_pod) lines += context.getString(R.string.txt_document_return_pod, stop.pod_note.orEmpty())
        holder.text.text = lines.joinToString("\n")
    }

    override fun getItemCount(): Int = dropOffs.size
}
