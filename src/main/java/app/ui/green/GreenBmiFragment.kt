/*
 * Computes a body mass index from a height in centimetres and a weight typed into two fields when
 * the calculate view is tapped. onViewCreated hides the result panel and makes the fragment the
 * click listener. onClick checks both inputs, hides the keyboard, and divides the weight by the
 * square of the height in metres, rounded to two decimals. It then picks one of four labels from
 * fixed bounds, swaps the input panel for the result panel, and shows the label in a toast.
 */
package app.ui.green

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

class GreenBmiFragment : BaseFragment(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_green_bmi
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The result panel stays hidden until a calculation succeeds.
        requireView().findViewById<ConstraintLayout>(R.id.csl_bmi_reference).setVisibility(View.GONE)
        requireView().findViewById<TextView>(R.id.tv_healthy_cul).setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(view: android.view.View?) {
        when (view?.id) {
            R.id.tv_healthy_cul -> {
                val height = requireView().findViewById<EditText>(R.id.edt_height).text.toString().trim()
                // A height that is zero or not a number is asked for again, like an empty one.
                if (TextUtils.isEmpty(height) || height.toBigDecimalOrNull()?.signum() ?: 0 == 0) {
                    context?.let { ToastUtil.makeText(it, "请输入身高").show() }
                    return
                }
                val weight = requireView().findViewById<EditText>(R.id.edt_weight).text.toString().trim()
                // Weight only has to parse as a number, while height must also be non-zero; a
                // failed check shows a toast and returns before any view changes.
                if (TextUtils.isEmpty(weight) || weight.toBigDecimalOrNull() == null) {
                    context?.let { ToastUtil.makeText(it, "请输入体重").show() }
                    return
                }
                // Both fields lose focus before the soft keyboard is hidden through the weight
                // field's window token.
                requireView().findViewById<EditText>(R.id.edt_height).clearFocus()
                requireView().findViewById<EditText>(R.id.edt_weight).clearFocus()
                val imm = context?.applicationContext
                    ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.edt_weight).windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                // Height is entered in centimetres
                val h = BigDecimal(height).divide(BigDecimal(100))
                // Both inputs were checked above to be numbers.
                // Example: 170 and 65 give h = 1.7, h*h = 2.89, bmi = 65 / 2.89 = 22.49 at two
                // decimals.
                val w = BigDecimal(weight)
                // The check above keeps the height, and so this divisor, from being zero.
                val bmi = w.divide(h.multiply(h), 2, BigDecimal.ROUND_HALF_UP)

                // The bounds are inclusive and tested in rising order, so the first bound the
                // rounded value does not exceed picks the label. For example, 22.49 falls in the
                // second band, and 18.45 also lands there because it is above 18.4.
                val status =
                    if (bmi <= BigDecimal("18.4")) {
                        "偏瘦"
                    } else if (bmi <= BigDecimal("23.9")) {
                        "正常"
                    } else if (bmi <= BigDecimal("27.9")) {
                        "过重"
                    } else {
                        "肥胖"
                    }
                requireView().findViewById<TextView>(R.id.tv_bmi_status).text = status
                requireView().findViewById<TextView>(R.id.tv_bmi).text = bmi.toString()
                // This reverses the visibility set in onViewCreated: the input panel is hidden and
                // the result panel is shown.
                requireView().findViewById<ConstraintLayout>(R.id.csl_bmi_holder).setVisibility(View.GONE)
                requireView().findViewById<ConstraintLayout>(R.id.csl_bmi_reference).setVisibility(View.VISIBLE)
                if (activity != null) {
                    // The toast text is read back from the status view just set, so it carries the
                    // same label as the screen.
                    val statusText = "状态${requireView().findViewById<TextView>(R.id.tv_bmi_status).text}"
                    ToastUtil.makeText(requireContext(), statusText).show()
                }
            }
        }
    }
}
