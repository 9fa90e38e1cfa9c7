/*
 * Displays schedule slots as read-only rows, each with a from time, a to time and seven day
 * buttons in which the days named in the slot are highlighted. The holder disables the time fields
 * and day buttons, so the edit icon is the only control; tapping it hands the slot and its
 * position to the NewStylistScheduleFragment through EditSlotListener. The same fragment supplies
 * the colour resources used for the selected and unselected button styles.
 */
package com.zenneria.ssa.ui.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.stylist.Slots;
import com.zenneria.ssa.ui.fragments.NewStylistScheduleFragment;
import com.zenneria.ssa.ui.widgets.IconTextView;

import java.util.ArrayList;

public class SlotsAdapter extends RecyclerView.Adapter<SlotsAdapter.ViewHolder> {
    /**
     * Replaced by the list passed to the constructor, which is kept by reference.
     */
    ArrayList<Slots> slots = new ArrayList<>();
    /**
     * Must implement EditSlotListener, since onClick assigns it to editSlotListener.
     */
    NewStylistScheduleFragment context;
    FragmentManager fragmentManager;
    /**
     * Set when the edit icon is tapped rather than in the constructor.
     */
    EditSlotListener editSlotListener;
    public interface EditSlotListener {
        /**
         * Receives the tapped slot and its adapter position.
         */
        void onEditSlot(Slots slot,int position);
    }

    public SlotsAdapter(ArrayList<Slots> slots, NewStylistScheduleFragment context,FragmentManager fragmentManager) {
        this.context = context;
        this.slots = slots;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public SlotsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_stylist_slot_item, parent, false);
        return new SlotsAdapter.ViewHolder(inflatedListItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every button is reset first because holders are reused; without this a day highlighted
        // for an earlier slot would stay highlighted.
        changeToUnselected(holder.btnMon);
        changeToUnselected(holder.btnTue);
        changeToUnselected(holder.btnWed);
        changeToUnselected(holder.btnThr);
        changeToUnselected(holder.btnFri);
        changeToUnselected(holder.btnSat);
        changeToUnselected(holder.btnSun);

        holder.fromTime.setText(slots.get(position).getFromTime());
        holder.toTime.setText(slots.get(position).getToTime());

        // Each day string is compared case-insensitively against full English day names; unknown
        // strings are ignored and repeats just highlight again. For example ["monday", "FRIDAY"]
        // highlights only Mon and Fri.
        for (int i = 0; i < slots.get(position).getDays().size(); i++) {
            if (slots.get(position).getDays().get(i).equalsIgnoreCase("Monday")) {
                changeToSelected(holder.btnMon);
            }
            if (slots.get(position).getDays().get(i).equalsIgnoreCase("Tuesday")) {
                changeToSelected(holder.btnTue);
            }
            if (slots.get(position).getDays().get(i).equalsIgnoreCase("Wednesday")) {
                changeToSelected(holder.btnWed);
            }
            if (slots.get(position).getDays().get(i).equalsIgnoreCase("Thursday")) {
                changeToSelected(holder.btnThr);
            }
            if (slots.get(position).getDays().get(i).equalsIgnoreCase("Friday")) {
                changeToSelected(holder.btnFri);
            }
            if (slots.get(position).getDays().get(i).equalsIgnoreCase("Saturday")) {
                changeToSelected(holder.btnSat);
            }
            if (slots.get(position).getDays().get(i).equalsIgnoreCase("Sunday")) {
                changeToSelected(holder.btnSun);
            }
        }
    }



    @Override
    public int getItemCount() {
        return slots.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        EditText fromTime;
        EditText toTime;
        IconTextView edit;

        Button btnMon;
        Button btnTue;
        Button btnWed;
        Button btnThr;
        Button btnFri;
        Button btnSat;
        Button btnSun;

        public ViewHolder(View itemView) {
            super(itemView);
            btnMon = (Button) itemView.findViewById(R.id.btn_monday);
            btnTue = (Button) itemView.findViewById(R.id.btn_tuesday);
            btnWed = (Button) itemView.findViewById(R.id.btn_wednesday);
            btnThr = (Button) itemView.findViewById(R.id.btn_thursday);
            btnFri = (Button) itemView.findViewById(R.id.btn_friday);
            btnSat = (Button) itemView.findViewById(R.id.btn_saturday);
            btnSun = (Button) itemView.findViewById(R.id.btn_sunday);

            fromTime = (EditText) itemView.findViewById(R.id.time_from_edt);
            toTime = (EditText) itemView.findViewById(R.id.time_to_edt);
            // The times are display-only; the fields cannot take focus, clicks or input.
            fromTime.setFocusable(false);
            toTime.setFocusable(false);

            btnMon.setClickable(false);
            btnTue.setClickable(false);
            btnWed.setClickable(false);
            btnThr.setClickable(false);
            btnFri.setClickable(false);
            btnSat.setClickable(false);
            btnSun.setClickable(false);
            toTime.setClickable(false);
            fromTime.setClickable(false);
            toTime.setEnabled(false);
            fromTime.setEnabled(false);

            edit = (IconTextView) itemView.findViewById(R.id.new_stylist_slot_edit_icontextview);

            // Only the edit icon gets a click listener; the day buttons are made non-clickable
            // above.
            edit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.new_stylist_slot_edit_icontextview:
                    // The fragment becomes the listener at click time.
                    editSlotListener = context;
                    int position = getAdapterPosition();
                    // Skips taps on a row that was removed or is not yet laid out, so slots.get
                    // never receives -1.
                    if (position == RecyclerView.NO_POSITION) {
                        break;
                    }
                    editSlotListener.onEditSlot(slots.get(position), position);
                    break;
            }
        }
    }

    /**
     * Grey ring style for a day that is not in the slot; colours are read through the fragment's
     * resources, so it must be attached.
     */
    void changeToUnselected(Button button){
        button.setBackgroundResource(R.drawable.small_circle);
        button.setTextColor(context.getResources().getColor(R.color.normal_text_color));
    }

    /**
     * Filled style with white text for a day that is in the slot.
     */
    void changeToSelected(Button button){
        button.setBackgroundResource(R.drawable.small_circle_selected);
        button.setTextColor(context.getResources().getColor(R.color.white_color));

    }
}
