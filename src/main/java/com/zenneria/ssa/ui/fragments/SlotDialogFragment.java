/*
 * Shows a dialog for creating or editing one weekly slot: a set of weekday toggles plus a
 * from-time and a to-time. newInstance packs the slot and its list position into arguments, and
 * onCreateDialog either copies that slot into newSlot (edit mode) or starts an empty one (add
 * mode). Day buttons and the two time fields all route through onClick, which changes newSlot as
 * the user works. On OK, validate gates the result, which goes to the target fragment through
 * AddSlotListener or EditSlotListener. In edit mode a Delete button reports through
 * DeleteSlotListener. The target fragment must implement the interface for the action taken, or
 * the cast fails.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.stylist.Slots;
import com.zenneria.ssa.ui.widgets.IconTextView;
import com.zenneria.ssa.ui.widgets.ZenneriaDateTimePicker;

import java.util.ArrayList;

public class SlotDialogFragment extends BaseFragment implements View.OnClickListener {

    Button btnMonday, btnTuesday, btnWednesday, btnThursday, btnFriday, btnSaturday, btnSunday;
    EditText fromTime, toTime;
    IconTextView edit;
    TextView dayError, timeError;

    /**
     * Assigned from the target fragment only when OK is pressed in add mode.
     */
    AddSlotListener addSlotListener;
    /**
     * newSlot holds the working state that every click edits; oldSlot is the slot passed in for
     * editing and is only read here.
     */
    Slots newSlot, oldSlot;
    /**
     * 1 means add mode and 2 means edit mode; it picks the listener used on OK and whether a
     * Delete button exists.
     */
    int flagForListener;

    /**
     * Set by onClick just before the time picker opens, and read later in the picker callback to
     * know which field the picked time belongs to.
     */
    boolean isFromTimeBeingEdited = false;

    /**
     * Index handed back unchanged to the edit and delete listeners so the caller can find its
     * slot.
     */
    int position;

    public interface AddSlotListener {
        void onSlotAdded(Slots slot);
    }

    public interface EditSlotListener {
        void onSlotEdited(int position, Slots slot);
    }

    public interface DeleteSlotListener {
        void onSlotDeleted(int position);
    }


    /**
     * A null slot puts the dialog in add mode; a non-null slot puts it in edit mode.
     */
    public static SlotDialogFragment newInstance(Slots slot, int position) {

        SlotDialogFragment f = new SlotDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("slot", slot);
        arguments.putInt("POSITION", position);

        f.setArguments(arguments);

        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();

        // initViews runs before fillSlotData further down, so the buttons and fields exist before
        // they are filled.
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.new_stylist_slot_item, null);

        initViews(dialogLayout);

        btnMonday.setOnClickListener(this);
        btnTuesday.setOnClickListener(this);
        btnWednesday.setOnClickListener(this);
        btnThursday.setOnClickListener(this);
        btnFriday.setOnClickListener(this);
        btnSaturday.setOnClickListener(this);
        btnSunday.setOnClickListener(this);

        fromTime.setOnClickListener(this);
        toTime.setOnClickListener(this);

        edit.setVisibility(View.GONE);

        // The "slot" argument decides the mode, and it must be read after initViews because
        // fillSlotData writes into the views.
        if (arguments.getParcelable("slot") != null) {
            this.oldSlot = arguments.getParcelable("slot");

            newSlot = new Slots();

            // The days go into a new list, so toggling days changes the list held by newSlot, not
            // the one returned by oldSlot.
            ArrayList<String> days = new ArrayList<String>();

            days.addAll(oldSlot.getDays());

            newSlot.setDays(days);
            newSlot.setFromTime(oldSlot.getFromTime());
            newSlot.setToTime(oldSlot.getToTime());

            fillSlotData();

            flagForListener = 2;
        } else {
            this.newSlot = new Slots();
            flagForListener = 1;
        }

        this.position = arguments.getInt("POSITION");

        // The positive button has a null handler here and gets one in onShow; a handler set on the
        // button itself keeps the dialog open when validate fails, where a builder handler would
        // always dismiss it.
        final AlertDialog d = new AlertDialog.Builder(getActivity())
                .setView(dialogLayout)
                .setPositiveButton(android.R.string.ok, null) //Set to null. We override the onclick
                .setNeutralButton(flagForListener == 2 ? getString(R.string.delete_button) : null, null)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dismiss();
                    }
                })
                .create();

        d.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // The buttons can only be fetched once the dialog is shown, so all wiring happens
                // in onShow.
                final Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
                final Button delete = d.getButton(AlertDialog.BUTTON_NEUTRAL);

                delete.setTextColor(getResources().getColor(R.color.app_primary_color));

                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // On success the field text is copied into newSlot, because the fields are
                        // what the user last saw.
                        if (validate()) {
                            newSlot.setFromTime(fromTime.getText().toString());
                            newSlot.setToTime(toTime.getText().toString());


                            if (flagForListener == 1) {
                                addSlotListener = (AddSlotListener) getTargetFragment();
                                addSlotListener.onSlotAdded(newSlot);
                            } else {
                                EditSlotListener editSlotListener = (EditSlotListener) getTargetFragment();
                                editSlotListener.onSlotEdited(position, newSlot);
                            }
                            d.dismiss();
                        }
                    }

                });

                delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DeleteSlotListener deleteSlotListener = (DeleteSlotListener) getTargetFragment();
                        deleteSlotListener.onSlotDeleted(position);
                        dismiss();
                    }

                });
            }

        });

        return d;
    }

    /**
     * Only looks up views and resets the error labels; it must run before any listener or fill
     * step touches the fields.
     */
    void initViews(View rootView) {

        btnMonday = (Button) rootView.findViewById(R.id.btn_monday);
        btnTuesday = (Button) rootView.findViewById(R.id.btn_tuesday);
        btnWednesday = (Button) rootView.findViewById(R.id.btn_wednesday);
        btnThursday = (Button) rootView.findViewById(R.id.btn_thursday);
        btnFriday = (Button) rootView.findViewById(R.id.btn_friday);
        btnSaturday = (Button) rootView.findViewById(R.id.btn_saturday);
        btnSunday = (Button) rootView.findViewById(R.id.btn_sunday);

        fromTime = (EditText) rootView.findViewById(R.id.time_from_edt);
        toTime = (EditText) rootView.findViewById(R.id.time_to_edt);
        edit = (IconTextView) rootView.findViewById(R.id.new_stylist_slot_edit_icontextview);

        dayError = (TextView) rootView.findViewById(R.id.days_error_txt);
        timeError = (TextView) rootView.findViewById(R.id.time_error_txt);

        dayError.setVisibility(View.GONE);
        timeError.setVisibility(View.GONE);

        // With focus off, a tap raises a click that opens the time picker, and the keyboard never
        // appears.
        fromTime.setFocusable(false);
        toTime.setFocusable(false);
    }

    @Override
    public void onClick(View v) {

        // Every day case clears the day error, toggles that day in newSlot, and then restyles the
        // button to match the day's new state.
        switch (v.getId()) {
            case R.id.btn_monday:
                dayError.setVisibility(View.GONE);
                if (checkIfSelectedAndTakeAction("Monday"))
                    changeButtonToUnselected((Button) v);
                else
                    changeButtonToSelected((Button) v);
                break;
            case R.id.btn_tuesday:
                dayError.setVisibility(View.GONE);
                if (checkIfSelectedAndTakeAction("Tuesday"))
                    changeButtonToUnselected((Button) v);
                else
                    changeButtonToSelected((Button) v);
                break;
            case R.id.btn_wednesday:
                dayError.setVisibility(View.GONE);
                if (checkIfSelectedAndTakeAction("Wednesday"))
                    changeButtonToUnselected((Button) v);
                else
                    changeButtonToSelected((Button) v);
                break;
            case R.id.btn_thursday:
                dayError.setVisibility(View.GONE);
                if (checkIfSelectedAndTakeAction("Thursday"))
                    changeButtonToUnselected((Button) v);
                else
                    changeButtonToSelected((Button) v);
                break;
            case R.id.btn_friday:
                dayError.setVisibility(View.GONE);
                if (checkIfSelectedAndTakeAction("Friday"))
                    changeButtonToUnselected((Button) v);
                else
                    changeButtonToSelected((Button) v);
                break;
            case R.id.btn_saturday:
                dayError.setVisibility(View.GONE);
                if (checkIfSelectedAndTakeAction("Saturday"))
                    changeButtonToUnselected((Button) v);
                else
                    changeButtonToSelected((Button) v);
                break;
            case R.id.btn_sunday:
                dayError.setVisibility(View.GONE);
                if (checkIfSelectedAndTakeAction("Sunday"))
                    changeButtonToUnselected((Button) v);
                else
                    changeButtonToSelected((Button) v);
                break;
            case R.id.time_from_edt:
                // The flag has to be set before setTime, since the picker callback reads it when
                // the time is chosen.
                isFromTimeBeingEdited = true;
                timeError.setVisibility(View.GONE);
                setTime();
                break;
            case R.id.time_to_edt:
                isFromTimeBeingEdited = false;
                timeError.setVisibility(View.GONE);
                setTime();
                break;

        }
    }

    void changeButtonToUnselected(Button button) {
        button.setBackgroundResource(R.drawable.small_circle);
        button.setTextColor(getResources().getColor(R.color.normal_text_color));
    }

    void changeButtonToSelected(Button button) {
        button.setBackgroundResource(R.drawable.small_circle_selected);
        button.setTextColor(getResources().getColor(R.color.white_color));
    }

    /**
     * Toggles a day in newSlot and returns true if the day was there, which means it has just been
     * removed. Matching ignores case, so "monday" from a loaded slot matches "Monday". Only the
     * first match is removed. Added days use the capitalised form passed in.
     */
    boolean checkIfSelectedAndTakeAction(String day) {
        boolean alreadyThere = false;
        for (int slotDay = 0; slotDay < newSlot.getDays().size(); slotDay++) {
            if (newSlot.getDays().get(slotDay).equalsIgnoreCase(day)) {
                alreadyThere = true;
                newSlot.getDays().remove(slotDay);
                break;
            }
        }

        if (!alreadyThere)
            newSlot.getDays().add(day);

        return alreadyThere;
    }

    /**
     * Opens the picker at 09:00 for the from field or 21:00 for the to field. It checks the picked
     * time against the other end of the slot before writing it to both the field and newSlot.
     */
    private void setTime() {
        int hourofDay;
        int minute = 0;

        if (isFromTimeBeingEdited)
            hourofDay = 9;
        else
            hourofDay = 21;

        new ZenneriaDateTimePicker.ZenneriaTimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String hour = "" + hourOfDay;
                String min = "" + minute;

                // Zero-padding makes every stored time "HH:MM" (9 and 5 become "09:05"), the fixed
                // layout that validateTime's substring calls depend on.
                if (hour.length() == 1)
                    hour = "0" + hour;

                if (min.length() == 1)
                    min = "0" + min;

                if (isFromTimeBeingEdited) {
                    // When the other end is still unset, the picked time is taken without a check.
                    // Otherwise a rejected time leaves the field and newSlot unchanged and only
                    // shows the error.
                    if (newSlot.getToTime() != null) {
                        // Arguments are passed as (to, from). With to "17:30" and picked from
                        // "17:45", the hours are equal and 30 >= 45 is false, so the from time is
                        // refused.
                        if (validateTime(newSlot.getToTime(), hour + ":" + min)) {
                            fromTime.setText(hour + ":" + min);
                            newSlot.setFromTime(hour + ":" + min);
                        } else {
                            timeError.setText("To time should be greater than from time");
                            timeError.setVisibility(View.VISIBLE);
                        }

                    } else {
                        fromTime.setText(hour + ":" + min);
                        newSlot.setFromTime(hour + ":" + min);
                    }
                } else {
                    if (newSlot.getFromTime() != null) {

                        if (validateTime(hour + ":" + min, newSlot.getFromTime())) {
                            toTime.setText(hour + ":" + min);
                            newSlot.setToTime(hour + ":" + min);
                        } else {
                            timeError.setText("To time should be greater than from time");
                            timeError.setVisibility(View.VISIBLE);
                        }

                    } else {
                        toTime.setText(hour + ":" + min);
                        newSlot.setToTime(hour + ":" + min);
                    }

                }

            }
        }, hourofDay, ZenneriaDateTimePicker.ZenneriaTimePickerDialog.getRoundedMinute(minute), DateFormat.is24HourFormat(getActivity())).show();

    }

    /**
     * Both checks always run, so missing days and missing times can be flagged together. A false
     * result keeps the dialog open.
     */
    public boolean validate() {
        boolean value = true;

        if (newSlot.getDays().size() == 0) {
            dayError.setText("Select at least one day");
            dayError.setVisibility(View.VISIBLE);
            value = false;
        }

        if (newSlot.getFromTime() == null || newSlot.getToTime() == null) {
            timeError.setText("Enter both from and to times");
            timeError.setVisibility(View.VISIBLE);
            value = false;
        }

        return value;
    }

    /**
     * Highlights the button for each stored day, ignoring case, and then copies the stored times
     * into the two fields; in edit mode it runs once, before the dialog is shown.
     */
    public void fillSlotData() {
        for (int i = 0; i < newSlot.getDays().size(); i++) {

            if (newSlot.getDays().get(i).equalsIgnoreCase("monday")) {
                changeButtonToSelected(btnMonday);
            }
            if (newSlot.getDays().get(i).equalsIgnoreCase("tuesday")) {
                changeButtonToSelected(btnTuesday);
            }
            if (newSlot.getDays().get(i).equalsIgnoreCase("wednesday")) {
                changeButtonToSelected(btnWednesday);
            }
            if (newSlot.getDays().get(i).equalsIgnoreCase("thursday")) {
                changeButtonToSelected(btnThursday);
            }
            if (newSlot.getDays().get(i).equalsIgnoreCase("friday")) {
                changeButtonToSelected(btnFriday);
            }
            if (newSlot.getDays().get(i).equalsIgnoreCase("saturday")) {
                changeButtonToSelected(btnSaturday);
            }
            if (newSlot.getDays().get(i).equalsIgnoreCase("sunday")) {
                changeButtonToSelected(btnSunday);
            }

        }
        fromTime.setText(newSlot.getFromTime());
        toTime.setText(newSlot.getToTime());
    }

    /**
     * Compares two "HH:MM" strings by hour and then by minute; equal times count as valid. With to
     * "18:00" and from "09:30", 18 > 9 returns true at once.
     */
    boolean validateTime(String toTime, String fromTime) {
        int toTimeHour = Integer.parseInt(toTime.substring(0, 2));
        int toTimeMin = Integer.parseInt(toTime.substring(3));

        int fromTimeHour = Integer.parseInt(fromTime.substring(0, 2));
        int fromTimeMin = Integer.parseInt(fromTime.substring(3));

        if (toTimeHour > fromTimeHour) {
            return true;
        } else if (toTimeHour == fromTimeHour) {
            if (toTimeMin >= fromTimeMin)
                return true;
            else
                return false;
        } else
            return false;
    }
}
