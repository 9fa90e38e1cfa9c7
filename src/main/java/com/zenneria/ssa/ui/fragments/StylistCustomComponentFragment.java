/*
 * Shows the stylists chosen for a category as removable chips in a flow layout, and lets the user
 * edit that choice through a checklist dialog. The chosen provider ids arrive in the fragment
 * arguments and live in one list that every edit changes and that getSelectedStylistId hands back.
 * On creation it requests page 1 of the provider's stylist list, and onEvent stores the result and
 * draws the chips. Tapping the component opens the dialog, whose result comes back through
 * getDialogData. Tapping a chip's name or its remove icon drops that id and redraws.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wefika.flowlayout.FlowLayout;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.stylist.StylistListData;
import com.zenneria.ssa.models.stylist.StylistResult;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.widgets.IconTextView;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;

public class StylistCustomComponentFragment extends BaseFragment implements View.OnClickListener, CustomComponentDialogFragment.DialogListener {

    String heading;
    FlowLayout flowLayout;
    LayoutInflater inflater;
    /**
     * Provider ids of the chosen stylists, taken as they are from the arguments bundle; chips are
     * drawn in this list's order, and getSelectedStylistId returns this same list.
     */
    ArrayList<String> selectedStylist;
    /**
     * Full stylist list from the latest onEvent; it stays empty until the first response arrives,
     * so a dialog opened before then lists nothing.
     */
    ArrayList<StylistResult> dataSet = new ArrayList<>();
    String categoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.stylist_custom_component, container, false);
        initViews(rootView);

        Log.e("tag", "insidefragment");

        Bundle arguments = getArguments();
        getArgumentData(arguments);

        // Only page 1 is requested, so a chosen id that is not on that page never gets a chip and
        // never appears checked in the dialog.
        registerCommand(
                new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        ServiceDelegate.getInstance(endpoint).listStylist(User.getInstance().getSelectedProviderRole().getId(), 1);
                    }
                }
        ).execute();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on every click, and dialogStylists rewrites the isChecked flags on
        // dataSet's items in place, even when the click is a chip removal and the dialog is never
        // shown.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        DialogFragment newFragment = CustomComponentDialogFragment.newInstance(dialogStylists(dataSet), this);

        switch (v.getId()) {
            case R.id.stylist_custom_component_layout:
                newFragment.show(ft, "dialog");
                break;

            case R.id.stylist_custom_component_list_item_name_textview:
                // The tag is the chip's provider id from populateView, so remove() drops by value.
                String stylistId = (String) v.getTag();
                selectedStylist.remove(stylistId);
                Log.e("selectedStylist1", selectedStylist + "");
                populateView(dataSet);
                break;

            case R.id.stylist_custom_component_list_item_remove_icontextview:
                // The remove icon carries the same provider id tag as the name, so both taps
                // remove the same selection.
                String removeIconStylistId = (String) v.getTag();
                selectedStylist.remove(removeIconStylistId);
                Log.e("selectedStylist1", selectedStylist + "");
                populateView(dataSet);
                break;
        }
    }

    @Override
    public void getDialogData(ArrayList<StylistResult> data) {
        // The dialog result replaces the selection for the stylists it lists; ids it does not list
        // are kept. New ids follow the dialog's list order, and only items with isChecked == 1 are kept.
        ArrayList<String> listedIds = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            listedIds.add(data.get(i).getProviderId());
        }
        selectedStylist.removeAll(listedIds);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getIsChecked() == 1) {
                selectedStylist.add(data.get(i).getProviderId());
            }
        }
        // Chips are rebuilt from the dialog's list rather than from dataSet, so only ids that
        // appear in that list get a chip.
        populateView(data);
    }

    /**
     * Must run before any selection work, because getSelectedStylists, dialogStylists and the
     * click handlers all dereference selectedStylist; getStringArrayList gives null when the
     * bundle lacks "selected_stylists".
     */
    public void getArgumentData(Bundle argument) {
        heading = argument.getString("heading");
        selectedStylist = argument.getStringArrayList("selected_stylists");
        categoryId = argument.getString("category_id");
        Log.e("heading", heading);
        Log.e("array", ": " + selectedStylist);
    }

    // Receives the loaded stylist list
    public void onEvent(StylistListData stylistListData) {
        // The cast assumes the event's list is an ArrayList; the same objects are kept, so later
        // isChecked changes by dialogStylists land on the event's own items.
        dataSet = (ArrayList<StylistResult>) stylistListData.getStylistData().getStylistListResults();
        Log.e("initial size", "" + stylistListData.getStylistData().getStylistListResults().size());
        Log.e("selectedStylist3", "" + selectedStylist);
        populateView(dataSet);
    }

    public void initViews(View rootView) {
        inflater = LayoutInflater.from(getActivity());
        flowLayout = (FlowLayout) rootView.findViewById(R.id.stylist_custom_component_container);
        rootView.findViewById(R.id.stylist_custom_component_layout).setOnClickListener(this);
    }

    /**
     * Returns the matches in selection order, not list order: selected ["7","3"] against a list
     * holding 3 then 7 yields 7's entry first, then 3's. Ids with no match are skipped, and an id
     * that appears twice in allStylists yields two entries.
     */
    public ArrayList<StylistResult> getSelectedStylists(ArrayList<StylistResult> allStylists) {
        ArrayList<StylistResult> tempItem = new ArrayList<StylistResult>();
        Log.e("Selected Stylist", ": " + selectedStylist.size());
        Log.e("All Stylist", ": " + allStylists.size());
        for (int i = 0; i < selectedStylist.size(); i++) {
            for (int j = 0; j < allStylists.size(); j++) {
                if (selectedStylist.get(i).equals(allStylists.get(j).getProviderId())) {
                    tempItem.add(allStylists.get(j));
                }
            }
        }
        Log.e("Tempitem", ": " + tempItem.size());
        return tempItem;
    }

    /**
     * Clears every isChecked flag, then sets it to 1 for each stylist whose provider id is
     * selected. It returns the very list it was given, so the caller's objects are changed.
     */
    public ArrayList<StylistResult> dialogStylists(ArrayList<StylistResult> allStylists) {
        Log.d("dialogStylist", "" + selectedStylist.size());
        for (int i = 0; i < allStylists.size(); i++)
            allStylists.get(i).setIsChecked(0);
        for (int i = 0; i < selectedStylist.size(); i++) {
            for (int j = 0; j < allStylists.size(); j++) {
                if (selectedStylist.get(i).equals(allStylists.get(j).getProviderId())) {
                    allStylists.get(j).setIsChecked(1);
                }
            }
        }
        Log.d("dialogStylist", "" + allStylists.size());
        for (int i = 0; i < allStylists.size(); i++) {
            Log.e("check", " " + allStylists.get(i).getIsChecked());
        }

        return allStylists;
    }

    private void populateView(ArrayList<StylistResult> allStylists) {
        ArrayList<StylistResult> tempItemList = getSelectedStylists(allStylists);
        Log.e("getSelected::", " " + tempItemList.size());
        // Clearing first makes each call a full rebuild, so repeated calls after removals or
        // dialog results never stack old chips.
        flowLayout.removeAllViews();
        for (int i = 0; i < tempItemList.size(); i++) {

            View childView = inflater.inflate(R.layout.stylist_custom_component_list_item, flowLayout, false);
            TextView name = (TextView) childView.findViewById(R.id.stylist_custom_component_list_item_name_textview);
            IconTextView remove = (IconTextView) childView.findViewById(R.id.stylist_custom_component_list_item_remove_icontextview);
            Log.e("stylistName: ", tempItemList.get(i).getName());
            name.setText(tempItemList.get(i).getName());
            // Both views carry the provider id as their tag so that onClick can tell which
            // selection to remove.
            name.setTag(tempItemList.get(i).getProviderId());
            remove.setTag(tempItemList.get(i).getProviderId());
            name.setOnClickListener(this);
            remove.setOnClickListener(this);
            flowLayout.addView(childView);
        }
    }

    /**
     * Returns the live list, not a copy, so later chip removals or dialog results change what a
     * caller already holds.
     */
    public ArrayList<String> getSelectedStylistId() {
        Log.e("lastly stylist:", "" + selectedStylist);
        return selectedStylist;
    }
}
