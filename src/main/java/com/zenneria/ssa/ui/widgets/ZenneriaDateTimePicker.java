/*
 * Chains a date dialog and a time dialog into a single date-and-time pick. The constructor builds
 * both dialogs, preset to today's date and to the current hour, with the minute rounded to a
 * 15-minute step. show opens the date dialog; its callback stores the DatePicker, hides that
 * dialog and opens the time dialog. The time callback then sends the stored date plus the chosen
 * time to the listener, so the date must be set before the time dialog reports.
 */
package com.zenneria.ssa.ui.widgets;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

public class ZenneriaDateTimePicker implements
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    /**
     * Receives the final pick. Month is zero-based, as DatePicker reports it, and hour is 0 to 23.
     */
    public interface OnDateTimeSetListener {
        void onDateTimeSet(ZenneriaDateTimePicker dateTimePicker, DatePicker view,
                           TimePicker timeView, int year, int month,
                           int day, int hour, int minute);
    }

    private DatePickerDialog datePickerDialog;
    private ZenneriaTimePickerDialog timePickerDialog;
    private OnDateTimeSetListener onDateTimeSetListener;
    /**
     * Set in onDateSet and read in onTimeSet; it is the only link between the two steps.
     */
    private DatePicker datePicker;

    public ZenneriaDateTimePicker(Context context, OnDateTimeSetListener dateTimeSetListener) {

        this.onDateTimeSetListener = dateTimeSetListener;
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(context, this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        timePickerDialog = new ZenneriaTimePickerDialog(context, this,
                calendar.get(Calendar.HOUR_OF_DAY), ZenneriaTimePickerDialog.getRoundedMinute(calendar.get(Calendar.MINUTE)),
                DateFormat.is24HourFormat(context));

    }

    /**
     * DatePicker.setMaxDate needs API 11; timeStamp is in milliseconds since the epoch, the same
     * for setMinDate.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setMaxDate(long timeStamp) {
        this.datePickerDialog.getDatePicker().setMaxDate(timeStamp);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setMinDate(long timeStamp) {
        this.datePickerDialog.getDatePicker().setMinDate(timeStamp);
    }

    public void show() {
        this.datePickerDialog.show();
    }

    public void hide() {
        this.datePickerDialog.hide();
        this.timePickerDialog.hide();
    }

    /**
     * The date values passed in are not used here; onTimeSet reads them back from the stored
     * picker.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.datePicker = view;
        this.datePickerDialog.hide();
        this.timePickerDialog.show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.onDateTimeSetListener.onDateTimeSet(this, this.datePicker, view,
                datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth(), hourOfDay, minute);
    }

    public static class ZenneriaTimePickerDialog extends TimePickerDialog {

        public ZenneriaTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
            super(context, callBack, hourOfDay, minute, is24HourView);
        }

        public ZenneriaTimePickerDialog(Context context, int theme, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
            super(context, theme, callBack, hourOfDay, minute, is24HourView);
        }

        public static final int TIME_PICKER_INTERVAL = 15;
        /**
         * Guards against re-entry: setCurrentMinute fires onTimeChanged again, and without the
         * flag that nested call would round the minute a second time.
         */
        private boolean ignoreEvent = false;

        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            super.onTimeChanged(view, hourOfDay, minute);
            if (ignoreEvent)
                return;
            minute = getRoundedMinute(minute);
            ignoreEvent = true;
            view.setCurrentMinute(minute);
            ignoreEvent = false;
        }

        /**
         * Keeps multiples of 15 as they are. A value one above a multiple goes up to the next
         * multiple, and any other value drops to the multiple below, so single-minute steps move
         * by 15. Examples: 16 gives 30, 29 gives 15, and 46 gives 60, which wraps to 0 with the
         * hour left as is.
         */
        public static int getRoundedMinute(int minute) {
            if (minute % TIME_PICKER_INTERVAL != 0) {
                int minuteFloor = minute - (minute % TIME_PICKER_INTERVAL);
                minute = minuteFloor + (minute == minuteFloor + 1 ? TIME_PICKER_INTERVAL : 0);
                if (minute == 60)
                    minute = 0;
            }

            return minute;
        }
    }
}
