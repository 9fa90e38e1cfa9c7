/*
 * Shows the chosen service categories as removable chips under a heading. onStart requests the
 * category list for the user's selected provider role, and onEvent marks which categories are
 * selected and draws them. Tapping the component opens SpecialityCategoryCustomComponentDialog
 * with cloned categories, and the dialog returns its result through getDialogData. Tapping a chip
 * unchecks that category. Every redraw notifies the optional SpecialtyCategoryChangeListener.
 * dialogData is the shared state: the full category list, where the checked flag means selected.
 */
package com.zenneria.ssa.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wefika.flowlayout.FlowLayout;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.service.Category;
import com.zenneria.ssa.models.service.CategoryListCallback;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.widgets.IconTextView;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;

public class SpecialityCategoryComponentFragment extends BaseFragment implements View.OnClickListener, SpecialityCategoryCustomComponentDialog.DialogListener {

    String heading;
    TextView headingText;
    FlowLayout flowLayout;
    View rootView;
    /**
     * Category ids to mark as selected; first comes from the arguments, and is rebuilt from
     * dialogData when the list is reloaded.
     */
    ArrayList<String> selectedCategoryIds;
    /**
     * The full category list, where the checked flag means selected; it stays null until the first
     * category-list result arrives.
     */
    ArrayList<Category> dialogData;
    LayoutInflater inflater;
    SpecialtyCategoryChangeListener listener;

    public void setSpecialtyCategoryChangeListener(SpecialtyCategoryChangeListener listener){
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.speciality_category_custom_component, container, false);
        initViews(rootView);
        headingText.setText(heading);
        return rootView;
    }

    void initViews(View rootView) {
        flowLayout = (FlowLayout) rootView.findViewById(R.id.category_custom_component_container);
        headingText = (TextView) rootView.findViewById(R.id.category_custom_component_heading_textview);
        rootView.findViewById(R.id.category_custom_component_layout).setOnClickListener(this);
        inflater = LayoutInflater.from(getActivity());
    }

    static SpecialityCategoryComponentFragment newInstance(String heading) {

        // Passes null ids, so no category starts selected.
        return newInstance(null, heading);
    }

    static SpecialityCategoryComponentFragment newInstance(ArrayList<String> selectedCategoryIds, String heading) {
        Bundle bundle = new Bundle();
        bundle.putString("HEADING", heading);
        bundle.putStringArrayList("SELECTED_CATEGORY_IDS", selectedCategoryIds);
        SpecialityCategoryComponentFragment f = new SpecialityCategoryComponentFragment();
        f.setArguments(bundle);
        return f;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        heading = getArguments().getString("HEADING");
        selectedCategoryIds = getArguments().getStringArrayList("SELECTED_CATEGORY_IDS");
    }

    @Override
    public void onStart() {
        super.onStart();
        registerCommand(new ZenneriaCommand() {

            @Override
            public void execute() {
                // Fetches categories for the role chosen on the User singleton; the result comes
                // back through onEvent, not as a return value.
                ServiceDelegate.getInstance(endpoint).categoryList(User.getInstance().getSelectedProviderRole().getId());

            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Before categories have loaded there is nothing to show, so clicks do nothing.
        if (dialogData == null) {
            return;
        }
        // The dialog gets clones, so checks made there act on the copies. Any category whose clone
        // throws is left out of the copy.
        ArrayList<Category> dialogDataCopy = new ArrayList<>();
        for (Category category : dialogData) {
            try {
                dialogDataCopy.add((Category) category.clone());
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }
        }
        DialogFragment newFragment = SpecialityCategoryCustomComponentDialog.newInstance(dialogDataCopy, this);
        switch (v.getId()) {
            case R.id.category_custom_component_layout:
            case R.id.category_custom_component_heading_textview:
                newFragment.show(ft, "dialog");
                break;
            case R.id.stylist_custom_component_list_item_name_textview:
            case R.id.stylist_custom_component_list_item_remove_icontextview:
                // The tag is the chip's index in dialogData, set in populateView, so unchecking
                // and redrawing drops that chip.
                int pos = (Integer) v.getTag();
                dialogData.get(pos).setChecked(false);
                populateView(dialogData);
                break;

        }

    }

    public void onEvent(CategoryListCallback categoryListCallback) {

        // Before the reload replaces dialogData, the current checked state is saved as ids. This
        // keeps the user's latest picks rather than the initial argument ids.
        if (categoryListCallback.getResult().getCategoryLists() != null) {
            if (dialogData != null) {
                selectedCategoryIds = new ArrayList<>();
                for (Category category : dialogData) {
                    if (category.isChecked()) {
                        selectedCategoryIds.add(category.getCategoryId());
                    }
                }
            }
            dialogData = getSelectedCategoryData((ArrayList<Category>) categoryListCallback.getResult().getCategoryLists());
            populateView(dialogData);
        }


    }

    /**
     * Rebuilds every chip from scratch, one per checked category, with both the name and the
     * remove icon tagged by the category's index. The heading is 18sp with a 50px top margin while
     * no chip exists, and 12sp with no margin once one does.
     */
    private void populateView(ArrayList<Category> allCategory) {
        flowLayout.removeAllViews();
        for (int i = 0; i < allCategory.size(); i++) {
            if (allCategory.get(i).isChecked()) {
                View childView = inflater.inflate(R.layout.stylist_custom_component_list_item, flowLayout, false);
                TextView name = (TextView) childView.findViewById(R.id.stylist_custom_component_list_item_name_textview);
                IconTextView remove = (IconTextView) childView.findViewById(R.id.stylist_custom_component_list_item_remove_icontextview);
                name.setText(allCategory.get(i).getCategoryName());
                name.setTag(i);
                remove.setTag(i);
                name.setOnClickListener(this);
                remove.setOnClickListener(this);
                flowLayout.addView(childView);
            }
            if (flowLayout.getChildCount() == 0) {
                headingText.setTextSize(18f);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 50, 0, 0);
                rootView.setLayoutParams(params);
            } else {
                headingText.setTextSize(12f);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                rootView.setLayoutParams(params);
            }
        }
        if(listener != null){
            listener.onSpecialtyCategoryChange();
        }
    }

    /**
     * Clears every checked flag and then sets it on each category whose id is in
     * selectedCategoryIds; the list it receives is changed in place and returned. With null ids
     * nothing ends up checked.
     */
    public ArrayList<Category> getSelectedCategoryData(ArrayList<Category> allCategory) {
        for (int i = 0; i < allCategory.size(); i++) {
            allCategory.get(i).setChecked(false);
        }

        if (selectedCategoryIds != null) {
            for (int i = 0; i < selectedCategoryIds.size(); i++) {
                for (int j = 0; j < allCategory.size(); j++) {
                    if (allCategory.get(j).getCategoryId().equals(selectedCategoryIds.get(i))) {
                        allCategory.get(j).setChecked(true);
                    }
                }
            }
        }
        return allCategory;
    }

    @Override
    public void getDialogData(ArrayList<Category> data) {
        dialogData = data;
        populateView(dialogData);
    }

    public interface SpecialtyCategoryChangeListener{
        void onSpecialtyCategoryChange();
    }
}
