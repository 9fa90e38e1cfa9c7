/*
 * Builds two lead-status dialogs and reports the choice back through DialogsListener. leadsConfirm
 * adapts its mark button to the status and adds a time spinner for follow-ups; leadsTimeFollowup
 * shows only the spinner. Both share the static time field. Each builder resets it, the spinner
 * overwrites it on selection, and the confirming button passes its current value to the listener.
 */
package com.zenneria.ssa.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.leads.LeadsDetails;
import com.zenneria.ssa.ui.fragments.LeadsFragment;
import com.zenneria.ssa.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ZenneriaDialogs {

    /**
     * Shared by every dialog built here and holds only the last value written, so only one of
     * these dialogs should be open at a time.
     */
    static String time = "";

    /**
     * Converted and lost hand on no follow-up time (""); followup hands on the spinner's label
     * ("30 mins" ... "2 days"), which the server reads as a time from now.
     */
    public static void leadsConfirm(Context context, final DialogsListener listener,final LeadsDetails details, final String status) {

        // Reset first because the static value outlives earlier dialogs. Without this, a converted
        // mark opened after a follow-up that chose "2 days" would send "2 days".
        time = "";
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_leads);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        title.setText("Status Updated("+details.getUserName()+" - "+details.getDatePretty()+")");
        final EditText edComment = (EditText) dialog.findViewById(R.id.et_comment);
        final TextView tvMarked = (TextView) dialog.findViewById(R.id.tv_marked);

        // Case-insensitive match against the three LeadsFragment constants. Any other status keeps
        // the button text and colour from the layout and leaves time empty.
        if (status.equalsIgnoreCase(LeadsFragment.LEADS_CONVERTED)) {
            tvMarked.setText("MARK CONVERTED");
            tvMarked.setBackgroundDrawable(AppUtils.getStateListDrawable(context.getResources(), R.color.grey_db,
                    R.color.green_converted));
        } else if (status.equalsIgnoreCase(LeadsFragment.LEADS_LOST)) {
            tvMarked.setText("MARK NOT INTERESTED");
            tvMarked.setBackgroundDrawable(AppUtils.getStateListDrawable(context.getResources(), R.color.grey_db,
                    R.color.red_not_ints));
        } else if (status.equalsIgnoreCase(LeadsFragment.LEADS_FOLLOWUP)) {

            dialog.findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
            // Preset to the label at spinner position 0, so the value is right even before the
            // spinner reports its first selection.
            time = "30 mins";
            tvMarked.setText("MARK FOLLOWUP");
            tvMarked.setBackgroundDrawable(AppUtils.getStateListDrawable(context.getResources(), R.color.grey_db,
                    R.color.blue_followup));

            // List order defines the spinner positions, which onItemSelected maps back to labels.
            final List<String> list = new ArrayList<>();
            list.add("30 mins");
            list.add("2 hours");
            list.add("1 day");
            list.add("2 days");

            Spinner spinner = (Spinner) dialog.findViewById(R.id.spr_time);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Fires on every selection, including the first one after setAdapter, and
                    // overwrites the shared field.
                    time = list.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            ArrayAdapter adapter = new ArrayAdapter(context,
                    android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(android.R.layout.
                    simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        }

        // Close and cancel only dismiss the dialog; the listener is not called.
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_marked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling back. The comment is trimmed, and time is read at click
                // time, so the last spinner choice wins.
                dialog.dismiss();
                listener.addMark(status, edComment.getText().toString().trim(), time);
            }
        });
        dialog.show();
    }

    /**
     * Time-only variant. It presets time to "30 mins" like the follow-up case and calls addTime
     * with the chosen label when OK is tapped; the close icon dismisses without a callback.
     */
    public static void leadsTimeFollowup(Context context, final DialogsListener listener, final LeadsDetails details, final String status) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_leads_time);
        final TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);

        time = "30 mins";
        tvOk.setBackgroundDrawable(AppUtils.getStateListDrawable(context.getResources(), R.color.grey_db,
                R.color.blue_followup));

        final List<String> list = new ArrayList<>();
        list.add("30 mins");
        list.add("2 hours");
        list.add("1 day");
        list.add("2 days");

        Spinner spinner = (Spinner) dialog.findViewById(R.id.spr_time);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                time = list.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter adapter = new ArrayAdapter(context,
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.
                simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.addTime(time);
            }
        });
        dialog.show();
    }

    /**
     * Callbacks for the two dialogs: addMark comes from leadsConfirm and addTime from
     * leadsTimeFollowup.
     */
    public interface DialogsListener {
        void addMark(String status, String comment, String time);

        void addTime(String time);
    }
}
