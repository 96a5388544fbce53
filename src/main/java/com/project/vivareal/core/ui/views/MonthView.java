/*
 * Small label view that reuses the day layout to show a month. It hides the week text, restyles
 * the day text and sets it to the upper-cased short month name of a calendar, falling back to the
 * current date.
 */
package com.project.vivareal.core.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.project.vivareal.core.R;

import java.util.Calendar;

public class MonthView extends FrameLayout {

    @Nullable
    private Calendar calendar;

    private TextView txtMonth;

    public MonthView(Context context) {
        super(context);
        initView();
    }


    public MonthView(Context context, Calendar calendar) {
        super(context);
        // The calendar is cloned before initView reads it, so later changes to the caller's
        // calendar do not reach this view. The label is set only during construction.
        this.calendar = (Calendar) calendar.clone();
        initView();
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_day_view, this);

        txtMonth = this.findViewById(R.id.txt_day);
        View txtWeek = this.findViewById(R.id.txt_week);
        // INVISIBLE rather than GONE keeps the week text's space in the layout.
        txtWeek.setVisibility(View.INVISIBLE);
        txtMonth.setTypeface(null, Typeface.NORMAL);
        txtMonth.setBackgroundResource(R.drawable.round_shape_transparent);
        txtMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // %tb gives the short month name in the default locale. For a January date in English this
        // yields JAN.
        txtMonth.setText(
                String.format("%1$tb", calendar.getTime()).toUpperCase()
        );
    }
}
