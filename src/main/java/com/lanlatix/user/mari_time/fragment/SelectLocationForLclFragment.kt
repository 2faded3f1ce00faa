/*
 * The pickup of a sea-freight (LCL) booking: a port of the booking's country, picked from the list
 * the LCL server gives (LCLRepo.getPorts), or a door address, which the text search finds (the
 * "door" button goes to it). A picked port goes to the host's ChooseLocationListener, which makes it
 * the pickup and moves on to the drop-off.
 */
package com.lanlatix.user.mari_time.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.activity.ChooseLocationListener
import com.lanlatix.user.data.lcl.LCLRepo
import com.lanlatix.user.data.lcl.PortModel
import com.lanlatix.user.databinding.FragmentSelectLocationLclBinding
import com.lanlatix.user.networking.api_v2.ResultWrapper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SelectLocationForLclFragment : Fragment() {
    private val lclRepo: LCLRepo by inject()
    private val ports = ArrayList<PortModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSelectLocationLclBinding.inflate(inflater, container, false)
        binding.rvPorts.layoutManager = LinearLayoutManager(context)
        binding.rvPorts.adapter = PortAdapter()
        binding.btnDoor.setOnClickListener { findNavController().navigate(R.id.location_text_dest, arguments) }
        viewLifecycleOwner.lifecycleScope.launch {
            val result = lclRepo.getPorts(arguments?.getString("ARG_COUNTRY_CODE").orEmpty())
            if (result is ResultWrapper.Success) {
                ports.clear()
                ports.addAll(result.value)
                binding.rvPorts.adapter?.notifyDataSetChanged()
            }
        }
        return binding.root
    }

    /** The port list fills the screen below the door button; the keyboard changes nothing here. */
    fun onKeyboardOpened() {}

    fun onKeyboardDismissed() {}

    private inner class PortAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = ports.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false),
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val port = ports[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = port.portName
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = port.islandName
            holder.itemView.setOnClickListener { (activity as? ChooseLocationListener)?.onSelectedLocation(port) }
        }
    }

    companion object {
        const val TAG = "SelectLocationForLclFragment"

        fun newInstance() = SelectLocationForLclFragment()
    }
}
