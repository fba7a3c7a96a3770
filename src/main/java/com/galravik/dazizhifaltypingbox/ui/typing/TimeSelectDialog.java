/*
 * Shows four speed choices, derives a target duration in seconds for each from the content length,
 * and labels the buttons with those durations. Each duration is rounded up to a multiple of 10.
 * Tapping a level passes that duration to the callback and then closes the dialog. Cancel, back or
 * an outside tap closes it without calling the callback.
 */
package com.galravik.dazizhifaltypingbox.ui.typing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galravik.dazizhifaltypingbox.R;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * 打字模式选择对话框
 * - 新手：20 字/分钟
 * - 合格：40 字/分钟
 * - 熟练：70 字/分钟
 * - 专业：100 字/分钟
 * 选择后按当前内容长度计算用时（秒），并通过回调返回
 */
public final class TimeSelectDialog extends Dialog {

    private final int contentLength;
    private final Function1<Integer, Unit> onTimeSelected;

    /**
     * @param context        运行上下文
     * @param contentLength  当前打字原文长度（用于计算目标用时）
     * @param onTimeSelected 选中后回调：目标用时（单位：秒）
     */
    public TimeSelectDialog(@NonNull Context context,
                            int contentLength,
                            @NonNull Function1<? super Integer, Unit> onTimeSelected) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onTimeSelected, "onTimeSelected");
        this.contentLength = contentLength;
        // The cast is unchecked, but the callback is only ever invoked with an Integer, which any
        // Function1 accepting a supertype of Integer can take.
        this.onTimeSelected = (Function1<Integer, Unit>) onTimeSelected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏系统标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 使用自定义布局
        setContentView(R.layout.dialog_time_select);
        // 透明背景以露出自定义圆角/阴影
        Window window = getWindow();
        // getWindow can return null, so the transparent background is applied only when a window
        // exists.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Dismissing this way skips select, so the caller gets no duration.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // 计算目标用时（向上取整到 10 秒）
        double beginnerTime = roundUp10(contentLength * 60.0 / 20.0);
        // For contentLength 150 the four levels give 450, 225→230, 128.57→130 and 90 seconds; a
        // length of 0 gives 0 for every level.
        double qualifiedTime = roundUp10(contentLength * 60.0 / 40.0);
        double skilledTime = roundUp10(contentLength * 60.0 / 70.0);
        double professionalTime = roundUp10(contentLength * 60.0 / 100.0);

        TextView btnBeginner = findViewById(R.id.btnBeginner);
        // The value is already a whole multiple of 10, so the int cast drops no fraction and the
        // label matches the value reported on click.
        btnBeginner.setText("新手  " + (int) beginnerTime + "秒");
        btnBeginner.setOnClickListener(v -> handleBeginner(this, beginnerTime, v));

        TextView btnQualified = findViewById(R.id.btnQualified);
        btnQualified.setText("合格  " + (int) qualifiedTime + "秒");
        btnQualified.setOnClickListener(v -> handleQualified(this, qualifiedTime, v));

        TextView btnSkilled = findViewById(R.id.btnSkilled);
        btnSkilled.setText("熟练  " + (int) skilledTime + "秒");
        btnSkilled.setOnClickListener(v -> handleSkilled(this, skilledTime, v));

        TextView btnProfessional = findViewById(R.id.btnProfessional);
        btnProfessional.setText("专业  " + (int) professionalTime + "秒");
        btnProfessional.setOnClickListener(v -> handleProfessional(this, professionalTime, v));

        TextView btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> handleCancel(this, v));
    }

    /**
     * The four level handlers are identical apart from the captured duration, which each turns
     * into whole seconds before selecting.
     */
    private static final void handleBeginner(TimeSelectDialog dialog, double d, View view) {
        dialog.select((int) d);
    }

    private static final void handleQualified(TimeSelectDialog dialog, double d, View view) {
        dialog.select((int) d);
    }

    private static final void handleSkilled(TimeSelectDialog dialog, double d, View view) {
        dialog.select((int) d);
    }

    private static final void handleProfessional(TimeSelectDialog dialog, double d, View view) {
        dialog.select((int) d);
    }

    private static final void handleCancel(TimeSelectDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * 将时间向上取整到最接近的 10 的倍数
     */
    private double roundUp10(double time) {
        // Divides by 10, takes the ceiling and multiplies back, so 128.57 becomes 130 while exact
        // multiples such as 90 stay unchanged.
        return Math.ceil(time / 10) * 10;
    }

    private void select(int seconds) {
        // 以秒为单位回调选中的用时
        onTimeSelected.invoke(seconds);
        // The dialog closes only after the callback returns, so the callback still runs while the
        // dialog is showing.
        dismiss();
    }
}
