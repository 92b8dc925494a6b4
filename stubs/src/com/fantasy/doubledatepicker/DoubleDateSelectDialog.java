/*
 * Stand-in for the double date picker dialog, written for this project: a Dialog with a start and an end
 * DatePicker, both bounded by the earliest and latest dates given ("yyyy-MM-dd") and opening on the
 * default date; "确定" reports the chosen range, earlier date first, as "yyyy-MM-dd" strings and closes.
 */
package com.fantasy.doubledatepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Lays out the whole dialog in code in its constructor; the getters hand out both pickers and the
 * confirm button, and the pickers are read only when that button is clicked.
 */
public class DoubleDateSelectDialog extends Dialog {

    public interface OnDateSelectFinished {
        void onSelectFinished(String begin, String end);
    }

    private static final String PATTERN = "yyyy-MM-dd";

    private final DatePicker mStartPicker;
    private final DatePicker mEndPicker;
    private final Button mConfirmButton;
    private OnDateSelectFinished mOnDateSelectFinished;

    public DoubleDateSelectDialog(Context context, String smallestDate, String biggestDate, String defaultDate) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Date smallest = parse(smallestDate);
        Date biggest = parse(biggestDate);
        Date initial = parse(defaultDate);
        if (initial == null) {
            initial = new Date();
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        mStartPicker = newPicker(context, smallest, biggest, initial);
        mEndPicker = newPicker(context, smallest, biggest, initial);
        root.addView(newLabel(context, "开始日期"));
        root.addView(mStartPicker);
        root.addView(newLabel(context, "结束日期"));
        root.addView(mEndPicker);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mConfirmButton = new Button(context);
        mConfirmButton.setText("确定");
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        buttons.addView(cancel);
        buttons.addView(mConfirmButton);
        root.addView(buttons);

        ScrollView scroll = new ScrollView(context);
        scroll.addView(root);
        setContentView(scroll);
    }

    public void setOnDateSelectFinished(OnDateSelectFinished onDateSelectFinished) {
        mOnDateSelectFinished = onDateSelectFinished;
    }

    public DatePicker getStartPicker() {
        return mStartPicker;
    }

    public DatePicker getEndPicker() {
        return mEndPicker;
    }

    public Button getConfirmButton() {
        return mConfirmButton;
    }

    private void confirm() {
        String begin = format(mStartPicker);
        String end = format(mEndPicker);
        // Same-width zero-padded strings, so string order is date order.
        if (begin.compareTo(end) > 0) {
            String earlier = end;
            end = begin;
            begin = earlier;
        }
        dismiss();
        if (mOnDateSelectFinished != null) {
            mOnDateSelectFinished.onSelectFinished(begin, end);
        }
    }

    private static DatePicker newPicker(Context context, Date min, Date max, Date initial) {
        DatePicker picker;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The plain style is the spinner mode, so two pickers fit in one dialog.
            picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        } else {
            picker = new DatePicker(context);
        }
        picker.setCalendarViewShown(false);
        // An earliest date after the latest one makes both bounds the earliest date.
        if (min != null && max != null && min.after(max)) {
            max = min;
        }
        if (max != null) {
            picker.setMaxDate(max.getTime());
        }
        if (min != null) {
            picker.setMinDate(min.getTime());
        }
        // The opening date is clamped into the bounds before updateDate.
        if (max != null && initial.after(max)) {
            initial = max;
        }
        if (min != null && initial.before(min)) {
            initial = min;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(initial);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    private static TextView newLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        return label;
    }

    private static String format(DatePicker picker) {
        // DatePicker months count from 0, hence the + 1.
        return String.format(Locale.US, "%04d-%02d-%02d",
                picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }

    /**
     * A null or unparseable string gives null, which means no bound on that side, or today as the
     * opening date.
     */
    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
