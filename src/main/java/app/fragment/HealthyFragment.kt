/*
 * Computes a body mass index from the typed height and weight and shows a status label for it.
 * onViewCreated hides the reference panel and routes clicks on the calculate view to onClick,
 * which validates both inputs, hides the keyboard, then fills the result views.
 */
package app.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bawnag.rainforest.R
import toast.ToastUtil
import base.BaseFragment
import java.math.BigDecimal

class HealthyFragment : BaseFragment(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.fragment_healthy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The reference panel stays hidden until a calculation in onClick succeeds.
        view.findViewById<ConstraintLayout>(R.id.csl_bmi_reference).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_healthy_cul).setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_healthy_cul -> {
                //判断身高体重是否合规
                val height = requireView().findViewById<EditText>(R.id.edt_height).text.toString().trim()
                // The input is trimmed first, so whitespace-only input counts as empty and stops
                // the calculation; so does a height that is zero or not a number.
                if (TextUtils.isEmpty(height) || height.toBigDecimalOrNull()?.signum() ?: 0 == 0) {
                    context?.let { ToastUtil.makeText(it, "请输入身高").show() }
                    return
                }
                val weight = requireView().findViewById<EditText>(R.id.edt_weight).text.toString().trim()
                // Unlike the height check, a weight of zero passes here; only empty or non-numeric
                // text is rejected.
                if (TextUtils.isEmpty(weight) || weight.toBigDecimalOrNull() == null) {
                    context?.let { ToastUtil.makeText(it, "请输入体重").show() }
                    return
                }
                requireView().findViewById<EditText>(R.id.edt_height).clearFocus()
                requireView().findViewById<EditText>(R.id.edt_weight).clearFocus()
                //隐藏键盘
                val im = context?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                im.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.edt_weight).windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                //计算BMI
                val h = BigDecimal(height).divide(BigDecimal(100))
                // Weight over height squared, kept to two decimals with half-up rounding; for
                // example 170 and 65 give h = 1.7, h² = 2.89 and 65 / 2.89 = 22.49, which falls in
                // the 正常 band.
                val bmi = BigDecimal(weight).divide(h.multiply(h),2, BigDecimal.ROUND_HALF_UP)
                // Bands are checked in ascending order with inclusive upper bounds, so exactly
                // 18.4 is 偏瘦 and anything above 27.9 is 肥胖.
                if (bmi <= BigDecimal("18.4")) {
                    requireView().findViewById<TextView>(R.id.tv_bmi_status).setText("偏瘦")
                } else if (bmi <= BigDecimal("23.9")) {
                    requireView().findViewById<TextView>(R.id.tv_bmi_status).setText("正常")
                } else if (bmi <= BigDecimal("27.9")) {
                    requireView().findViewById<TextView>(R.id.tv_bmi_status).setText("过重")
                } else {
                    requireView().findViewById<TextView>(R.id.tv_bmi_status).setText("肥胖")
                }
                requireView().findViewById<TextView>(R.id.tv_bmi).setText(bmi.toString())
                // The input panel is hidden and the reference panel shown, reversing the state set
                // in onViewCreated.
                requireView().findViewById<ConstraintLayout>(R.id.csl_bmi_holder).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.csl_bmi_reference).visibility = View.VISIBLE
                // The toast reads the status back from the view just set, and is shown only while
                // the fragment has an activity.
                activity?.let { ToastUtil.makeText(requireContext(), "状态" + requireView().findViewById<TextView>(R.id.tv_bmi_status).text).show() }
            }
        }
    }
}
