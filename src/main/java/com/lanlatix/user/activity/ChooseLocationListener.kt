/*
 * What the location screens hand back to their host (NewChooseLocationActivity): a port picked as
 * the sea-freight pickup, or a stop of the sea-freight booking by its index (0 pickup, else
 * drop-off), which the host passes on and, when finish is true, closes on.
 */
package com.lanlatix.user.activity

import com.lanlatix.user.data.lcl.PortModel
import com.lanlatix.user.model.GeoLocationLCL

interface ChooseLocationListener {
    fun onSelectedLocation(port: PortModel)

    fun onSelectedLocation(index: Int, geoLocation: GeoLocationLCL, finish: Boolean = true)
}
