/*
 * Shows today's step count and derived distance, calories and time from step sensor events.
 * onViewCreated builds a StepSensorCallback that reports to this fragment, onResume registers it
 * for the step detector and counter, and onPause unregisters it. onStepChanged subtracts a
 * baseline total stored with its date in StepData.
 */
package app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import util.DateUtil
import com.bawnag.rainforest.R
import data.StepData
import base.BaseFragment
import sensor.StepListener
import sensor.StepSensorCallback
import java.util.Date

class HomeFragment : BaseFragment(), StepListener {

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mSensorManager = activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorCallback = StepSensorCallback(this)
    }

    /**
     * Both fields are assigned in onViewCreated, which runs before onResume and onPause use them.
     */
    lateinit var mSensorManager: SensorManager
    lateinit var sensorCallback: StepSensorCallback

    override fun onResume() {
        super.onResume()
        mSensorManager.registerListener(sensorCallback,mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR),SensorManager.SENSOR_DELAY_NORMAL)
        mSensorManager.registerListener(sensorCallback,mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onPause() {
        super.onPause()
        mSensorManager.unregisterListener(sensorCallback)
    }

    @SuppressLint("SetTextI18n")
    override fun onStepChanged(totalSteps: Int) {
        // A base step of 0 with a record date of 0 means no baseline yet, so the current sensor
        // total becomes today's baseline; the date check below then matches in the same call and
        // overwrites these views with a count of 0.
        if (StepData.getBaseStep() == 0L && StepData.getRecordDate() == 0) {
            StepData.setBaseStep(totalSteps.toLong())
            StepData.setRecordDate(DateUtil.dateToInt(Date(System.currentTimeMillis())))
            requireView().findViewById<TextView>(R.id.home_tv_step).text = "今日步数 0"
            updateStepViews(totalSteps)
            requireView().findViewById<ProgressBar>(R.id.home_pb_sport).progress = 0
        }
        if (DateUtil.dateToInt(Date(System.currentTimeMillis())) == StepData.getRecordDate()) {
            // Today's count is the sensor total minus the baseline; a negative result is shown as
            // 0.
            val step = totalSteps - StepData.getBaseStep()
            requireView().findViewById<TextView>(R.id.home_tv_step).text = "今日步数 ${if (step >= 0) step else 0}"
            val stepInt = (if (step >= 0) step else 0L).toInt()
            updateStepViews(stepInt)
            // The bar is capped at 10000 steps; 12000 steps show 10000 while 4000 shows 4000.
            if (step > 10000) {
                requireView().findViewById<ProgressBar>(R.id.home_pb_sport).progress = 10000
            } else {
                requireView().findViewById<ProgressBar>(R.id.home_pb_sport).progress = stepInt
            }
        } else {
            // On a new day the baseline and date are cleared, so the next event re-enters the
            // first branch and takes a fresh baseline.
            StepData.setBaseStep(0L)
            StepData.setRecordDate(0)
            requireView().findViewById<TextView>(R.id.home_tv_step).text = "今日步数 0"
            requireView().findViewById<ProgressBar>(R.id.home_pb_sport).progress = 0
            updateStepViews(0)
        }
    }

    override fun onSensorReset() {

    }

    /**
     * 根据步数更新公里、卡路里和时长显示
     */
    @SuppressLint("SetTextI18n")
    fun updateStepViews(step: Int) {
        // Distance is steps divided by 1600; kcal and hours are computed from the km result parsed
        // back as a float, so a km of 2 gives 100 kcal and 0.32 hours.
        val km = DateUtil.formatDivision(step.toFloat(), 1600F)
        requireView().findViewById<TextView>(R.id.home_data_tv_km).setText("$km" + "公里")
        val qk = DateUtil.formatDivision(km.toFloat() * 50, 1F)
        requireView().findViewById<TextView>(R.id.home_data_tv_qk).setText("$qk" + "卡")
        val hours = DateUtil.formatDivision((km.toFloat() * 0.16F), 1F)
        requireView().findViewById<TextView>(R.id.home_data_tv_hours).setText("$hours" + "小时")
    }

}
