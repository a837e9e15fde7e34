/*
 * Builds and shows a modal dialog of five side-by-side NumberPicker wheels for a date and a time.
 * The Builder setters only store starting values, texts and listeners. show() creates the wheels,
 * clamping each start value into its wheel's range. It links the year and month wheels so the day
 * wheel's maximum follows the month's length, then wraps the row in an AlertDialog. Only the
 * positive button reports a result, and it reads the values straight from the wheels at click
 * time.
 */
package cn.galvinix.cl.app.view.wheel;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Date and time picker made of five number wheels (year, month, day, hour, minute). The Builder
 * takes the values of java.util.Date's getters as they are: the year minus 1900 and a zero-based
 * month. The listener receives the full year and a one-based month.
 */
public class DateTimePickerDialog {

    /**
     * Called only from the positive button, once per click, and never on cancel or dismiss.
     */
    public interface OnDateTimeSetListener {
        void onDateTimeSet(int year, int month, int day, int hour, int minute);
    }

    public static class Builder {
        private final Context context;
        private int year;
        private int month;
        private int day = 1;
        /**
         * Hour and minute are not taken from the clock, so they start at 0 unless set.
         */
        private int hour;
        private int minute;
        private boolean cancelable = true;
        private String cancelText;
        private String okText;
        private OnDateTimeSetListener listener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
            Calendar now = Calendar.getInstance();
            // Stored as years since 1900 to match setYear; show() adds 1900 back, so the year
            // round-trips unchanged.
            year = now.get(Calendar.YEAR) - 1900;
            // Calendar.MONTH is zero-based, which is the form setMonth expects.
            month = now.get(Calendar.MONTH);
            day = now.get(Calendar.DAY_OF_MONTH);
        }

        public Builder setYear(int year) {
            this.year = year;
            return this;
        }

        public Builder setMonth(int month) {
            this.month = month;
            return this;
        }

        public Builder setDay(int day) {
            this.day = day;
            return this;
        }

        public Builder setHour(int hour) {
            this.hour = hour;
            return this;
        }

        public Builder setMinute(int minute) {
            this.minute = minute;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setOnDateTimeSetListener(OnDateTimeSetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public AlertDialog show() {
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.HORIZONTAL);
            body.setGravity(Gravity.CENTER);
            // Wheels are added left to right in creation order. A builder year that lands outside
            // 1900 to 2100 after adding 1900 is clamped to the nearer end by addPicker.
            final NumberPicker yearPicker = addPicker(body, 1900, 2100, year + 1900);
            final NumberPicker monthPicker = addPicker(body, 1, 12, month + 1);
            // The day starts on a 1 to 31 wheel; the call on monthLength below cuts the maximum to
            // the month's real length.
            final NumberPicker dayPicker = addPicker(body, 1, 31, day);
            final NumberPicker hourPicker = addPicker(body, 0, 23, hour);
            final NumberPicker minutePicker = addPicker(body, 0, 59, minute);
            // Recomputes the day wheel's maximum from the year and month now on the wheels. The
            // arguments are ignored, so any call refreshes it: month 2 of a leap year gives 29,
            // month 4 gives 30.
            NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    Calendar calendar = Calendar.getInstance();
                    // Day 1 keeps the lenient Calendar inside the chosen month. A day past the
                    // month's end would roll into the next month and report that month's length
                    // instead.
                    calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                    dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            };
            yearPicker.setOnValueChangedListener(monthLength);
            monthPicker.setOnValueChangedListener(monthLength);
            // Run once by hand because no listener was attached when addPicker set the values.
            // This trims the day wheel for the starting month before the dialog appears.
            monthLength.onValueChange(monthPicker, 0, monthPicker.getValue());

            // A null text falls back to the platform's cancel or OK string. The negative button
            // has no click listener, so it only closes the dialog.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(body)
                    .setCancelable(cancelable)
                    .setNegativeButton(cancelText != null ? cancelText : context.getString(android.R.string.cancel), null)
                    .setPositiveButton(okText != null ? okText : context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The listener may be null. The values come from the wheels at click
                            // time, not from the builder fields, so they reflect what the user
                            // turned.
                            if (listener != null) {
                                listener.onDateTimeSet(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue(),
                                        hourPicker.getValue(), minutePicker.getValue());
                            }
                        }
                    })
                    .setOnDismissListener(dismissListener)
                    .create();
            // Shown before returning, so the caller gets a dialog that is already on screen.
            dialog.show();
            return dialog;
        }

        /**
         * Gives each wheel zero width and weight 1, so the five wheels share the row evenly. The
         * start value is clamped into range: 2150 on a 1900 to 2100 wheel becomes 2100.
         */
        private NumberPicker addPicker(LinearLayout body, int min, int max, int value) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(Math.max(min, Math.min(max, value)));
            // Blocking descendant focus keeps the picker's inner text field from taking focus, so
            // values change only by turning the wheel.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            body.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return picker;
        }
    }
}
