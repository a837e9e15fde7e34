/*
 * Shows a date picker dialog opened on today's date and reports the chosen date as epoch
 * milliseconds to a DateSelectListener. onCreateDialog makes this fragment the dialog's date-set
 * listener, then replaces both buttons. The positive button reads the picker and calls onDateSet
 * itself; the negative button only logs. onDateSet builds a Calendar from the chosen year, month
 * and day and forwards its time.
 */
package cn.galvinix.cl.app.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import cn.galvinix.cl.app.util.LogUtils;

import java.util.Calendar;

/**
 * 日期选择器Fragment
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Receives the selected time. While it is null, a selection is only logged.
     */
    private DateSelectListener listener;


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);
        // Both buttons replace the dialog's defaults; the positive one delivers the date, the negative one only logs.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                LogUtils.logInfo("Picker", "Correct behavior!");
                DatePicker picker = ((DatePickerDialog) dialog).getDatePicker();
                // Clearing focus commits a value still being typed into the picker's fields before
                // year, month and day are read.
                picker.clearFocus();
                // The default positive action is replaced, so onDateSet has to be called
                // explicitly here.
                onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            }
        });
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                LogUtils.logInfo("Picker", "Cancel!");
            }
        });
        return datePickerDialog;

    }


    @Override
    public void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {
        LogUtils.logInfo("OnDateSet", "select year:" + year + ";month:" + month + ";day:" + dayOfMonth);
        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set; the time of day stays at now. For example, year 2020,
        // month 2 (0-based, March) and day 5 picked at 14:30 gives 5 March 2020 14:30 local time.
        calendar.set(year, month, dayOfMonth);
        if (listener != null) {
            listener.onDateSelected(calendar.getTimeInMillis());
        }
    }

    /**
     * 选择操作监听器
     */
    public interface DateSelectListener {
        void onDateSelected(long selectedTime);
    }
}
