/*
 * Runs a form screen for adding a new customer or editing an existing one, choosing the mode in
 * onCreate by whether a customer parcelable came in the arguments. In edit mode the init methods
 * copy the customer into the fields, spinners and photo. The Done item validates the form, then
 * sends an edit request when the held customer has a profile id and an add request otherwise. The
 * onEvent overloads take the responses. When a photo was picked from the gallery or imported from
 * a contact, a second image-upload request is chained, and navigation waits for its response. With
 * callerInfo 2 the saved customer goes back to the calling activity as a result; otherwise the
 * back stack is cleared and the customer list is shown.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.HitBuilders;
import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.customers.AddCustomerCallback;
import com.zenneria.ssa.models.customers.CustImageUploadCallback;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.models.customers.EditCustomerCallBack;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.adapters.ZenneriaMaterialSpinnerAdapter;
import com.zenneria.ssa.ui.widgets.ZenneriaMaterialSpinner;
import com.zenneria.ssa.ui.widgets.ZenneriaTextInputLayout;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ImageManager;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import retrofit.mime.TypedFile;

/**
 * To add or edit customer details
 */

public class AddCustomerFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Also passed to the analytics helpers as the screen and event source name.
     */
    public static final String TAG = AddCustomerFragment.class.getSimpleName();
    /**
     * Server gender codes; they map to gender spinner position 0 in initGender and
     * getSelectedGender.
     */
    private static final String GENDER_MALE = "1";
    /**
     * Maps to gender spinner position 1.
     */
    private static final String GENDER_FEMALE = "2";
    /**
     * Request code for the gallery picker; onActivityResult uses these codes to tell results
     * apart.
     */
    private static final int ACTIVITY_IMAGE_PICK = 8;
    /**
     * Request code for the contact picker.
     */
    private static final int ACTIVITY_IMPORT_CUSTOMER = 9;
    /**
     * Set in onCreate when no customer parcelable was passed.
     */
    private static final int MODE_ADD = 1;
    /**
     * Set in onCreate when a customer parcelable was passed; drives form prefill and which screen
     * follows an image upload.
     */
    private static final int MODE_EDIT = 2;
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String PARCELABLE_LABEL = "selected_customer";
    private static final String CALLER_INFO_LABEL = "caller_info_label";
    /**
     * Date flags are used as the picker fragment's tag and come back through getTag() in
     * onCustomerDateSet.
     */
    private static final String FLAG_BDAY = "pick_birthday";
    private static final String FLAG_ANN = "pick_anniversary";
    /**
     * Selected source spinner text, captured during validation; null when nothing is selected.
     */
    String sendingSource;
    /**
     * Server-form anniversary date (yyyy-MM-dd); null until the picker or initAnn sets it, and
     * sent as is.
     */
    String sendingAnnDate;
    /**
     * Server-form birthday date (yyyy-MM-dd); null until the picker or initDob sets it.
     */
    String sendingBdayDate;
    /**
     * Captured in onPrepareOptionsMenu; it is disabled while a save is pending and re-enabled by
     * each response or error event.
     */
    MenuItem menuItemDone;
    StylistCustomComponentFragment stylistComponentFragment;
    ZenneriaTextInputLayout customerEmailTIL;
    ZenneriaTextInputLayout customerMobileTIL;
    ZenneriaTextInputLayout customerNameTIL;
    ZenneriaTextInputLayout customerBirthdayTIL;
    ToggleButton customerIsMember;
    ImageView importCustomerContact, customerProfile, customerHeaderBackground, customerChangeProfile;
    /**
     * Full bitmap of an imported contact photo, kept after it is shown.
     */
    private Bitmap customerProfileBitmap;
    ZenneriaMaterialSpinner spnrCustomerSource, spnrCustomerGender;
    /**
     * Non-null means a photo was chosen; the add and edit handlers then chain an image upload
     * before leaving the screen.
     */
    private TypedFile customerProfileTypedfile;
    SimpleDateFormat sdf;
    /**
     * Replaced with the child fragment's selection on each validation, just before sending.
     */
    ArrayList<String> favouriteStylist = new ArrayList<>();
    /**
     * Empty in add mode; replaced by the passed customer in edit mode.
     */
    CustomerData selectedCustomer = new CustomerData();
    /**
     * The boolean drives the toggle logic, while its int mirror (0 or 1) is what the requests
     * send.
     */
    private boolean isMember = false;
    private int isCustMember = 0;
    /**
     * With 2 a saved customer is returned to the calling activity; other values navigate to the
     * list. Overwritten from the arguments in onCreate, where Bundle.getInt yields 0 if the key is
     * missing.
     */
    private int callerInfo = 1;
    /**
     * Replaced in onCreate with the customer text colour resource; the mobile, name, email and
     * birthday fields use it.
     */
    private int textColor = Color.BLACK;
    private int mode;
    /**
     * Kept from the add or edit response so the image upload handler can still show it later.
     */
    String responseMessage;
    /**
     * New customer held across the image upload so it can be returned when callerInfo is 2.
     */
    private Parcelable addedCustomerData;

    FrameLayout customerHeader;

    EditText customerMobile;

    EditText customerBirthday;

    EditText customerAnniversary;

    EditText customerName;

    EditText customerEmail;

    EditText customerComment;

    /**
     * A null customerData makes onCreate pick add mode; a non-null one makes it pick edit mode.
     */
    public static AddCustomerFragment newInstance(CustomerData customerData, int callerInfo) {

        AddCustomerFragment frag = new AddCustomerFragment();
        Bundle args = new Bundle();

        args.putParcelable(PARCELABLE_LABEL, customerData);
        args.putInt(CALLER_INFO_LABEL, callerInfo);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle custBundle = getArguments();
        // Assumes arguments exist, as set by newInstance.
        callerInfo = custBundle.getInt(CALLER_INFO_LABEL);
        // Read here so initializeViews, which runs later in onCreateView, can colour the fields.
        textColor = getActivity().getResources().getColor(R.color.customer_txt_color);

        // passing bundle to add customer screen for edit screen customer details.
        if (custBundle.getParcelable(PARCELABLE_LABEL) == null) {

            // Without a passed customer the form stays empty and selectedCustomer keeps its
            // default empty instance.
            mode = MODE_ADD;
            setHasOptionsMenu(true);
            // Initializing screenTitle here
            setScreenTitle(getActivity().getString(R.string.action_title_add_new_customer));
            setScreenSubTitle("");


        } else {

            mode = MODE_EDIT;
            setHasOptionsMenu(true);

            try {
                // If reading the parcelable throws, the error is only logged and the mode stays
                // edit with the default empty customer.
                selectedCustomer = custBundle.getParcelable(PARCELABLE_LABEL);
                setScreenTitle(getActivity().getString(R.string.action_title_edit));
                setScreenSubTitle("");
            } catch (Exception e) {
                // Only logged; the screen still opens with the edit title.
                Log.d(TAG, e.toString());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.add_customer_fragment, container, false);

        // Views must be bound first, because the listeners, spinners and init methods below all
        // use these fields.
        initializeViews(view);
        addClickListeners();
        populateSpinners();

        // Each watcher clears the error under its field after any text change, so a validation
        // error vanishes as soon as the user edits.
        setOntextwatchListeners(customerMobile, customerMobileTIL, R.color.customer_hint_color);
        setOntextwatchListeners(customerEmail, customerEmailTIL, R.color.customer_hint_color);
        setOntextwatchListeners(customerName, customerNameTIL, R.color.customer_hint_color);
        setOntextwatchListeners(customerBirthday, customerBirthdayTIL, R.color.customer_hint_color);

        // Depends on mode having been set in onCreate, because edit mode passes the customer's
        // stored favourite stylists.
        addstylistcustomcomponent();

        // Placeholders are set before initializeForm so a stored photo, loaded by Picasso, can
        // replace them.
        customerProfile.setImageResource(R.drawable.placeholder_profile);
        customerHeaderBackground.setImageResource(R.drawable.placeholder_profile);

        // In mode edit force the call to init fields with customer data
        if (mode == MODE_EDIT) {
            // Runs after populateSpinners because initSource and initGender select items by
            // position in the adapters set there.
            initializeForm();
        }

        customerIsMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips both the flag and its int mirror together; an analytics event is sent only
                // when the customer is marked as a member.
                if (isMember) {
                    isMember = false;
                    isCustMember = 0;
                } else if (!isMember) {
                    isMember = true;
                    isCustMember = 1;

                    // Google Analytics tracking
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                            .setCategory("Customer")
                            .setAction("Add Member")
                            .setLabel("Mark Member");
                    sendEventDataToGA(TAG, builder);
                }
            }
        });

        return view;
    }

    private void setOntextwatchListeners(EditText mEditText, final TextInputLayout mTextInputLayout, final int resId) {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the error on every change removes the message shown by
                // isValidUserCredentials.
                mTextInputLayout.setError(null);
            }
        });
    }


    private void populateSpinners() {

        // Source spinner

        ZenneriaMaterialSpinnerAdapter adapterCustomerSource
                = new ZenneriaMaterialSpinnerAdapter(getActivity().getApplicationContext(),
                new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.source_array))), false);
        // The order of the items in these arrays must match the positions that initSource and
        // getSelectedGender assume.
        spnrCustomerSource.setAdapter(adapterCustomerSource);
        // The hint is not offered as a selectable row, so item positions start at the first real
        // entry.
        spnrCustomerSource.setHintAsListItem(false);

        // Gender spinner

        ZenneriaMaterialSpinnerAdapter adapterCustomerGender
                = new ZenneriaMaterialSpinnerAdapter(getActivity().getApplicationContext(),
                new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.customer_gender_array))), false);
        spnrCustomerGender.setAdapter(adapterCustomerGender);
        spnrCustomerGender.setHintAsListItem(false);

    }

    public void initializeViews(View view) {

        customerHeader = (FrameLayout) view.findViewById(R.id.header_layout_customer_profile);

        customerMobile = (EditText) view.findViewById(R.id.edit_text_customer_mobile);
        customerMobile.setTextColor(textColor);

        customerName = (EditText) view.findViewById(R.id.edit_text_customer_name);
        customerName.setTextColor(textColor);

        customerEmail = (EditText) view.findViewById(R.id.edit_text_customer_email);
        customerEmail.setTextColor(textColor);

        customerComment = (EditText) view.findViewById(R.id.edit_text_customer_comment);

        customerBirthday = (EditText) view.findViewById(R.id.edit_text_customer_bday);
        customerBirthday.setTextColor(textColor);
        // TYPE_NULL keeps the keyboard away; the date is entered only through the picker opened
        // from onClick.
        customerBirthday.setInputType(InputType.TYPE_NULL);

        customerAnniversary = (EditText) view.findViewById(R.id.edit_text_customer_anniversary);
        // Same as the birthday field: only the picker fills it.
        customerAnniversary.setInputType(InputType.TYPE_NULL);


        customerMobileTIL = (ZenneriaTextInputLayout) view.findViewById(R.id.text_input_layout_cust_mobile);
        customerNameTIL = (ZenneriaTextInputLayout) view.findViewById(R.id.text_input_layout_customer_name);
        customerEmailTIL = (ZenneriaTextInputLayout) view.findViewById(R.id.text_input_layout_customer_email);
        customerBirthdayTIL = (ZenneriaTextInputLayout) view.findViewById(R.id.text_input_layout_customer_bday);

        spnrCustomerSource = (ZenneriaMaterialSpinner) view.findViewById(R.id.zenneria_spinner_customer_source);
        spnrCustomerGender = (ZenneriaMaterialSpinner) view.findViewById(R.id.zenneria_spinner_customer_gender);

        customerProfile = (ImageView) view.findViewById(R.id.img_customer_profile_pic);
        customerHeaderBackground = (ImageView) view.findViewById(R.id.img_customer_header_bckgrnd);
        customerChangeProfile = (ImageView) view.findViewById(R.id.img_change_customer_profile_pic);
        importCustomerContact = (ImageView) view.findViewById(R.id.icon_customer_import);
        customerIsMember = (ToggleButton) view.findViewById(R.id.toggle_is_member);
    }

    /**
     * These clicks are routed to the switch in onClick by view id.
     */
    private void addClickListeners() {
        customerBirthday.setOnClickListener(this);
        customerAnniversary.setOnClickListener(this);
        customerChangeProfile.setOnClickListener(this);
        importCustomerContact.setOnClickListener(this);
    }

    /**
     * Embeds the stylist selector as a child fragment; its choice is read back through
     * getSelectedStylistId during validation.
     */
    private void addstylistcustomcomponent() {

        stylistComponentFragment = new StylistCustomComponentFragment();
        Bundle args = new Bundle();
        ArrayList<String> ids = new ArrayList<>();

        // Only edit mode pre-selects stylists; add mode passes an empty list.
        if (mode == MODE_EDIT) {
            ids = selectedCustomer.getFavouriteStylists();
        }

        args.putString("heading", "Stylists");
        args.putStringArrayList("selected_stylists", ids);
        args.putString("category_id", null);
        stylistComponentFragment.setArguments(args);

        // The child fragment manager ties the selector's lifetime to this fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.stylist_container, stylistComponentFragment).commit();
    }

    @Override
    public void onStart() {

        super.onStart();
        // Re-applied on each start so the action bar and titles are right when the screen returns
        // to view.
        customizeToolBar(getActivity());
        Log.d(TAG, "Inside onStart menu");

        if (mode == MODE_ADD) {
            setScreenTitle(getActivity().getString(R.string.action_title_add_new_customer));
            setScreenSubTitle("");
        } else {
            setScreenTitle(getActivity().getString(R.string.action_title_edit));
            setScreenSubTitle("");

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a screen-view hit to analytics on each resume.
        sendScreenDataToGA(TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (mode == MODE_ADD) {
            // Both branches show the same items: only Done is visible on this screen.
            menuItemDone = menu.findItem(R.id.action_customer_done).setVisible(true);
            menu.findItem(R.id.action_customer_delete).setVisible(false);
            menu.findItem(R.id.action_customer_stats).setVisible(false);
            menu.findItem(R.id.action_customer_edit).setVisible(false);
            menu.findItem(R.id.action_customer_filter).setVisible(false);
            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_bar_notification).setVisible(false);
        } else {
            menuItemDone = menu.findItem(R.id.action_customer_done).setVisible(true);
            menu.findItem(R.id.action_customer_delete).setVisible(false);
            menu.findItem(R.id.action_customer_stats).setVisible(false);
            menu.findItem(R.id.action_customer_edit).setVisible(false);
            menu.findItem(R.id.action_customer_filter).setVisible(false);
            menu.findItem(R.id.action_search).setVisible(false);
            menu.findItem(R.id.action_bar_notification).setVisible(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        switch (item.getItemId()) {

            case R.id.action_customer_done:

                // On failure each bad field already shows its error, and nothing is sent.
                if (isValidUserCredentials()) {
                    // Disabled to prevent a second submit; the onEvent handlers enable it again.
                    menuItemDone.setEnabled(false);
                    showProgressDialog(getString(R.string.saving), false);
                    // The trimmed name is captured once here and used by the command later.
                    final String sendingName = customerName.getText().toString().trim();

                    // for edit customer
                    if (selectedCustomer.getProfileId() != null) {


                        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                                .setCategory("Customer")
                                .setAction("Edit")
                                .setLabel("Edit Walking");
                        sendEventDataToGA(TAG, builder);

                        // The call is wrapped in a command and executed at once; the answer is
                        // handled by the onEvent overload that takes an EditCustomerCallBack.
                        registerCommand(new ZenneriaCommand() {
                            @Override
                            public void execute() {

                                // The edit request uses the customer's own salon id; the dates and
                                // source may be null when never set.
                                ServiceDelegate.getInstance(endpoint).editCustomer(selectedCustomer.getSalonId(),
                                        customerEmail.getText().toString(), customerMobile.getText().toString(),
                                        sendingName,
                                        getSelectedGender(),
                                        selectedCustomer.getProfileId(),
                                        isCustMember, favouriteStylist,
                                        sendingSource,
                                        customerComment.getText().toString(),
                                        sendingBdayDate,
                                        sendingAnnDate);

                            }
                        }).execute();

                    } else {


                        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                                .setCategory("Customer")
                                .setAction("Add")
                                .setLabel("Add Walking");
                        sendEventDataToGA(TAG, builder);

                        registerCommand(new ZenneriaCommand() {
                            @Override
                            public void execute() {

                                // The add request is scoped to the current user's selected
                                // provider role id; its answer arrives in
                                // onEvent(AddCustomerCallback).
                                ServiceDelegate.getInstance(endpoint).addCustomer(
                                        User.getInstance().getSelectedProviderRole().getId(),
                                        customerEmail.getText().toString(),
                                        customerMobile.getText().toString(), sendingName,
                                        getSelectedGender(),
                                        isCustMember, favouriteStylist,
                                        sendingSource, customerComment.getText().toString(),
                                        sendingBdayDate,
                                        sendingAnnDate);
                            }
                        }).execute();
                    }
                }
                // The item counts as handled even when validation fails.
                handled = true;
                break;

            default:
                break;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_change_customer_profile_pic:
                setCustomerProfilePicture();
                break;

            case R.id.icon_customer_import:
                importCustomerDetails();
                break;

            case R.id.edit_text_customer_bday:
                setCustomerDate(FLAG_BDAY);
                break;

            case R.id.edit_text_customer_anniversary:
                setCustomerDate(FLAG_ANN);
                break;

        }

    }

    private boolean isValidUserCredentials() {

        boolean isValidUser = true;

        // Hides the keyboard before the error messages show; with no focused view
        // getCurrentFocus() is null, and the exception is caught.
        try {
            ((InputMethodManager) getActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Refreshes the stylists and source here so the values sent are the ones on screen at
        // submit time.
        favouriteStylist = stylistComponentFragment.getSelectedStylistId();

        // selected source value to send
        if (spnrCustomerSource.getSelectedItem() != null) {
            sendingSource = spnrCustomerSource.getSelectedItem().toString();
        } else {
            sendingSource = null;
        }

        // Called only for its effect: it sets an error on the gender spinner when none is chosen,
        // and its result does not affect the return value.
        getSelectedGender();

        // Email is optional: it is checked only when something was entered.
        if (customerEmail.getText().toString().length() != 0) {
            if (!AppUtils.isValidEmail(customerEmail.getText().toString())) {
                isValidUser = false;
                customerEmailTIL.setError(getResources().getString(R.string.customer_invalid_email));
            }
        }


        // The shown text is checked against the display format dd-MM-yyyy, not against the server
        // form.
        if (customerBirthday.getText().toString().length() != 0) {
            if (!AppUtils.isValidDate(customerBirthday.getText().toString(), new SimpleDateFormat("dd-MM-yyyy"))) {

                isValidUser = false;
                customerBirthdayTIL.setError(getResources().getString(R.string.customer_invalid_dob));
            }
        }


        // Name is required; the rule comes from AppUtils.isStringDataValid.
        if (!AppUtils.isStringDataValid(customerName.getText().toString())) {
            isValidUser = false;
            customerNameTIL.setError(getResources().getString(R.string.customer_invalid_name));
        }

        // Mobile is required; input of only whitespace counts as empty.
        if (customerMobile.getText().toString().trim().length() == 0) {
            isValidUser = false;
            customerMobileTIL.setError(getResources().getString(R.string.customer_invalid_mobile));

        }

        // Every check runs even after one fails, so all the invalid fields show their errors
        // together.
        return isValidUser;

    }

    public void onEvent(final AddCustomerCallback data) {

        // Re-enabled and the dialog dismissed whatever the outcome, so the user can retry.
        menuItemDone.setEnabled(true);
        dismissProgressDialog();

        if (data != null) {

            // Saved so the image upload handler can show it later.
            responseMessage = data.getCustomerListData().getMessage();
            Log.d("Message", responseMessage);

            // The first result is taken to be the saved customer.
            if (data.getCustomerListData().getCustomerListResults().get(0) != null) {

                // With a pending photo, navigation is left to onEvent(CustImageUploadCallback)
                // after the upload finishes.
                if (customerProfileTypedfile != null) {

                    // Held so the upload handler can return it to the calling activity.
                    addedCustomerData = (Parcelable) data.getCustomerListData().getCustomerListResults().get(0);
                    registerCommand(new ZenneriaCommand() {
                        @Override
                        public void execute() {
                            ServiceDelegate.getInstance(endpoint).uploadCustImage
                                    (User.getInstance().getSelectedProviderRole().getId(),
                                            data.getCustomerListData().getCustomerListResults().get(0).getProfileId(),
                                            customerProfileTypedfile);
                        }
                    }).execute();


                } else if (callerInfo == 2) {

                    // Hands the new customer back under the key get_customer_data_for_appointment
                    // and closes the hosting activity.
                    showToast(responseMessage);
                    Intent apptCustomerDataIntent = new Intent();
                    apptCustomerDataIntent.putExtra("get_customer_data_for_appointment",
                            (Parcelable) data.getCustomerListData().getCustomerListResults().get(0));
                    getActivity().setResult(Activity.RESULT_OK, apptCustomerDataIntent);
                    getActivity().finish();

                } else if (callerInfo == 1) {
                    showToast(responseMessage);
                    // Pops up to and including the first back stack entry, clearing the stack,
                    // then shows the customer list; at least one entry must exist.
                    getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    getFragmentManager().beginTransaction().replace(R.id.container, ListCustomersFragment.newInstance(callerInfo)).commit();
                }
            }
        }
    }

    /**
     * Mirrors the add handler but has no callerInfo branch: without a photo it always returns to
     * the customer list.
     */
    public void onEvent(final EditCustomerCallBack data) {
        menuItemDone.setEnabled(true);
        dismissProgressDialog();

        if (data != null) {

            responseMessage = data.getCustomerListData().getMessage();

            // The first result gives the profile id used for the photo upload.
            if (data.getCustomerListData().getCustomerListResults().get(0) != null) {
                if (customerProfileTypedfile != null) {

                    registerCommand(new ZenneriaCommand() {
                        @Override
                        public void execute() {

                            ServiceDelegate.getInstance(endpoint).uploadCustImage
                                    (User.getInstance().getSelectedProviderRole().getId(),
                                            data.getCustomerListData().getCustomerListResults().get(0).getProfileId(),
                                            customerProfileTypedfile);
                        }
                    }).execute();
                } else {

                    showToast(responseMessage);
                    // Clears the back stack from its first entry, then shows the list under the
                    // tag EditCustomerTransaction.
                    getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    getFragmentManager().beginTransaction().
                            replace(R.id.container, ListCustomersFragment.newInstance(callerInfo),
                                    "EditCustomerTransaction").commit();
                }
            }
        }
    }

    /**
     * Completes the navigation held back while the photo uploaded, reusing the message kept from
     * the add or edit response.
     */
    public void onEvent(final CustImageUploadCallback photo) {

        dismissProgressDialog();

        // An empty image response counts as a failure: the server message is shown and the screen
        // stays open.
        if (photo.getImageData().getImageResponse().size() != 0) {

            // In edit mode the list replaces this screen without popping the back stack.
            if (mode == MODE_EDIT) {
                showToast(responseMessage);
                getFragmentManager().beginTransaction().replace(R.id.container, ListCustomersFragment.newInstance(callerInfo)).commit();

            } else if (callerInfo == 2) {
                showToast(responseMessage);
                Intent apptCustomerDataIntent = new Intent();
                // Returns the customer saved in onEvent(AddCustomerCallback), since this response
                // holds only image data.
                apptCustomerDataIntent.putExtra("get_customer_data_for_appointment", addedCustomerData);
                getActivity().setResult(Activity.RESULT_OK, apptCustomerDataIntent);
                getActivity().finish();

            } else {
                showToast(responseMessage);
                getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getFragmentManager().beginTransaction().replace(R.id.container, ListCustomersFragment.newInstance(callerInfo), "AddCustomerTransaction").commit();
            }

        } else {
            // The Done item was already re-enabled by the add or edit handler, so the user can
            // save again.
            showToast(photo.getImageData().getMessage());
        }

    }

    @Override
    public void onEvent(ErrorVO error) {

        // After the shared error handling, Done is enabled again so the user can retry.
        super.onEvent(error);
        menuItemDone.setEnabled(true);
    }

    /**
     * Opens the date picker; the picked date goes to the birthday or anniversary field (the flag
     * is the picker's tag).
     */
    private void setCustomerDate(final String flag) {
        // Shown through the child fragment manager so the picker can reach this fragment as its
        // parent.
        new CustomerDatePickerFragment().show(getChildFragmentManager(), flag);
    }

    /**
     * The field shows the date as dd-MM-yyyy; the server form yyyy-MM-dd is kept for sending.
     */
    void onCustomerDateSet(String flag, int year, int month, int day) {
        // Calendar.set keeps the current time of day; the DatePicker month is zero-based, so month
        // 0 is formatted as 01.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        String shownDate = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
        String sendingDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        // Any flag other than the birthday flag is treated as the anniversary.
        if (FLAG_BDAY.equals(flag)) {
            sendingBdayDate = sendingDate;
            customerBirthday.setText(shownDate);
        } else {
            sendingAnnDate = sendingDate;
            customerAnniversary.setText(shownDate);
        }
    }

    /**
     * Sends the picked date to the parent fragment, using its own tag as the birthday or
     * anniversary flag; it must be shown from an AddCustomerFragment's child fragment manager for
     * the cast to hold.
     */
    public static class CustomerDatePickerFragment extends DatePickerFragment {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            ((AddCustomerFragment) getParentFragment()).onCustomerDateSet(getTag(), year, month, dayOfMonth);
        }
    }

    // Edit customer is pressed hence show all the details on the form
    private void initializeForm() {

        // Each init method copies one part of selectedCustomer into its view; the spinner steps
        // need the adapters set by populateSpinners.
        initPhone();
        initName();
        initEmail();
        initDob();
        initAnn();
        initSource();
        initComments();
        initIsMember();
        initGender();
        initPhoto();
    }

    private void initPhoto() {

        // Only the first stored image is used, and it loads into both the profile picture and the
        // header background.
        if (selectedCustomer.getImageUrl() != null && !selectedCustomer.getImageUrl().isEmpty()) {

            String imageUrl = selectedCustomer.getImageUrl().get(0).getNormalImage().getImageUrl();
            Picasso.with(getActivity().getApplicationContext()).load(imageUrl).placeholder(R.drawable.placeholder_profile).into(customerProfile);
            Picasso.with(getActivity().getApplicationContext()).load(imageUrl).placeholder(R.drawable.placeholder_profile).into(customerHeaderBackground);
        }
    }

    private void initPhone() {
        if (selectedCustomer.getPhone() != null) {
            customerMobile.setText(selectedCustomer.getPhone());
        }
    }

    private void initName() {
        if (selectedCustomer.getFirstName() != null) {
            if (selectedCustomer.getLastName() != null) {
                // Names are joined with one space; a null last name shows only the first name.
                customerName.setText(selectedCustomer.getFirstName() + " " + selectedCustomer.getLastName());
            } else {
                customerName.setText(selectedCustomer.getFirstName());
            }
        }
    }

    private void initEmail() {
        if (selectedCustomer.getEmail() != null) {
            customerEmail.setText(selectedCustomer.getEmail());

        }
    }

    private void initDob() {
        // Reads the server form yyyy-MM-dd and shows it as dd-MM-yyyy, keeping the original string
        // for sending; on a parse failure the field stays blank and sendingBdayDate stays null.
        if (selectedCustomer.getDob() != null) {

            SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat formatComing = new SimpleDateFormat("yyyy-MM-dd");

            String dateInString = selectedCustomer.getDob();

            try {

                Date date = formatComing.parse(dateInString);
                Log.d(TAG, "The date is " + date.toString());
                String requiredDate = formatter2.format(date);
                Log.d(TAG, "The date is " + requiredDate);
                sendingBdayDate = dateInString;
                customerBirthday.setText(requiredDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void initAnn() {

        // An empty string means no anniversary and leaves the field blank; otherwise it is
        // converted the same way as the birthday.
        if (!selectedCustomer.getAnniversary().equals("")) {

            SimpleDateFormat formatter2 = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat formatComing = new SimpleDateFormat("yyyy-MM-dd");
            String dateInString = selectedCustomer.getAnniversary();
            try {

                Date date = formatComing.parse(dateInString);
                Log.d(TAG, "The date is " + date.toString());
                String requiredDate = formatter2.format(date);
                Log.d(TAG, "The date is " + requiredDate);
                sendingAnnDate = dateInString;
                customerAnniversary.setText(requiredDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    private void initGender() {

        String radio = selectedCustomer.getGender();

        // Gender codes other than the two known ones leave the spinner with no selection.
        if (radio.equals(GENDER_MALE)) {
            spnrCustomerGender.setSelectedItem(0);
        } else if (radio.equals(GENDER_FEMALE)) {
            spnrCustomerGender.setSelectedItem(1);
        }
    }

    private void initSource() {
        // select the spinner entry matching the customer's source
        if (selectedCustomer.getSource() != null) {
            String source = selectedCustomer.getSource();

            // Matching ignores case; an unknown source leaves the spinner unchanged, so the
            // positions must follow the order of source_array.
            if (source.equalsIgnoreCase("walk in")) {
                spnrCustomerSource.setSelectedItem(0);
            } else if (source.equalsIgnoreCase("online")) {
                spnrCustomerSource.setSelectedItem(1);
            } else if (source.equalsIgnoreCase("phone")) {
                spnrCustomerSource.setSelectedItem(2);
            } else if (source.equalsIgnoreCase("others")) {
                spnrCustomerSource.setSelectedItem(3);
            }
        }
    }

    private void initComments() {
        if (selectedCustomer.getComments() != null) {
            customerComment.setText(selectedCustomer.getComments());
        }
    }

    private void initIsMember() {
        // Sets the flag, its int mirror and the toggle together, so the toggle click handler
        // starts from the stored state.
        if (selectedCustomer.getIsMember()) {
            isMember = true;
            isCustMember = 1;
            customerIsMember.setChecked(true);
        } else {
            isMember = false;
            isCustMember = 0;
            customerIsMember.setChecked(false);
        }
    }

    /**
     * Position 0 gives the male code and 1 the female code; anything else returns null and sets an
     * error on the spinner.
     */
    private String getSelectedGender() {

        String gender = null;

        if (spnrCustomerGender.getSelectedItemPosition() == 0) {

            gender = GENDER_MALE;
        } else if (spnrCustomerGender.getSelectedItemPosition() == 1) {
            gender = GENDER_FEMALE;
        } else {
            spnrCustomerGender.setError("Please select a gender");
        }

        return gender;
    }


    private void importCustomerDetails() {

        // Opens the contacts picker; the chosen contact is handled in onActivityResult under
        // ACTIVITY_IMPORT_CUSTOMER.
        Intent importContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(importContactIntent, ACTIVITY_IMPORT_CUSTOMER);
    }


    private void setCustomerProfilePicture() {

        // Opens the gallery picker; the chosen image is handled in onActivityResult under
        // ACTIVITY_IMAGE_PICK.
        Intent imagePickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(imagePickerIntent, ACTIVITY_IMAGE_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case ACTIVITY_IMAGE_PICK:

                if (resultCode == Activity.RESULT_OK) {

                    ContentResolver contentResolver = getActivity().getContentResolver();

                    if (data != null) {
                        Uri contentUri = data.getData();

                        // Convert content Uri to media path
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // Resolves the content URI to a file path through the DATA column; a null
                        // cursor stops here and leaves the photo unchanged.
                        Cursor cursor = contentResolver.query(contentUri, proj, null, null, null);
                        if (cursor == null) {
                            break;
                        }
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        cursor.close();
                        // A null path (an image with no file path) is ignored, so no photo is set.
                        if (path != null) {
                            // The sampled bitmap, bounded by 1024 by 1024, is only for display;
                            // the upload sends the original file at the path.
                            final Bitmap customerBitmap = ImageManager.decodeSampledBitmapFromResource(path, 1024, 1024);
                            customerProfileTypedfile = createPathTypedFile(path);

                            customerProfile.setImageBitmap(customerBitmap);
                            customerHeaderBackground.setImageBitmap(customerBitmap);
                        }
                    }

                }
                break;

            case ACTIVITY_IMPORT_CUSTOMER:

                if (resultCode == Activity.RESULT_OK) {
                    // Empty defaults mean a contact with no email or phone clears those fields
                    // instead of keeping older text.
                    String email = "", number = "";

                    Uri contactData = data.getData();
                    ContentResolver contentResolver = getActivity().getContentResolver();
                    Cursor cursor = contentResolver.query(contactData, null, null, null, null);

                    // Only the first row of the picked contact is read.
                    if (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                        // Fetch contact email
                        Cursor emailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                new String[]{id},
                                null);

                        // Only the first email and, below, the first phone number are taken.
                        if (emailCursor.moveToNext()) {
                            email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                        }
                        emailCursor.close();

                        // Fetch contact number
                        Cursor numberCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
                        if (numberCursor.moveToNext()) {
                            number = numberCursor.getString(numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        numberCursor.close();

                        // Fetch profile picture
                        Cursor photoCursor = contentResolver.query(
                                ContactsContract.Data.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=? AND "
                                        + ContactsContract.CommonDataKinds.Phone.MIMETYPE + "='"
                                        + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'",
                                new String[]{id}, null);
                        // PHOTO_URI needs API 11 or later; the loop skips rows with no URI and
                        // stops at the first usable photo.
                        if (Build.VERSION.SDK_INT >= 11) {
                            while (photoCursor.moveToNext()) {
                                String photo = photoCursor.getString(photoCursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_URI));

                                if (photo == null) {
                                    continue;
                                } else {

                                    Uri myUri = Uri.parse(photo);

                                    try {
                                        // The full photo is loaded, shown in both image views, and
                                        // written to a cache JPEG for upload.
                                        customerProfileBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), myUri);

                                        customerProfile.setImageBitmap(customerProfileBitmap);
                                        customerHeaderBackground.setImageBitmap(customerProfileBitmap);
                                        customerProfileTypedfile = createBitmapTypedFile(customerProfileBitmap);
                                    } catch (IOException e) {
                                        // On failure the photo state is cleared so no stale image
                                        // is uploaded, and the placeholders are shown again.
                                        e.printStackTrace();
                                        customerProfileBitmap = null;
                                        customerProfileTypedfile = null;
                                        customerProfile.setImageResource(R.drawable.placeholder_profile);
                                        customerHeaderBackground.setImageResource(R.drawable.placeholder_profile);
                                    }
                                    break;
                                }
                            }
                            photoCursor.close();
                        }


                        // Set name, number and email for UI to show
                        customerName.setText(name);

                        // From API 21 the number is normalized before the separators are stripped;
                        // older versions only strip the separators.
                        if (Build.VERSION.SDK_INT >= 21) {
                            String normalized = PhoneNumberUtils.normalizeNumber(number);
                            customerMobile.setText(PhoneNumberUtils.stripSeparators(normalized));
                        } else {
                            customerMobile.setText(PhoneNumberUtils.stripSeparators(number));
                        }

                        customerEmail.setText(email);

                        cursor.close();
                    }
                }
                break;

            default:
                break;
        }

    }

    private String normalizeNumber(String number) {

        return number;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Assumes the host is an AppCompatActivity with a support action bar; it shows the bar with
     * the up arrow enabled.
     */
    public void customizeToolBar(Activity activity) {

        final ActionBar actionBar;
        if (activity != null) {
            actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Resets a touched field to its normal look and text colour; returning false lets the touch go
     * on to the view's normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {

            case R.id.edit_text_customer_mobile:
                setEdtNormalState(customerMobile, customerMobileTIL);
                customerMobile.setTextColor(textColor);
                break;

            case R.id.edit_text_customer_name:
                setEdtNormalState(customerName, customerNameTIL);
                customerName.setTextColor(textColor);
                break;

            case R.id.edit_text_customer_email:
                setEdtNormalState(customerEmail, customerEmailTIL);
                customerEmail.setTextColor(textColor);
                break;

            case R.id.edit_text_customer_bday:
                setEdtNormalState(customerBirthday, customerBirthdayTIL);
                customerBirthday.setTextColor(textColor);
                break;

        }
        return false;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a cache file named "image". If that file
     * already exists, it is overwritten.
     */
    public TypedFile createBitmapTypedFile(Bitmap bitmap) {

        // The cache file name is fixed, so each call overwrites the previous image and only one
        // such file exists at a time.
        File cacheFile = new File(getActivity().getCacheDir(), "image");
        TypedFile typedFile = null;

        try {

            // Proceeds when the file exists or can be created; otherwise null is returned and no
            // photo is uploaded.
            if (cacheFile.exists() || cacheFile.createNewFile()) {

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Compresses the whole image into memory before writing it to the file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] bitmapByteArr = bos.toByteArray();

                FileOutputStream fos = new FileOutputStream(cacheFile);
                try {
                    fos.write(bitmapByteArr);
                } finally {
                    // Closed in finally so the stream is released even if the write fails.
                    fos.close();
                }
                // An IOException leaves typedFile null, which the caller treats as no photo to
                // upload.
                typedFile = new TypedFile("image/jpeg", cacheFile);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return typedFile;
    }


    /**
     * Wraps the picked file's path without reading it, so the file must still exist when the
     * upload runs; the type is always given as image/jpeg.
     */
    public TypedFile createPathTypedFile(String path) {

        TypedFile typedFile = new TypedFile("image/jpeg", new File(path));

        return typedFile;
    }

}
