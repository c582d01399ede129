// Stand-in for the LabelsView library (com.donkingliang.labels), written for this project.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one TextView per label in rows that wrap. Selection follows the XML attribute
 * {@code selectType} (any namespace): NONE (0, default), SINGLE (1) or MULTI (2), by name or value.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(View label, String data, boolean isSelect, int position);
    }

    private enum SelectType { NONE, SINGLE, MULTI }

    /**
     * Label colours, text size, padding and spacing are fixed here. The library reads them from
     * XML attributes such as labelTextColor and labelBackground, which this stub ignores apart
     * from selectType.
     */
    private static final int COLOR_TEXT = 0xFF666666, COLOR_SELECTED = 0xFFFF5A5F, COLOR_LINE = 0xFFDDDDDD;

    private final ArrayList<String> mLabels = new ArrayList<>();
    private SelectType mSelectType = SelectType.NONE;
    private OnLabelSelectChangeListener mListener;
    private final int mSpace;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = dp(8);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("selectType".equals(attrs.getAttributeName(i))) {
                mSelectType = parseSelectType(attrs.getAttributeValue(i));
            }
        }
    }

    private static SelectType parseSelectType(String value) {
        if (value == null) {
            return SelectType.NONE;
        }
        for (SelectType t : SelectType.values()) {
            if (t.name().equalsIgnoreCase(value.trim())) {
                return t;
            }
        }
        try {
            int i = Integer.decode(value.trim());
            return i >= 0 && i < SelectType.values().length ? SelectType.values()[i] : SelectType.NONE;
        } catch (NumberFormatException e) {
            return SelectType.NONE;
        }
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Replaces the labels; the selection is cleared. */
    public void setLabels(List<String> labels) {
        removeAllViews();
        mLabels.clear();
        if (labels == null) {
            return;
        }
        mLabels.addAll(labels);
        for (int i = 0; i < mLabels.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(mLabels.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(dp(12), dp(5), dp(12), dp(5));
            tv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{COLOR_SELECTED, COLOR_TEXT}));
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_selected}, chip(COLOR_SELECTED));
            bg.addState(new int[]{}, chip(COLOR_LINE));
            tv.setBackground(bg);
            tv.setTag(i);
            tv.setOnClickListener(this);
            addView(tv);
        }
    }

    private GradientDrawable chip(int line) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dp(14));
        d.setStroke(dp(1), line);
        return d;
    }

    /** Selects the labels at these positions (programmatic: no listener call). */
    public void setSelects(int... positions) {
        if (mSelectType == SelectType.NONE || positions == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        for (int p : positions) {
            if (p >= 0 && p < getChildCount()) {
                if (mSelectType == SelectType.SINGLE) {
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setSelected(false);
                    }
                }
                getChildAt(p).setSelected(true);
            }
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mSelectType == SelectType.NONE) {
            return;
        }
        int position = (Integer) v.getTag();
        if (mSelectType == SelectType.SINGLE && !v.isSelected()) {
            for (int i = 0; i < getChildCount(); i++) {
                View other = getChildAt(i);
                if (other != v && other.isSelected()) {
                    other.setSelected(false);
                    notifyChange(other, i, false);
                }
            }
        }
        v.setSelected(!v.isSelected());
        notifyChange(v, position, v.isSelected());
    }

    private void notifyChange(View label, int position, boolean selected) {
        if (mListener != null) {
            mListener.onLabelSelectChange(label, mLabels.get(position), selected, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + mSpace;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            x += mSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxWidth) {
                y += rowHeight + mSpace;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpace;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
