/*
 * The result shown when a practice or challenge ends: speed, accuracy and time, titled by the
 * source that ran. The results are already saved by the caller; the return button closes the
 * dialog and runs onDone.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.galravik.dazizhifaltypingbox.R

class ChallengeResultDialog(
    context: Context,
    private val wpm: Int,
    private val accuracy: Int,
    private val timeSec: Int,
    private val source: String,
    private val onDone: () -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_challenge_result)
        setCancelable(false)
        findViewById<TextView>(R.id.tvResultTitle).text = when (source) {
            "daily" -> "每日挑战完成"
            "accuracy" -> "准确率专练完成"
            "timed" -> "限时测速完成"
            else -> "练习完成"
        }
        findViewById<TextView>(R.id.tvResultWpm).text = "$wpm 字/分"
        findViewById<TextView>(R.id.tvResultAccuracy).text = "正确率 $accuracy%"
        findViewById<TextView>(R.id.tvResultTime).text =
            "用时 %02d:%02d".format(timeSec / 60, timeSec % 60)
        findViewById<TextView>(R.id.btnReturnHome).setOnClickListener {
            dismiss()
            onDone()
        }
    }
}
