/*
 * Receives the start and end of a chosen day, week or month.
 */
package cn.galvinix.cl.app.view.calendarview;

public interface OnDateSelectListener {
    void onDateSelected(long startTime, long endTime);
}
