/*
 * Counts taps toward a target and reports success when the target is reached, or failure when the
 * gap between taps exceeds the watchdog interval. Both outcomes reset the count, and the watchdog
 * is re-armed on every tap short of the target.
 */
package com.lanlatix.user.utils

/**
 * Helper class to run a callback when a view has been clicked a specified number of times.
 *
 * @param clicksCount The number clicks required for success.
 * @param maxInterval The maximum interval between successive clicks, in milliseconds.
 */
class ContinuousClicksHandler(private val clicksCount: Int, maxInterval: Long) {

    /**
     * Stays null until registerCallback is called; clicks are still counted and reset, but
     * outcomes go unreported.
     */
    private var callback: ContinuousClicksCallback? = null

    // Instance of the TimerWatchDog that will make calls to the click-failed callback.
    private val timerWatchDog: TimerWatchDog = TimerWatchDog(maxInterval)

    // The current number of clicks that have been performed by the user.
    private var currentClicks = 0

    // Registers a click performed by the user.
    // After incrementing the number of clicks done so far, either of the following things happens:
    //  - if the specified number of clicks has occurred, the instance of the TimerWatchDog is
    //    cancelled and the callback's 'onContinuousClicksSuccessful' method is called,
    //
    //  - if not all the clicks have yet occurred, the instance of the TimerWatchDog is refreshed
    //    with a new click-failed callback. When the specified max interval between clicks is
    //    exceeded, the timerWatchDog will make a call to the click-failed callback registered
    //    with it in order to inform the user.
    fun click(): Int {
        // Example with clicksCount 3: successive calls return 1, 2, then 0, because the count
        // resets on success.
        ++currentClicks
        if (currentClicks == clicksCount) {
            timerWatchDog.cancel()
            // Reset before the callback runs, so a click made from inside the callback starts a
            // fresh sequence.
            currentClicks = 0
            callback?.onContinuousClicksSuccessful()
        } else {
            timerWatchDog.refresh {
                // The timeout also zeroes the count, so the next tap starts over at 1.
                currentClicks = 0
                callback?.onContinuousClicksFailed()
            }
        }
        return currentClicks
    }

    // Registers a callback to be called from inside the instance of the TimerWatchDog.
    fun registerCallback(callback: ContinuousClicksCallback) {
        this.callback = callback
    }


    interface ContinuousClicksCallback {
        // Called when the user has performed the specified number of clicks.
        fun onContinuousClicksSuccessful()

        // Called by the instance of the TimerWatchDog when it has detected that the user took too
        // long between successive clicks.
        fun onContinuousClicksFailed()
    }
}
