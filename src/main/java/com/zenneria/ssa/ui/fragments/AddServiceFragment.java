/*
 * Android form screen for adding a service: a name, a price (with a read-only total that includes
 * tax), a category, a sub-category, a service time, a description and a set of stylists picked in
 * a child fragment. Categories come from the host ServiceActivity, or are fetched through
 * ServiceDelegate when that list is empty; the reply arrives in onEvent(CategoryListCallback),
 * which rebuilds the category spinner. Tapping the done menu item runs isValidUserCredentials,
 * then addService builds AddServiceParams and a stylist form map and sends them through a
 * registered command. onEvent(AddServiceCallback) then either returns the first added service to
 * the calling activity or notifies the UpdateDataListener host and pops the back stack.
 * menuItemDone is assigned only in onCreateOptionsMenu, so the event handlers that enable it rely
 * on the menu having been created first.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.android.gms.analytics.HitBuilders;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.service.AddServiceCallback;
import com.zenneria.ssa.models.service.AddServiceParams;
import com.zenneria.ssa.models.service.AddServiceResult;
import com.zenneria.ssa.models.service.Category;
import com.zenneria.ssa.models.service.CategoryListCallback;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.adapters.UpdateDataListener;
import com.zenneria.ssa.ui.adapters.ZenneriaMaterialSpinnerAdapter;
import com.zenneria.ssa.ui.widgets.ZenneriaFloatingActionButton;
import com.zenneria.ssa.ui.widgets.ZenneriaMaterialSpinner;
import com.zenneria.ssa.ui.widgets.ZenneriaTextInputLayout;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AddServiceFragment extends BaseFragment
{
    private static final int RESULTCODE = 2;
    /**
     * LOG TAG
     */
    public static final String TAG = AddServiceFragment.class.getSimpleName();
    /**
     * Intent extra key under which, in single selection mode, the first added service is handed
     * back to the calling activity.
     */
    public static final String MESSAGEFORAPPT = "send data to Pre booking summary";
    /**
     * Argument key for the single selection flag written by newInstance and read in onCreate.
     */
    static final String SINGLESELECTIONBOOLEANLABEL = "single selection";
    /**
     * Placeholder kept at index 0 of the sub-category list, so real sub-categories start at index
     * 1 and their spinner positions are offset by one.
     */
    static final String serviceSubCategory = "service sub-category";
    /**
     * Tax multiplier, 1 + tax/100, set in onCreateView; for example, a tax of "18" gives 1.18.
     */
    Double taxValue = 0.0d;
    EditText edtServiceName;
    EditText edtServicePrice;
    EditText edtTotalPrice;
    ZenneriaMaterialSpinner spinServiceCategory;
    ZenneriaMaterialSpinner spinServiceSubcategory;
    ZenneriaMaterialSpinner spinServiceTime;
    EditText edtDescription;
    ZenneriaTextInputLayout txtInputLayoutServiceName;
    ZenneriaTextInputLayout txtInputLayoutServicePrice;
    ZenneriaTextInputLayout txtInputLayoutServiceDescription;
    TextInputLayout txtInputLayoutTotalPrice;
    boolean isSingleSelection;
    ArrayList<String> categoryItemsList;
    ArrayList<String> subCategoryItemsList;
    List<Category> categoryList;
    AddServiceParams addServiceVo;
    /**
     * Category id of the last submitted service, passed to updateDataListener after a successful
     * add.
     */
    String categoryData;
    ZenneriaFloatingActionButton newServiceFAB;
    StylistCustomComponentFragment stylistComponentFragment;
    MenuItem menuItemDone;
    UpdateDataListener updateDataListener;
    /**
     * Form-field map of per-stylist details, cleared and refilled on every submission and read by
     * the send command.
     */
    HashMap<String, String> stylistInfo = new HashMap<>();

    /**
     * Factory that stores the flag in the arguments; onCreate reads it back from there, so the
     * fragment must be created with arguments holding this flag.
     */
    public static AddServiceFragment newInstance(boolean isSingleSelection)
    {
        AddServiceFragment frag = new AddServiceFragment();
        Bundle args = new Bundle();
        args.putBoolean(SINGLESELECTIONBOOLEANLABEL, isSingleSelection);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        isSingleSelection = getArguments().getBoolean(SINGLESELECTIONBOOLEANLABEL);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.action_bar_notification).setVisible(false);
        // setVisible returns the same MenuItem, so this both shows the done action and keeps a
        // handle for enabling and disabling it.
        menuItemDone = menu.findItem(R.id.action_service_done).setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.add_service_fragment, container, false);

        txtInputLayoutServiceName = (ZenneriaTextInputLayout) view.findViewById(R.id.text_input_layout_servicename);
        txtInputLayoutServicePrice = (ZenneriaTextInputLayout) view.findViewById(R.id.text_input_layout_price);
        txtInputLayoutTotalPrice = (TextInputLayout) view.findViewById(R.id.text_input_layout_total_price);

        spinServiceCategory = (ZenneriaMaterialSpinner) view.findViewById(R.id.category_spinner);
        spinServiceSubcategory = (ZenneriaMaterialSpinner) view.findViewById(R.id.subcategory_spinner);
        spinServiceTime = (ZenneriaMaterialSpinner) view.findViewById(R.id.servicetime_spinner);

        edtServiceName = (EditText) view.findViewById(R.id.edt_service_name);
        edtServicePrice = (EditText) view.findViewById(R.id.edt_service_price);
        edtTotalPrice = (EditText) view.findViewById(R.id.edt_service_total_price);
        edtDescription = (EditText) view.findViewById(R.id.edt_service_description);

        //here get the tax
        txtInputLayoutTotalPrice.setHint("price with tax ("+User.getInstance().getSelectedProviderRole().getTaxApplicable().trim() + "%)");
        // Same tax string as the hint, parsed as a percentage; a value that is not a number throws
        // NumberFormatException here. For example, "7.5" gives 1.075.
        taxValue = 1 + Double.parseDouble(User.getInstance().getSelectedProviderRole().getTaxApplicable().trim()) / 100.0d;

        // The total is computed by the price watcher only; keeping it disabled stops the user from
        // editing it.
        edtTotalPrice.setEnabled(false);

        // The host must be a ServiceActivity; the cast fails otherwise.
        categoryList = ((ServiceActivity) getActivity()).getCategory();

        // With no cached categories, a fetch is started and the spinner below is bound to an empty
        // list until onEvent(CategoryListCallback) replaces it.
        if (categoryList.size() == 0)
        {
            showProgressDialog(getResources().getString(R.string.loading_generic, getResources().getString(R.string.categories)), false);
            ServiceDelegate.getInstance(endpoint).categoryList(User.getInstance().getSelectedProviderRole().getId());
        }

        /**
         * Bind category list to spinner
         */
        categoryItemsList = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++)
        {
            categoryItemsList.add(categoryList.get(i).getCategoryName());
        }
        ZenneriaMaterialSpinnerAdapter categoryAdapter = new ZenneriaMaterialSpinnerAdapter(getActivity(), categoryItemsList,false);
        spinServiceCategory.setAdapter(categoryAdapter);
        spinServiceCategory.setHintAsListItem(false);
        /**
         * Bind sub category list to spinner
         */
        subCategoryItemsList = new ArrayList<>();
        subCategoryItemsList.clear();
        // Index 0 is the placeholder, so the validation check "position <= 0" means no real
        // sub-category is chosen.
        subCategoryItemsList.add(serviceSubCategory);

        // The adapter holds subCategoryItemsList itself, which is why the category listener edits
        // that list in place and then calls notifyDataSetChanged.
        ZenneriaMaterialSpinnerAdapter subCategoryAdapter = new ZenneriaMaterialSpinnerAdapter(getActivity(), subCategoryItemsList,true);
        spinServiceSubcategory.setAdapter(subCategoryAdapter);
        spinServiceSubcategory.setHintAsListItem(true);
        /**
         * Bind array list to spinner - timer
         */
        ZenneriaMaterialSpinnerAdapter timeAdapter = new ZenneriaMaterialSpinnerAdapter(getActivity(),new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.servicetime))),false);
        spinServiceTime.setAdapter(timeAdapter);
        spinServiceTime.setHintAsListItem(false);
        /**
         * here set up the stylist selection component
         */
        stylistComponentFragment = new StylistCustomComponentFragment();
        Bundle args = new Bundle();
        ArrayList<String> ids = new ArrayList<>();
        args.putString("heading", "Stylists");
        args.putStringArrayList("selected_stylists", ids);
        stylistComponentFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.stylist_container, stylistComponentFragment).commit();

        /**
         * set up category, sub category and Service time spinners on click listener:
         * clear errors and fill the sub categories of the selected category
         */
        spinServiceCategory.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                spinServiceCategory.setError(null);

                // The list is rebuilt in place rather than replaced, because the sub-category
                // adapter keeps a reference to this exact list.
                subCategoryItemsList.clear();
                subCategoryItemsList.add(serviceSubCategory);
                //set spinner to "Service sub-category"
                spinServiceSubcategory.setSelectedItem(0);

                // position indexes categoryList directly, since categoryItemsList was filled in
                // the same order; the field is read at click time, so a list refetched later is
                // used.
                for (int i = 0; i < categoryList.get(position).getSubCategories().size(); i++)
                {
                    subCategoryItemsList.add(categoryList.get(position).getSubCategories().get(i).getName());
                }

                subCategoryAdapter.notifyDataSetChanged();
            }
        });

        spinServiceSubcategory.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                spinServiceSubcategory.setError(null);
            }
        });

        spinServiceTime.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                spinServiceTime.setError(null);
            }
        });

        // Any edit clears the name error left by a failed validation.
        edtServiceName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                txtInputLayoutServiceName.setError(null);
            }
        });

        edtServicePrice.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                txtInputLayoutServicePrice.setError(null);

                // The total field is enabled only while its text is set, then disabled again
                // below.
                edtTotalPrice.setEnabled(true);
                if (edtServicePrice.getText().toString().trim().length() > 0)
                {
                    // For example, a price of "100" with taxValue 1.18 shows "118.00"; input that
                    // does not parse, such as ".", or an empty field shows "0.0".
                    DecimalFormat df = new DecimalFormat("0.00");
                    try
                    {
                        String formatString = df.format(Double.parseDouble(edtServicePrice.getText().toString().trim()) * taxValue);
                        edtTotalPrice.setText(formatString);
                    } catch (NumberFormatException e)
                    {
                        edtTotalPrice.setText("0.0");
                    }
                } else
                    edtTotalPrice.setText("0.0"); //here by default set value

                edtTotalPrice.setEnabled(false);
            }
        });

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        customizeToolbar(getActivity());
        setScreenTitle(getActivity().getString(R.string.action_title_add));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reports a screen view under this fragment's tag each time it resumes.
        sendScreenDataToGA(TAG);
    }

    /**
     * @param activity Calling activity
     */
    private void customizeToolbar(Activity activity)
    {
        // Guards against a detached fragment, where getActivity() returns null.
        if (activity != null)
        {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);

            actionBar.setTitle("Add New Service");
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try {
            // The host must implement UpdateDataListener; the cast error is rethrown with a
            // message naming the activity.
            updateDataListener = (UpdateDataListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement UpdateDataListener");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_service_done:
                addService();
                break;
            default:
                break;
        }
        // Returns false in every case, so the click is not reported as consumed here, even after
        // addService runs.
        return false;
    }

    public void onEvent(final AddServiceCallback addServiceCallback)
    {
        // The done item is re-enabled and the dialog dismissed whatever the outcome, undoing what
        // addService set up before sending.
        menuItemDone.setEnabled(true);
        dismissProgressDialog();
        if (addServiceCallback != null)
        {
            AddServiceResult result = addServiceCallback.getResult();
            // A null result only leaves the form open; nothing is returned and no navigation
            // happens.
            if (result != null)
            {
                showToast(result.getMessage());

                if (isSingleSelection)
                {
                    Intent intent = new Intent();
                    // Only the first added service is returned, and it must implement Parcelable
                    // for this cast to succeed.
                    intent.putExtra(MESSAGEFORAPPT, (Parcelable) result.getAddServices().get(0));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    // Tells the host which category received the new service before this screen is
                    // popped.
                    updateDataListener.updateData(categoryData);
                    // 1 = pop back stack inclusive
                    getFragmentManager().popBackStack(null, 1);
                }
            }

        }
    }

    private void addService()
    {
        // Nothing is built or sent unless every field passes validation.
        if (isValidUserCredentials())
        {
            addServiceVo = new AddServiceParams();
            addServiceVo.salonId = User.getInstance().getSelectedProviderRole().getId();

            // The category spinner position indexes categoryList directly.
            addServiceVo.categoryId = categoryList.get(spinServiceCategory.getSelectedItemPosition()).getCategoryId();
            categoryData = addServiceVo.categoryId;
            // Minus one skips the placeholder; for example, sub-category spinner position 2
            // selects getSubCategories().get(1), the second real sub-category.
            addServiceVo.subcategoryId = categoryList.get(spinServiceCategory.getSelectedItemPosition()).getSubCategories().get(spinServiceSubcategory.getSelectedItemPosition() - 1).getId();
            addServiceVo.name = edtServiceName.getText().toString();
            String temp = spinServiceTime.getSelectedItem().toString().trim();
            // Keeps all but the last four characters of the selected time entry, trimmed; an entry
            // shorter than four characters would throw here.
            addServiceVo.serviceTime = temp.substring(0, temp.length() - 4).trim();
            // Pattern "0" rounds the price to a whole number using DecimalFormat's default
            // half-even rounding; for example, "12.5" becomes "12" and "13.5" becomes "14".
            DecimalFormat df = new DecimalFormat("0");
            String formatString = df.format(Double.parseDouble(edtServicePrice.getText().toString()));
            addServiceVo.price = formatString;
            stylistInfo.clear();
            // An entry under stylist id "0" is always added with the service's own price and time,
            // before one entry per selected stylist.
            addServiceDetailsToHashMap(stylistInfo, "0", addServiceVo);

            // Each stylist adds three keys; for example, selected ids "5" and "9" give nine
            // entries in all, counting the "0" entry, and a repeated id overwrites its own keys.
            for (int i = 0; i < stylistComponentFragment.getSelectedStylistId().size(); i++)
            {
                addServiceDetailsToHashMap(stylistInfo, stylistComponentFragment.getSelectedStylistId().get(i), addServiceVo);
            }
            addServiceVo.description = edtDescription.getText().toString();

            // Disabled to block a second submission until onEvent re-enables it on success or on
            // error.
            menuItemDone.setEnabled(false);

            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory("Services")
                    .setAction("Add")
                    .setLabel("Add Service");
            sendEventDataToGA(TAG, builder);

            showProgressDialog(getString(R.string.saving), false);

            // The command reads the addServiceVo and stylistInfo fields when execute runs, so both
            // must already hold this submission's data.
            registerCommand(new ZenneriaCommand()
            {
                @Override
                public void execute()
                {
                    ServiceDelegate.getInstance(endpoint).addServiceNew(addServiceVo, stylistInfo);
                }
            }).execute();

        }
    }

    /**
     * Writes three bracketed form keys for one stylist id, each taking the price and time from the
     * given params.
     */
    private void addServiceDetailsToHashMap(HashMap<String, String> hashMap, String stylistId, AddServiceParams addServiceParams)
    {
        hashMap.put("stylists[" + stylistId + "][stylist_id]", stylistId);
        hashMap.put("stylists[" + stylistId + "][price_without_tax]", addServiceParams.price);
        hashMap.put("stylists[" + stylistId + "][service_time]", addServiceParams.serviceTime);
    }

    /**
     * Checks every field without stopping at the first failure, so each invalid field shows its
     * own error at once.
     */
    private boolean isValidUserCredentials()
    {
        boolean isValidUser = true;

        if (!AppUtils.isStringDataValid(edtServiceName.getText().toString()))
        {
            isValidUser = false;
            txtInputLayoutServiceName.setError(getResources().getString(R.string.invalid_service_name));
        }

        // A negative position means nothing is selected, since this spinner does not show its hint
        // as a list item.
        if (spinServiceCategory.getSelectedItemPosition() < 0)
        {
            isValidUser = false;
            spinServiceCategory.setError(getResources().getString(R.string.invalid_category));
        }

        if (spinServiceSubcategory.getSelectedItemPosition() <= 0)
        {
            isValidUser = false;
            // A list holding only the placeholder means no category is chosen yet, or the chosen
            // category has no sub-categories, so a different message is shown.
            if (subCategoryItemsList.size() <= 1)
            {
                spinServiceSubcategory.setError(getResources().getString(R.string.invalid_subcategory_with_out_category));
            } else
                spinServiceSubcategory.setError(getResources().getString(R.string.invalid_subcategory_with_category));
        }

        if (spinServiceTime.getSelectedItemPosition() < 0)
        {
            isValidUser = false;
            spinServiceTime.setError(getResources().getString(R.string.invalid_time));
        }

        if (!AppUtils.isStringDataValid(edtServicePrice.getText().toString()))
        {
            isValidUser = false;
            txtInputLayoutServicePrice.setError(getResources().getString(R.string.invalid_service_price));
        }else
        {
            // Any price whose absolute value is below 0.001 counts as zero and is rejected. For
            // example, "0.0005" is refused.
            // A price that is not a number, such as ".", counts as zero too.
            double code;
            try {
                code = Math.abs(Double.parseDouble(edtServicePrice.getText().toString().trim()) - 0.0);
            } catch (NumberFormatException e) {
                code = 0;
            }
            if (code < 0.001)
            {
                isValidUser = false;
                txtInputLayoutServicePrice.setError(getResources().getString(R.string.zero_service_price));
            }
        }

        return isValidUser;
    }

    /**
     * Appends "*" to the hint and colours only that character opaque red; for example, "Name"
     * becomes "Name*" with the span covering index 4 to 5.
     */
    void editTextHintColor(View view, String normal_str, ZenneriaTextInputLayout TextField)
    {
        String finalString = normal_str + "*";
        Spannable string = new SpannableString(finalString);
        string.setSpan(new ForegroundColorSpan(0xFFFF0000), normal_str.length(), normal_str.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextField.setHint(string);
    }

    /**
     * A failed request re-enables the done item so the user can resubmit.
     */
    @Override
    public void onEvent(ErrorVO error)
    {
        super.onEvent(error);
        menuItemDone.setEnabled(true);
    }

    /**
     * Replaces categoryList and rebuilds the category spinner from the fetched list; the click
     * listener reads the field, so later lookups use this list.
     */
    public void onEvent(final CategoryListCallback categoryListCallback)
    {
        dismissProgressDialog();
        categoryList = categoryListCallback.getResult().getCategoryLists();

        categoryItemsList = new ArrayList<>();
        for (int i = 0; i < categoryList.size(); i++)
        {
            categoryItemsList.add(categoryList.get(i).getCategoryName());
        }
        ZenneriaMaterialSpinnerAdapter categoryAdapter = new ZenneriaMaterialSpinnerAdapter(getActivity(), categoryItemsList,false);
        spinServiceCategory.setAdapter(categoryAdapter);
        spinServiceCategory.setHintAsListItem(false);
    }
}
