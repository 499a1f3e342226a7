/*
 * Receives StepSensorCallback's running totals and its report that the counter started again.
 */
package sensor

interface StepListener {
    /** [totalSteps] is the raw running step total since the counter last started. */
    fun onStepChanged(totalSteps: Int)

    /** The counter's total fell, so it started again from zero. */
    fun onSensorReset()
}
