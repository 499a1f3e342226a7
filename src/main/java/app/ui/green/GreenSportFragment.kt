/*
 * Runs four ten-minute check-in countdowns (walk, step, run and drink), each measured from a begin
 * time kept in StepData's preferences. Because of this, a countdown still shows its remaining time
 * after the fragment is rebuilt. A tap is refused with a toast while hasActiveTimer is set.
 * Otherwise it adds one to the stored check-in count, stores the current time under that task's
 * key, and calls the matching countdown method. That method launches a coroutine that refreshes
 * the remaining time every second until it runs out. onStop cancels the four jobs and onStart
 * relaunches them.
 */
package app.ui.green

import android.os.Bundle
import android.view.View
import android.widget.TextView
import util.DateUtil
import com.bawnag.rainforest.R
import toast.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import data.StepData
import base.BaseFragment

class GreenSportFragment : BaseFragment(), View.OnClickListener {
    /**
     * These hold the countdown coroutines. Each is null until its countdown first launches and is
     * replaced on every relaunch, and onStop cancels whatever they hold.
     */
    var walkJob: Job? = null
    var stepJob: Job? = null
    var runJob: Job? = null
    var drinkJob: Job? = null
    /**
     * Shared by all four tasks. It is set by a start tap or by any countdown with time left, and
     * cleared when a countdown reaches zero or by onStart before relaunching. While it is true,
     * every start tap is refused.
     */
    var hasActiveTimer = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_green_sport
    }

    /**
     * The GlobalScope jobs are not tied to the fragment's lifecycle; cancelling here ends each
     * loop at its next delay, so it stops reaching for views after the fragment stops. onStart
     * starts them again when the fragment comes back with its view.
     */
    override fun onStop() {
        super.onStop()
        walkJob?.cancel()
        stepJob?.cancel()
        runJob?.cancel()
        drinkJob?.cancel()
    }

    /**
     * Resumes the countdowns that onStop cancelled from their stored begin times; only a task that
     * still has time left sets the flag again.
     */
    override fun onStart() {
        super.onStart()
        // On the first start, the jobs are either null or still running from onViewCreated, so
        // nothing is relaunched. After onStop, at least one held job is cancelled.
        if (walkJob?.isCancelled == true || stepJob?.isCancelled == true ||
            runJob?.isCancelled == true || drinkJob?.isCancelled == true
        ) {
            hasActiveTimer = false
            // All four methods are called, even for tasks whose time is over; those only show the
            // idle label.
            timeWalkLeft()
            timeStepLeft()
            timeRunLeft()
            timeDrinkLeft()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Signed days are read straight from preferences, defaulting to 0, while the check-in
        // count goes through StepData.getSportTimes.
        requireView().findViewById<TextView>(R.id.tv_sport_sign_days).text =
            StepData.preferences.getInt("signed_days", 0).toString()
        requireView().findViewById<TextView>(R.id.tv_sport_sign_times).text =
            StepData.getSportTimes().toString()
        // This shows any countdown still inside its ten minutes, such as one started before the
        // fragment was last torn down, and leaves the other tasks showing the idle label.
        timeWalkLeft()
        timeStepLeft()
        timeRunLeft()
        timeDrinkLeft()
        requireView().findViewById<TextView>(R.id.tv_walk_left).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_step_left).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_run_left).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_drink_left).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_walk_left -> {
                // All four branches follow the same steps and differ only in the preference key
                // and the countdown method they call.
                if (hasActiveTimer) {
                    context?.let {
                        ToastUtil.makeText(
                            it,
                            "当前有打卡任务未完成"
                        ).show()
                    }
                } else {
                    // The flag is set before anything else so a second tap is refused at once;
                    // timeWalkLeft then sets it again because a fresh begin time leaves the full
                    // 600000 ms.
                    hasActiveTimer = true
                    incrementSportTimes()
                    StepData.preferences.edit().putLong("sportWalkBeginTime", System.currentTimeMillis()).apply()
                    timeWalkLeft()
                }
            }

            R.id.tv_step_left -> {
                if (hasActiveTimer) {
                    context?.let {
                        ToastUtil.makeText(
                            it,
                            "当前有打卡任务未完成"
                        ).show()
                    }
                } else {
                    hasActiveTimer = true
                    incrementSportTimes()
                    StepData.preferences.edit().putLong("sportStepBeginTime", System.currentTimeMillis()).apply()
                    timeStepLeft()
                }
            }

            R.id.tv_run_left -> {
                if (hasActiveTimer) {
                    context?.let {
                        ToastUtil.makeText(
                            it,
                            "当前有打卡任务未完成"
                        ).show()
                    }
                } else {
                    hasActiveTimer = true
                    incrementSportTimes()
                    StepData.preferences.edit().putLong("sportRunBeginTime", System.currentTimeMillis()).apply()
                    timeRunLeft()
                }
            }

            R.id.tv_drink_left -> {
                if (hasActiveTimer) {
                    context?.let {
                        ToastUtil.makeText(
                            it,
                            "当前有打卡任务未完成"
                        ).show()
                    }
                } else {
                    hasActiveTimer = true
                    incrementSportTimes()
                    StepData.preferences.edit().putLong("sportDrinkBeginTime", System.currentTimeMillis()).apply()
                    timeDrinkLeft()
                }
            }
        }
    }

    fun incrementSportTimes() {
        // Reads the count, adds one and writes it back, then displays the count read again through
        // getSportTimes.
        StepData.preferences.edit().putInt("sportTimes", StepData.getSportTimes() + 1).apply()
        requireView().findViewById<TextView>(R.id.tv_sport_sign_times).text =
            StepData.getSportTimes().toString()
    }

    // Each check-in task lasts ten minutes from its begin time
    fun timeWalkLeft() {
        val now = System.currentTimeMillis()
        // 600000 ms is ten minutes. For example, a begin time four minutes ago leaves 600000 -
        // 240000 = 360000 ms, while a begin time ten or more minutes ago leaves zero or less and
        // takes the else branch.
        var leftTime = 600000 - (now - StepData.getWalkBeginTime())
        if (leftTime > 0) {
            hasActiveTimer = true
            requireView().findViewById<TextView>(R.id.tv_walk_left).text =
                DateUtil.formatCountdown(leftTime.toInt())
            // The coroutine uses the IO dispatcher only for waiting. Each tick switches to Main to
            // touch views, and the loop test reads the leftTime set inside that block, so the loop
            // ends on the first tick with no time left.
            walkJob = GlobalScope.launch(Dispatchers.IO) {
                while (leftTime > 0) {
                    delay(1000)
                    withContext(Dispatchers.Main) {
                        // The remaining time is recomputed from the stored begin time rather than
                        // decremented, so late ticks do not make the shown time drift.
                        leftTime = 600000 - (System.currentTimeMillis() - StepData.getWalkBeginTime())
                        if (leftTime > 0) {
                            requireView().findViewById<TextView>(R.id.tv_walk_left).text =
                                DateUtil.formatCountdown(leftTime.toInt())
                            hasActiveTimer = true
                        } else {
                            // On the last tick the idle label replaces the countdown and the flag
                            // is cleared, which lets a new task start.
                            requireView().findViewById<TextView>(R.id.tv_walk_left).text =
                                getString(R.string.sport_time)
                            hasActiveTimer = false
                        }
                    }
                }
            }
        } else {
            // When the time is already over, no coroutine is launched and the flag is left
            // unchanged.
            requireView().findViewById<TextView>(R.id.tv_walk_left).text = getString(R.string.sport_time)
        }
    }

    /**
     * This mirrors timeWalkLeft for the step task, using its own begin time, view and stepJob.
     */
    fun timeStepLeft() {
        val now = System.currentTimeMillis()
        var leftTime = 600000 - (now - StepData.getStepBeginTime())
        if (leftTime > 0) {
            hasActiveTimer = true
            requireView().findViewById<TextView>(R.id.tv_step_left).text =
                DateUtil.formatCountdown(leftTime.toInt())
            stepJob = GlobalScope.launch(Dispatchers.IO) {
                while (leftTime > 0) {
                    delay(1000)
                    withContext(Dispatchers.Main) {
                        leftTime = 600000 - (System.currentTimeMillis() - StepData.getStepBeginTime())
                        if (leftTime > 0) {
                            requireView().findViewById<TextView>(R.id.tv_step_left).text =
                                DateUtil.formatCountdown(leftTime.toInt())
                            hasActiveTimer = true
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_step_left).text =
                                getString(R.string.sport_time)
                            hasActiveTimer = false
                        }
                    }
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_step_left).text = getString(R.string.sport_time)
        }
    }

    /**
     * This mirrors timeWalkLeft for the run task, using its own begin time, view and runJob.
     */
    fun timeRunLeft() {
        val now = System.currentTimeMillis()
        var leftTime = 600000 - (now - StepData.getRunBeginTime())
        if (leftTime > 0) {
            hasActiveTimer = true
            requireView().findViewById<TextView>(R.id.tv_run_left).text =
                DateUtil.formatCountdown(leftTime.toInt())
            runJob =
                GlobalScope.launch(Dispatchers.IO) {
                    while (leftTime > 0) {
                        delay(1000)
                        withContext(Dispatchers.Main) {
                            leftTime = 600000 - (System.currentTimeMillis() - StepData.getRunBeginTime())
                            if (leftTime > 0) {
                                requireView().findViewById<TextView>(R.id.tv_run_left).text =
                                    DateUtil.formatCountdown(leftTime.toInt())
                                hasActiveTimer = true
                            } else {
                                requireView().findViewById<TextView>(R.id.tv_run_left).text =
                                    getString(R.string.sport_time)
                                hasActiveTimer = false
                            }
                        }
                    }
                }
        } else {
            requireView().findViewById<TextView>(R.id.tv_run_left).text = getString(R.string.sport_time)
        }
    }

    /**
     * This mirrors timeWalkLeft for the drink task, using its own begin time, view and drinkJob.
     */
    fun timeDrinkLeft() {
        val now = System.currentTimeMillis()
        var leftTime = 600000 - (now - StepData.getDrinkBeginTime())
        if (leftTime > 0) {
            hasActiveTimer = true
            requireView().findViewById<TextView>(R.id.tv_drink_left).text =
                DateUtil.formatCountdown(leftTime.toInt())
            drinkJob =
                GlobalScope.launch(Dispatchers.IO) {
                    while (leftTime > 0) {
                        delay(1000)
                        withContext(Dispatchers.Main) {
                            leftTime = 600000 - (System.currentTimeMillis() - StepData.getDrinkBeginTime())
                            if (leftTime > 0) {
                                requireView().findViewById<TextView>(R.id.tv_drink_left).text =
                                    DateUtil.formatCountdown(leftTime.toInt())
                                hasActiveTimer = true
                            } else {
                                requireView().findViewById<TextView>(R.id.tv_drink_left).text =
                                    getString(R.string.sport_time)
                                hasActiveTimer = false
                            }
                        }
                    }
                }
        } else {
            requireView().findViewById<TextView>(R.id.tv_drink_left).text = getString(R.string.sport_time)
        }
    }
}
