/*
 * Detects a shake of the device from the accelerometer: while started it samples the sensor, counts
 * the samples of the last half second whose acceleration is well above gravity, and tells the
 * listener once three quarters of a window of at least four samples are such jolts.
 */
package com.lanlatix.user.utils

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class ShakeDetector(private val listener: Listener) : SensorEventListener {

    interface Listener {
        fun hearShake()
    }

    private var sensorManager: SensorManager? = null
    private val samples = ArrayDeque<Pair<Long, Boolean>>()

    /** False when the device has no accelerometer. */
    fun start(sensorManager: SensorManager): Boolean {
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return false
        this.sensorManager = sensorManager
        return sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
        samples.clear()
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        val accelerating = x * x + y * y + z * z > THRESHOLD * THRESHOLD
        val now = event.timestamp
        samples.addLast(now to accelerating)
        while (samples.isNotEmpty() && now - samples.first().first > WINDOW_NS) samples.removeFirst()
        val jolts = samples.count { it.second }
        if (samples.size >= 4 && jolts >= samples.size * 3 / 4) {
            samples.clear()
            listener.hearShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    private companion object {
        /** m/s², about 1.35 g: a hand's shake, not a walk. */
        val THRESHOLD = 1.35f * SensorManager.GRAVITY_EARTH
        const val WINDOW_NS = 500_000_000L
    }
}
