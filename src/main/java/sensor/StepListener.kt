package sensor

interface StepListener {
    /** [x] is the raw running step total since the counter last started. */
    fun onStepChanged(x: Int)

    /** The counter's total fell, so it started again from zero. */
    fun onSensorReset()
}
