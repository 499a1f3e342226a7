/*
 * One shared holder over a preferences file: getters read fixed keys, and setters write with apply
 * so that callers do not wait on the disk.
 */
package data

import android.content.SharedPreferences

/**
 * Step and check-in values kept in the app's preferences; the start activity hands them over.
 * Each getter gives 0 while nothing is stored.
 */
object StepData {
    /**
     * MainActivity.onCreate sets this; any call before that throws, since a lateinit property is
     * read while unset.
     */
    lateinit var preferences: SharedPreferences

    fun getBaseStep(): Long = preferences.getLong("baseStep", 0)

    /**
     * The in-memory preferences take the value at once, so a following getBaseStep sees it even
     * before the disk write ends.
     */
    fun setBaseStep(step: Long) = preferences.edit().putLong("baseStep", step).apply()

    fun getRecordDate(): Int = preferences.getInt("recordDate", 0)

    /**
     * HomeFragmentTest stores a day here as a yyyyMMdd number.
     */
    fun setRecordDate(date: Int) = preferences.edit().putInt("recordDate", date).apply()

    fun getSportTimes(): Int = preferences.getInt("sportTimes", 0)

    /**
     * Only getters exist for the sport keys; GreenSportFragmentTest writes them through the
     * preferences directly.
     */
    fun getWalkBeginTime(): Long = preferences.getLong("sportWalkBeginTime", 0)

    fun getStepBeginTime(): Long = preferences.getLong("sportStepBeginTime", 0)

    fun getRunBeginTime(): Long = preferences.getLong("sportRunBeginTime", 0)

    fun getDrinkBeginTime(): Long = preferences.getLong("sportDrinkBeginTime", 0)
}
