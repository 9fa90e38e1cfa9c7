/*
 * Abstract base for date-picker dialogs; subclasses supply onDateSet. onCreateDialog opens a
 * DatePickerDialog at the YEAR, MONTH and DAY arguments, using today's value for each field that
 * is missing or negative. It also limits the selectable range with the optional MIN_TS and MAX_TS
 * timestamps.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

public abstract class DatePickerFragment extends DialogFragment
                    implements DatePickerDialog.OnDateSetListener {

    /**
     * Argument keys; MONTH uses the zero-based numbering of Calendar.MONTH.
     */
    public static final String ARGUMENT_YEAR = "YEAR";
    public static final String ARGUMENT_MONTH = "MONTH";
    public static final String ARGUMENT_DAY = "DAY";
    public static final String ARGUMENT_MIN_TS = "MIN_TS";
    public static final String ARGUMENT_MAX_TS = "MAX_TS";

    @Override
    public void onStart() {
        super.onStart();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year, month, day;
        // Zero means no limit; a limit is applied only when it is positive.
        long minTimestamp = 0, maxTimestamp = 0;

        // Retrieve arguments passed in from the containing Activity.
        Bundle args = getArguments();

        // The -1 default marks a missing argument, so any negative value also falls back to the
        // current date.
        if(args != null && args.getInt(ARGUMENT_YEAR,-1) >= 0) {
            year = args.getInt(ARGUMENT_YEAR);
        }
        else {
            year = c.get(Calendar.YEAR);
        }

        if(args != null && args.getInt(ARGUMENT_MONTH, -1) >= 0) {
            month = args.getInt(ARGUMENT_MONTH);
        }
        else {
            month = c.get(Calendar.MONTH);
        }

        if(args != null && args.getInt(ARGUMENT_DAY,-1) >= 0) {
            day = args.getInt(ARGUMENT_DAY);
        }
        else {
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        if(args != null) {
            minTimestamp = args.getLong(ARGUMENT_MIN_TS, 0);
        }

        if(args != null) {
            maxTimestamp = args.getLong(ARGUMENT_MAX_TS, 0);
        }

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // setMinDate and setMaxDate exist only from Honeycomb onward, so older devices get no
        // range limits.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A minimum is applied only when it lies in the past; a future minimum is ignored.
            if(minTimestamp > 0 &&  minTimestamp < System.currentTimeMillis()) {
                datePickerDialog.getDatePicker().setMinDate(minTimestamp);
            }
            // A positive maximum is always applied.
            if(maxTimestamp > 0) {
                datePickerDialog.getDatePicker().setMaxDate(maxTimestamp);
            }
        }

        return datePickerDialog;

    }
}
