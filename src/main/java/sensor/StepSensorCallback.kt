/*
 * Turns raw sensor events into calls on one StepListener, keeping only the last total between
 * events.
 */
package sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

/**
 * Listens to both the step counter and the step detector and reports one running total: a counter
 * event gives its total, a detector event one step more than the last total.
 */
class StepSensorCallback(private val listener: StepListener) : SensorEventListener {
    /**
     * Starts at 0, so no first reading counts as a reset, and a detector event before any counter
     * event reports 1.
     */
    private var lastTotal = 0

    override fun onSensorChanged(event: SensorEvent) {
        val total = if (event.sensor.type == Sensor.TYPE_STEP_COUNTER) event.values[0].toInt() else lastTotal + 1
        // For example, last 6000 and new 300: onSensorReset comes first, then onStepChanged(300).
        if (total < lastTotal) {
            listener.onSensorReset()
        }
        lastTotal = total
        listener.onStepChanged(total)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
