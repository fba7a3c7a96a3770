/*
 * Builds a centred vertical tab in code, with an icon above a single line of text. Its look is
 * refreshed from the selected state each time it is bound or its selection changes. One bind form
 * tints a single icon with the selected or unselected colour. The other swaps between two icons
 * and clears any tint. In both forms the text takes that colour and turns fake-bold when selected.
 */
package com.galravik.dazizhifaltypingbox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galravik.dazizhifaltypingbox.R;

/**
 * 底部导航 Tab 视图：居中 图+文字，文字常显，选中/未选中通过颜色区分。
 * <p>
 * 单图标通过 tint 区分选中/未选中；双图标分别指定选中/未选中资源。
 */
public final class BottomNavTabView extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;

    @DrawableRes
    private int iconNor = 0;
    @DrawableRes
    private int iconSel = 0;
    /**
     * Chooses the branch in applyState; each bind overload sets it, so the last bind wins.
     */
    private boolean useDualIcon = false;

    public BottomNavTabView(@NonNull Context context) {
        this(context, null);
    }

    public BottomNavTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        // 系统 ripple 背景
        TypedValue tv = new TypedValue();
        // The ripple background is set only if the theme resolves the attribute; otherwise the
        // view keeps no background.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true)) {
            setBackground(ContextCompat.getDrawable(context, tv.resourceId));
        }

        int iconSize = getResources().getDimensionPixelSize(R.dimen.tab_icon_size);
        int iconTextGap = dp(2);
        int verticalPadding = dp(6);

        // 图标
        this.iconView = new ImageView(context);
        iconView.setLayoutParams(new LayoutParams(iconSize, iconSize));

        // 文字
        this.textView = new TextView(context);
        textView.setTextSize(11f);
        textView.setIncludeFontPadding(false);
        textView.setSingleLine(true);

        // The padding goes on the container, so the top and bottom space frames the icon and text
        // together.
        setPadding(0, verticalPadding, 0, verticalPadding);

        addView(iconView);
        LayoutParams lpText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap is a top margin on the text rather than padding on the icon, so the icon keeps
        // its exact square size.
        lpText.topMargin = iconTextGap;
        addView(textView, lpText);
    }

    /**
     * 绑定单图标（通过 selected 状态切换颜色）。
     */
    public void bind(@DrawableRes int icon, CharSequence text) {
        this.useDualIcon = false;
        this.iconNor = icon;
        // Single mode shows the icon at once; dual mode leaves the image to applyState, which
        // picks it from the current selection.
        this.iconView.setImageResource(icon);
        this.textView.setText(text);
        applyState();
    }

    /**
     * 绑定双图标（分别指定选中/未选中图标）。
     */
    public void bind(@DrawableRes int iconNor, @DrawableRes int iconSel, CharSequence text) {
        this.useDualIcon = true;
        this.iconNor = iconNor;
        this.iconSel = iconSel;
        this.textView.setText(text);
        applyState();
    }

    @Override
    public void setSelected(boolean selected) {
        // The superclass runs first so that isSelected already returns the new value when
        // applyState reads it.
        super.setSelected(selected);
        applyState();
    }

    private void applyState() {
        boolean selected = isSelected();
        int colorRes = selected ? R.color.tab_selected : R.color.tab_unselected;
        int color = ContextCompat.getColor(getContext(), colorRes);

        if (useDualIcon) {
            // Clears any tint left from an earlier single-icon bind, so the two drawables show in
            // their own colours.
            iconView.clearColorFilter();
            iconView.setImageResource(selected ? iconSel : iconNor);
        } else {
            // 未设置图标时不更新样式
            if (iconNor == 0) return;
            // With no single icon bound, the early return above also leaves the text colour and
            // weight unchanged.
            iconView.setImageResource(iconNor);
            iconView.setColorFilter(color);
        }

        textView.setTextColor(color);
        textView.getPaint().setFakeBoldText(selected);
    }

    private int dp(int value) {
        // The result is truncated, so at density 2.75 dp(2) gives 5 pixels, not 6.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
