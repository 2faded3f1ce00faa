/*
 * Sends a pair of optional widget and action lists through an Android Parcel. writeToParcel writes
 * each list as a presence flag, a count and then each element through that element's own writer.
 * createFromParcel reads back in exactly the same order, so the two methods must change together.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ContainerFiltered(
        val widgets: List<WidgetFiltered>? = null,
        val actions: List<ActionFiltered>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as flag 0 alone, so the reader restores null rather than an empty
        // list.
        if (widgets == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, two widgets write 1, 2, then two widget records; an empty list writes
            // 1, 0 and comes back empty, not null.
            parcel.writeInt(widgets.size)
            for (i in widgets) i.writeToParcel(parcel,flags)
        }
        if (actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actions.size)
            for (i in actions) i.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContainerFiltered> {
        override fun createFromParcel(parcel: Parcel): ContainerFiltered {
            var widgetList: MutableList<WidgetFiltered>? = null
            // Reads mirror the write order, widgets first and then actions; any mismatch shifts
            // every later read.
            if (parcel.readInt() != 0) {
                val lenth = parcel.readInt()
                widgetList = mutableListOf()
                for (i in (0 until lenth)) {
                    widgetList.add(WidgetFiltered.CREATOR.createFromParcel(parcel))
                }
            }
            var actionsList: MutableList<ActionFiltered>? = null
            if (parcel.readInt() != 0) {
                val lenth = parcel.readInt()
                actionsList = mutableListOf()
                for (i in (0 until lenth)) {
                    actionsList.add(parcelableCreator<ActionFiltered>().createFromParcel(parcel))
                }
            }

            return ContainerFiltered(widgetList, actionsList)
        }

        override fun newArray(size: Int): Array<ContainerFiltered?> {
            return arrayOfNulls(size)
        }
    }
}
