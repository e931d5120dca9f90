/*
 * Collects a four-character code through a hidden EditText and mirrors it into four TextViews.
 * Typed or pasted text is cleared from the EditText at once, and its characters are upper-cased
 * and appended to codes; the delete keys remove from codes. Every change runs showCode, which
 * refreshes the four slots, marks the next slot as selected and posts either the finished code or
 * INPUTTING to validateCodeLiveData. Once four characters are in, it also hides the keyboard.
 */
package cn.belmeria.app.life.edu.teacher.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import cn.belmeria.android.base.utils.KeyboardUtil
import cn.belmeria.app.life.edu.teacher.databinding.LayoutValidateCodeBinding
import java.util.Locale

class ValidateCodeLayout : FrameLayout {

    /**
     * INPUTTING is posted whenever fewer than four characters are held, so observers must tell it
     * apart from a real code.
     */
    companion object {
        //输入中的标识
        const val INPUTTING = "INPUTTING"
    }

    private lateinit var binding: LayoutValidateCodeBinding

    //验证文字
    private val codes = mutableListOf<String>()

    //回调
    val validateCodeLiveData = MutableLiveData<String>()

    constructor(context: Context) : super(context) {
        attachLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attachLayout()
    }

    private fun attachLayout() {
        // Both constructors run this, so the binding exists before listeners are set, and the
        // first showCode posts INPUTTING.
        binding = LayoutValidateCodeBinding.inflate(LayoutInflater.from(context), this, true)
        addListener()
        showCode()
    }

    private fun addListener() {
        binding.etCode.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty()) {
                    // Clearing the field fires afterTextChanged again with empty text, which the
                    // emptiness check above ignores.
                    binding.etCode.setText("")
                    // When four characters are already held, new input is dropped.
                    if (codes.size < 4) {
                        //补充输入
                        val codeStr = s.toString().uppercase(Locale.getDefault())
                        // 获取到String
                        if (codeStr.length > 1) {
                            // Pasted text is split into single characters and stops at four: with
                            // two held, pasting "ab12" adds only A and B.
                            for (ch in codeStr.toCharArray()) {
                                codes.add(ch.toString())
                                if (codes.size >= 4) {
                                    break
                                }
                            }
                        } else {
                            codes.add(codeStr)
                        }
                        showCode()
                    }
                }
            }
        })
        binding.etCode.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && codes.size > 0) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DEL -> {
                        // Each delete press removes the last character, while forward delete below
                        // clears them all.
                        codes.removeAt(codes.size - 1)
                        showCode()
                    }

                    KeyEvent.KEYCODE_FORWARD_DEL -> {
                        codes.clear()
                        showCode()
                    }

                    else -> {
                        // Other keys (Back, Enter, a hardware keyboard's letters) go on as usual.
                        return@setOnKeyListener false
                    }
                }
                // While codes is non-empty, only the delete keys are consumed here.
                return@setOnKeyListener true
            } else {
                false
            }
        }
    }

    //展示结果
    private fun showCode() {
        val code1 = if (codes.size >= 1) codes[0] else ""
        val code2 = if (codes.size >= 2) codes[1] else ""
        val code3 = if (codes.size >= 3) codes[2] else ""
        val code4 = if (codes.size >= 4) codes[3] else ""
        binding.tvCode1.text = code1
        binding.tvCode2.text = code2
        binding.tvCode3.text = code3
        binding.tvCode4.text = code4
        setFocus()
        callBack()
    }

    //修改聚焦内容
    private fun setFocus() {
        binding.tvCode1.isSelected = (codes.size == 0)
        binding.tvCode2.isSelected = (codes.size == 1)
        binding.tvCode3.isSelected = (codes.size == 2)
        // The fourth slot stays selected at both three and four characters, since there is no
        // fifth slot.
        binding.tvCode4.isSelected = (codes.size >= 3)
    }

    //状态回调
    private fun callBack() {
        if (codes.size == 4) {
            // postValue delivers later on the main thread, so a value can be replaced if another
            // post arrives before it is dispatched.
            validateCodeLiveData.postValue(getValidateCode())
            hideSoftInput()
        } else {
            validateCodeLiveData.postValue(INPUTTING)
        }
    }

    fun getValidateCode(): String {
            // Joins the held characters in order, so it returns a shorter or empty string before
            // the code is complete.
            val stringBuilder = StringBuilder()
            for (code in codes) {
                stringBuilder.append(code)
            }
            return stringBuilder.toString()
        }

    //隐藏输入法
    fun hideSoftInput() {
        try {
            // Any error from hiding the keyboard is printed and ignored.
            KeyboardUtil.hideSoftInput(binding.etCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
