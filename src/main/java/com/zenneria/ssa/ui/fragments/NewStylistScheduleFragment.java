/*
 * Keeps the list of work slots (shifts) for a stylist and stores it on the StylistInformationVO
 * from the arguments. The list starts from the object's stored slots, or from an empty list, and
 * feeds a SlotsAdapter in a RecyclerView. Adding or editing a slot opens a SlotDialogFragment
 * targeted at this fragment, which implements the dialog's add, edit and delete listeners and
 * updates the list and adapter. onPause writes the list back through saveData, and validate and
 * validateGlobal each require at least one slot.
 */
package com.zenneria.ssa.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.stylist.Slots;
import com.zenneria.ssa.models.stylist.StylistInformationVO;
import com.zenneria.ssa.ui.adapters.SlotsAdapter;
import com.zenneria.ssa.ui.widgets.ZenneriaRecyclerView;

import java.util.ArrayList;

public class NewStylistScheduleFragment extends BaseFragment implements View.OnClickListener,
        SlotDialogFragment.AddSlotListener, SlotsAdapter.EditSlotListener,
        SlotDialogFragment.EditSlotListener, SlotDialogFragment.DeleteSlotListener {

    public static final String TAG = NewStylistScheduleFragment.class.getSimpleName();
    ZenneriaRecyclerView slotsRecyclerView;
    String flagAddEdit;
    Button newSlotButton;
    ArrayList<Slots> slotList;
    SlotsAdapter slotsAdapter;
    StylistInformationVO stylistInformationVO;

    public static NewStylistScheduleFragment newInstance(StylistInformationVO stylistInformationVO, String flag) {
        NewStylistScheduleFragment f = new NewStylistScheduleFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_STYLIST_INFORMATION", stylistInformationVO);
        args.putString("FLAG", flag);
        f.setArguments(args);
        return f;
    }

    public void updateInstance(StylistInformationVO stylistInformationVO) {
        this.stylistInformationVO = stylistInformationVO;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.new_stylist_schedule_fragment, container, false);
        Bundle bundle = getArguments();
        flagAddEdit = bundle.getString("FLAG");
        // The button reads "add new shift" when slots are already stored and "add a shift" when
        // there are none.
        String text = "add new shift";
        stylistInformationVO = bundle.getParcelable("KEY_STYLIST_INFORMATION");
        if (stylistInformationVO.getSlots() != null) {
            slotList = stylistInformationVO.getSlots();
        } else {
            slotList = new ArrayList<Slots>();
            text = "add a shift";
        }
        initViews(rootView);
        newSlotButton.setText(text);
        setHasOptionsMenu(true);
        newSlotButton.setOnClickListener(this);
        return rootView;
    }

    void initViews(View rootView) {
        newSlotButton = (Button) rootView.findViewById(R.id.new_stylist_schedule_slots_button);
        slotsRecyclerView = (ZenneriaRecyclerView) rootView.findViewById(R.id.new_stylist_schedule_slots_recylcerview);
        slotsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        slotsRecyclerView.setHasFixedSize(true);
        // The adapter gets this fragment as its EditSlotListener, so editing a slot from the list
        // calls onEditSlot.
        slotsAdapter = new SlotsAdapter(slotList, this, getFragmentManager());
        slotsRecyclerView.setAdapter(slotsAdapter);
    }

    @Override
    public void onClick(View view) {
        // A null slot with position -1 opens the dialog for a new slot; this fragment is its
        // target, and it implements the dialog's listener interfaces.
        DialogFragment dialogFragment = SlotDialogFragment.newInstance(null, -1);
        dialogFragment.setTargetFragment(NewStylistScheduleFragment.this, 0);
        dialogFragment.show(getFragmentManager(), "dialog");
    }

    public boolean validate() {
        boolean flag = true;
        // Checks the live list and shows a snackbar when it is empty.
        if (slotList.size() == 0) {
            showAlertSnackBar(getActivity().getString(R.string.error_stylist_no_shifts_added));
            flag = false;
        }
        return flag;
    }


    public boolean validateGlobal() {
        // Checks the slots stored on the object rather than the live list, and shows no message,
        // so it reflects only what saveData last wrote.
        if (stylistInformationVO.getSlots().size() == 0)
            return false;
        else
            return true;
    }


    @Override
    public void onSlotAdded(Slots slot) {
        // After an add, the button text changes and progress moves to the fourth state.
        slotList.add(slot);
        slotsAdapter.notifyDataSetChanged();
        newSlotButton.setText("Add new slot");
        NewStylistFragment.setProgressImageView(R.drawable.new_stylist_progress_state4);
    }

    public void saveData() {
        stylistInformationVO.setSlots(slotList);

    }

    @Override
    public void onSlotEdited(int position, Slots slot) {
        // Replaces the slot at the position that onEditSlot passed to the dialog.
        slotList.set(position, slot);
        slotsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEditSlot(Slots slot, int position) {
        DialogFragment dialogFragment = SlotDialogFragment.newInstance(slot, position);
        dialogFragment.setTargetFragment(NewStylistScheduleFragment.this, 0);
        dialogFragment.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes the current list to the object each time the fragment pauses.
        saveData();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the four stylist actions while the schedule is shown.
        menu.findItem(R.id.action_stylist_search).setVisible(false);
        menu.findItem(R.id.action_stylist_done).setVisible(false);
        menu.findItem(R.id.action_stylist_edit).setVisible(false);
        menu.findItem(R.id.action_stylist_delete).setVisible(false);
    }

    @Override
    public void onSlotDeleted(int position) {
        // Position -1, the value used for a new slot, removes nothing. The adapter is refreshed
        // either way, and progress drops to the third state when the last slot is gone.
        if (position != -1)
            slotList.remove(position);
        slotsAdapter.notifyDataSetChanged();
        if (slotList.size() == 0) {
            NewStylistFragment.setProgressImageView(R.drawable.new_stylist_progress_state3);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The home item pops the fragment manager's back stack; every other item goes to the
            // superclass.
            case R.id.home:
                getFragmentManager().popBackStack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
