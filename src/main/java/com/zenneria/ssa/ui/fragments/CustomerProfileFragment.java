/*
 * Shows one customer's profile (business total, favourite stylist, source, anniversary, birthday,
 * gender, photo) above their appointments grouped into tabs, and lets the user edit, view stats,
 * delete, contact or book for that customer. newInstance stores the customer and a caller code as
 * arguments, and onCreate reads them back. Each onStart calls refreshAppointmentList, which sends
 * a profile request through ServiceDelegate. The result arrives in
 * onEvent(CustomerProfileCallback), which fills the header and rebuilds the tab pager; delete and
 * appointment-update results come through the other onEvent overloads. A floating action button
 * opens an overlay submenu whose two options start AppointmentsActivity in different booking
 * modes, and isSubmenuVisible holds whether that submenu is open.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.appointments.AppointmentUpdateCallback;
import com.zenneria.ssa.models.customer_appointments.AppointmentGroups;
import com.zenneria.ssa.models.customer_appointments.CustomerProfileCallback;
import com.zenneria.ssa.models.customer_appointments.CustomerProfileData;
import com.zenneria.ssa.models.customer_appointments.CustomerProfileResult;
import com.zenneria.ssa.models.customer_stats.FavouriteStylist;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.models.customers.DeleteCustomerCallback;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.AppointmentsActivity;
import com.zenneria.ssa.ui.adapters.AppointmentsPagerAdapter;
import com.zenneria.ssa.ui.utils.Icon;
import com.zenneria.ssa.ui.utils.IconDrawable;
import com.zenneria.ssa.ui.widgets.ZenneriaPopupMenu;
import com.zenneria.ssa.ui.widgets.ZenneriaTabLayout;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.Constants;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment which shows complete profile of the customer
 * With past, present and future appointments in tabs
 */

public class CustomerProfileFragment extends BaseFragment implements View.OnClickListener {
    /* Class tag to be used for printing logs*/
    public static final String TAG = CustomerProfileFragment.class.getSimpleName();
    /* Argument key for the selected customer */
    private static final String TAG_SELECTED_CUSTOMER = "tag_selected_customer";
    private static final String TAG_EDIT_SELECTED_CUSTOMER_TRANSACTION = "tag_edit_selected_customer";
    private static final String TAG_VIEW_SELECTED_CUSTOMER_STATS_TRANSACTION = "tag_view_selected_customer_stats";
    private static final String TAG_CONTACT_CUST_OVERFLOW_MENU = "tag_contact_cust_overflow_menu";
    /* Lable used while storing the current customer into the parcelable object*/
    public static final String PARCELABLE_LABLE = "parcelable_lable";
    /* Argument key for the caller information */
    private static final String TAG_CALLER_INFO = "tag_caller_info";

    FrameLayout overlayLayout;
    /** mapped UI of customer Profile fragment**/
    FloatingActionButton secondaryFAB, tertiaryFAB,primaryFAB;
    ViewPager appointmentsViewPager;
    LinearLayout bookThroughStylist,bookThroughService;
    TabLayout apptsTabLayout;
    AppointmentsPagerAdapter adapter;
    ImageView customerProfilePicture, customerProfileBackground, contactCustomer;
    TextView customerGenderTxt, custProfileBusinessTxt, custProfileFavStylistTxt,
            custProfileSource, customerAnniversaryTxt, customerBirthdayTxt;
    /* Customer whose profile is shown */

    CustomerData selectedCustomer;
    
    String responseMessage;
    /**
     * Variable to determine the correct caller information
     **/
    private int callerInfo;

    /**
     * Builds the fragment with its arguments. The customer must be Parcelable-backed data, because
     * startAppointmentsActivity later passes this exact argument on. callerInfoData is kept only
     * to be handed to AddCustomerFragment and ListCustomersFragment.
     */
    public static CustomerProfileFragment newInstance(CustomerData customer, int callerInfoData) {
        CustomerProfileFragment mCustomerProfileFragment = new CustomerProfileFragment();
        Bundle data = new Bundle();
        data.putParcelable(TAG_SELECTED_CUSTOMER, customer);
        data.putInt(TAG_CALLER_INFO, callerInfoData);
        mCustomerProfileFragment.setArguments(data);
        return mCustomerProfileFragment;
    }

    /**
     * Enables the toolbar Up arrow and makes sure the bar is shown. The host must be an
     * AppCompatActivity with a support action bar, because the cast and getSupportActionBar are
     * not checked.
     */
    private void customizeToolbar(Activity activity) {
        if (activity != null) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // callerInfo is read only when a customer parcel is present. If the customer key is there
        // but the int is missing, it falls back to 1. If there is no customer at all, callerInfo
        // keeps its default of 0 and selectedCustomer stays null.
        if (data.getParcelable(TAG_SELECTED_CUSTOMER) != null) {
            selectedCustomer = data.getParcelable(TAG_SELECTED_CUSTOMER);
            callerInfo = data.getInt(TAG_CALLER_INFO, 1);
        }
        // Needed so onPrepareOptionsMenu runs and can adjust the customer action items.
        setHasOptionsMenu(true);
        if (selectedCustomer != null) {
            // Sets the title early so the toolbar shows the customer's first name before the
            // profile request returns. refreshAppointmentList sets the same values again on every
            // refresh.
            setScreenTitle(selectedCustomer.getFirstName());
            if(selectedCustomer.getIsMember())
                setScreenSubTitle("member");
            else
                setScreenSubTitle("");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view the class uses. All later methods assume these fields are non-null once
        // the view exists.
        View view = inflater.inflate(R.layout.customer_profile_fragment, container, false);
        /**Mapping  UI of the fragment**/
        custProfileBusinessTxt = (TextView) view.findViewById(R.id.txt_customerprof_business_amt);
        custProfileFavStylistTxt = (TextView) view.findViewById(R.id.txt_customerprof_fav_stylist_value);
        custProfileSource = (TextView) view.findViewById(R.id.txt_customerprof_source_value);
        customerGenderTxt = (TextView) view.findViewById(R.id.txt_customer_gender);
        contactCustomer = (ImageView) view.findViewById(R.id.img_contact_customer);
        customerProfilePicture = (ImageView) view.findViewById(R.id.img_customer_profile);
        customerProfileBackground = (ImageView) view.findViewById(R.id.img_customer_profile_background);
        customerAnniversaryTxt = (TextView) view.findViewById(R.id.txt_anniversary_value);
        customerBirthdayTxt = (TextView) view.findViewById(R.id.txt_birthday_value);
        appointmentsViewPager = (ViewPager) view.findViewById(R.id.viewpager_customer_appts);
        apptsTabLayout = (ZenneriaTabLayout) view.findViewById(R.id.tablayt_customer_appts);

        primaryFAB = (FloatingActionButton) view.findViewById(R.id.fab_primary);
        secondaryFAB = (FloatingActionButton) view.findViewById(R.id.fab_secondary);
        tertiaryFAB = (FloatingActionButton) view.findViewById(R.id.fab_tertiary);
        bookThroughStylist = (LinearLayout) view.findViewById(R.id.layout_book_from_stylist);
        bookThroughService = (LinearLayout) view.findViewById(R.id.layout_book_from_service);
        overlayLayout = (FrameLayout) view.findViewById(R.id.overlayLayout);

        bookThroughStylist.setOnClickListener(this);
        bookThroughService.setOnClickListener(this);
        secondaryFAB.setOnClickListener(this);
        tertiaryFAB.setOnClickListener(this);
        primaryFAB.setOnClickListener(this);
        contactCustomer.setOnClickListener(this);
        // The overlay listens for clicks so tapping outside the submenu closes it. It starts
        // non-clickable so it does not catch touches while the menu is closed; fab_primary
        // switches it on when the menu opens.
        overlayLayout.setOnClickListener(this);
        overlayLayout.setClickable(false);
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        customizeToolbar(getActivity());
        // Refreshing in onStart reloads the profile whenever the fragment comes back into view,
        // for example after returning from AddCustomerFragment, CustomerStatsFragment or
        // AppointmentsActivity.
        if (selectedCustomer != null) {
            refreshAppointmentList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to analytics under the class tag on each resume.
        sendScreenDataToGA(TAG);
    }

    /**
     * Starts an asynchronous profile reload. The method returns at once, and the data is applied
     * later in onEvent(CustomerProfileCallback), which also hides the progress bar shown here.
     * selectedCustomer must be non-null.
     */
    public void refreshAppointmentList() {
        setScreenTitle(selectedCustomer.getFirstName());
        if(selectedCustomer.getIsMember())
            setScreenSubTitle("member");
        else
            setScreenSubTitle("");
        // Clearing the adapter means the next profile result builds a new AppointmentsPagerAdapter
        // from the freshly returned appointment groups instead of reusing the old pages.
        adapter = null;
        showFragmentProgressBar();
        // The request is wrapped as a command, registered with the base fragment, and the returned
        // command is executed straight away. The literal arguments are passed through exactly as
        // written.
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint).getCustomerProfileData(
                        User.getInstance().getSelectedProviderRole().getId(),
                        selectedCustomer.getProfileId(),
                        1,
                        null,
                        1,
                        1);
            }
        }).execute();
    }

    /**
     * Applies a profile result. The progress bar is hidden first, so it clears even when the
     * callback is null or has no appointment groups; in those cases the screen keeps its previous
     * content. Only the first entry of getCustomerProfileResults is read.
     */
    public void onEvent(CustomerProfileCallback customerprofileCallback) {
        hideFragmentProgressBar();
        if (customerprofileCallback != null) {
            Log.d("CustProfFrag", "Results of networkcall" + customerprofileCallback.getCustomerProfileData().getMessage());
            if (customerprofileCallback.getCustomerProfileData().getCustomerProfileResults().get(0).getAppointmentGroups() != null) {
            inflateProfileUI(customerprofileCallback.getCustomerProfileData());
            // Right after a refresh the adapter is null, so the else branch builds a new one from
            // the returned groups. An existing adapter only has its profile id updated and its
            // stylist id cleared.
            if (adapter != null) {
                adapter.setProfileId(selectedCustomer.getProfileId());
                adapter.setStylistId(null);
            } else {
                adapter = new AppointmentsPagerAdapter(getChildFragmentManager(),
                        customerprofileCallback.getCustomerProfileData().getCustomerProfileResults().get(0).getAppointmentGroups(),
                        selectedCustomer.getProfileId(),
                        null,
                        0l,
                        0);
            }
            // Order matters here. Old page listeners are cleared first, then setupWithViewPager
            // adds the tab-sync listener, then the filter-reset listener is added. Without the
            // clear, each refresh would stack another listener. Clearing after setupWithViewPager
            // would break the link between tabs and pages.
            appointmentsViewPager.setAdapter(adapter);
            appointmentsViewPager.clearOnPageChangeListeners();
            apptsTabLayout.setupWithViewPager(appointmentsViewPager);
            // Opens on the first active appointment group; see getSelectedTabPosition.
            apptsTabLayout.getTabAt(getSelectedTabPosition(customerprofileCallback)).select();
            appointmentsViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Switching pages resets the filters of the page being shown, so a filter
                    // chosen on one tab does not carry over. This relies on every adapter item
                    // being an AppointmentListPageFragment.
                    AppointmentListPageFragment currentFragment = (AppointmentListPageFragment) adapter.getItem(position);
                    currentFragment.resetFilters();
                    super.onPageSelected(position);
                }
            });
        }
        }
    }
    /**
     * After an appointment update, shows a toast, dismisses the progress dialog, and reloads the
     * profile so the tabs reflect the change.
     */
    public void onEvent(AppointmentUpdateCallback appointmentUpdateCallback) {
        Toast.makeText(getActivity(), "Appoitnment updated successfully", Toast.LENGTH_SHORT).show();
        dismissProgressDialog();
        refreshAppointmentList();
    }

    /**
     * Returns the selected tab position depending on the status of appointment tab
     * @param customerData: Customer data holds the information of status of the appointment tab etc
     * @return: Returns the position which needs to be selected initially
     **/

    private int getSelectedTabPosition(CustomerProfileCallback customerData) {
        // Scans the groups in order and returns the index of the first active one, or 0 if none is
        // active. For groups [inactive, active, active], it returns 1. Throws if the result list
        // is empty or the groups list is null.
        int position = 0;
        ArrayList<AppointmentGroups> appointmentGroups = customerData.getCustomerProfileData().getCustomerProfileResults().get(0).getAppointmentGroups();
        for (int i = 0; i < appointmentGroups.size(); i++) {
            if (appointmentGroups.get(i).isActive()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * This function fill the UI with the received call back values
     **/

    private void inflateProfileUI(CustomerProfileData callback) {
        // Fills the header from the first profile result only; if that entry is null, every field
        // keeps its previous value.
        if (callback.getCustomerProfileResults().get(0) != null) {
            String favStylistName = "";
            // From API 17 the rupee icon goes on the start side, which respects right-to-left
            // layouts. Older versions use the plain left-side setter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                custProfileBusinessTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        new
                                IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee)
                                .sizeDp(16)
                                .color(getActivity().getResources().getColor(R.color.customer_val_color)), null, null, null);
            } else {
                custProfileBusinessTxt.setCompoundDrawables(
                        new
                                IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee)
                                .sizeDp(16)
                                .color(getActivity().getResources().getColor(R.color.customer_val_color)), null, null, null);
            }
            custProfileBusinessTxt.setText(callback.getCustomerProfileResults().get(0).getBusiness());
            // The favourite stylist is the first entry of the list. An empty list leaves the text
            // blank.
            if (callback.getCustomerProfileResults().get(0).getFavouriteStylists().size() != 0) {
                ArrayList<FavouriteStylist> favStylist_list =
                        callback.getCustomerProfileResults().get(0).getFavouriteStylists();
                favStylistName = favStylist_list.get(0).getName();
            }
            custProfileFavStylistTxt.setText(favStylistName);
            custProfileSource.setText(callback.getCustomerProfileResults().get(0).getSource());
            // Anniversary and birthday are shown as received only if they parse as yyyy-MM-dd. Any
            // other value, such as an empty string, blanks the field, so stale text from a
            // previous customer never stays.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (AppUtils.isValidDate(callback.getCustomerProfileResults().get(0).getAnniversary(), sdf))
                customerAnniversaryTxt.setText(callback.getCustomerProfileResults().get(0).getAnniversary());
            else
                customerAnniversaryTxt.setText("");
            if (AppUtils.isValidDate(callback.getCustomerProfileResults().get(0).getBirthday(), sdf))
                customerBirthdayTxt.setText(callback.getCustomerProfileResults().get(0).getBirthday());
            else
                customerBirthdayTxt.setText("");

            // A gender of exactly "1" shows "M". Any other value, including null, shows "F".
            if ("1".equals(callback.getCustomerProfileResults().get(0).getGender()))
                customerGenderTxt.setText("M");
            else
                customerGenderTxt.setText("F");

            // Uses the normal-size URL of the first image for both the round profile picture and
            // the background. With no images, both views keep their current drawable.
            if (callback.getCustomerProfileResults().get(0).getImageResponse() != null
                    && !callback.getCustomerProfileResults().get(0).getImageResponse().isEmpty()) {
                String imageUrl = callback.getCustomerProfileResults().get(0).getImageResponse().get(0).getNormalImage().getImageUrl();
                Picasso.with(getActivity().getApplicationContext()).load(imageUrl)
                        .placeholder(R.drawable.placeholder_profile)
                        .into(customerProfilePicture);
                Picasso.with(getActivity().getApplicationContext()).load(imageUrl)
                        .placeholder(R.drawable.placeholder_profile)
                        .into(customerProfileBackground);
            }
        }
    }
    /**
     * Action bar menus conditions triggered based on the customer selected
     **/
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Edit and delete are shown only for editable customers. Stats is always shown, and the
        // done, filter and search items from the shared menu are hidden on this screen.
        // selectedCustomer must be set.
        super.onPrepareOptionsMenu(menu);
        if (selectedCustomer.getEditable()) {
            menu.findItem(R.id.action_customer_edit).setVisible(true);
        menu.findItem(R.id.action_customer_delete).setVisible(true);
        }
        else {
            menu.findItem(R.id.action_customer_delete).setVisible(false);
            menu.findItem(R.id.action_customer_edit).setVisible(false);
        }
        menu.findItem(R.id.action_customer_done).setVisible(false);
        menu.findItem(R.id.action_customer_stats).setVisible(true);
        menu.findItem(R.id.action_customer_filter).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;
        switch (item.getItemId()) {
            // The editable check is repeated here, so selecting edit when it is not allowed only
            // shows a toast. The edit screen is pushed onto the back stack so Back returns to this
            // profile, where onStart reloads it.
            case R.id.action_customer_edit:
                if (getFragmentManager() != null) {
                    /* Proceed with the edit action only if customer is editable*/
                    if (selectedCustomer.getEditable()) {
                        getFragmentManager().beginTransaction()
                                .replace(R.id.container, AddCustomerFragment.newInstance(selectedCustomer, callerInfo))
                                .addToBackStack(null)
                                .commit();
                    } else {
                        showToast("Customer is not Editable");
                    }
                }
                // Every handled case reports the item as consumed, even when the fragment manager
                // is null and nothing happened.
                isConsumed = true;
                break;
            case R.id.action_customer_stats:
                // Logs the stats view to analytics, then pushes CustomerStatsFragment under a
                // named back-stack entry.
                if (getFragmentManager() != null) {

                    /**Track the event in GA*/
                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                            .setCategory("Customer")
                            .setAction("View")
                            .setLabel("View Statistics");
                    sendEventDataToGA(TAG, builder);

                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, CustomerStatsFragment.newInstance(selectedCustomer))
                            .addToBackStack(TAG_VIEW_SELECTED_CUSTOMER_STATS_TRANSACTION)
                            .commit();
                }
                isConsumed = true;
                break;
            case R.id.action_customer_delete:
                /**Showing option dialog for deleting the selected customer*/
                if (selectedCustomer.getProfileId() != null) {
                    conformCustomerDelete(getActivity().getString(R.string.delete_customer_dialog_prompt),
                            getActivity().getString(R.string.delete_customer_final_prompt), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress dialog shown here is dismissed in
                            // onEvent(DeleteCustomerCallback) once the server replies.
                            showProgressDialog();
                            /**Track the event in GA*/
                            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                                    .setCategory("Customer")
                                    .setAction("Delete")
                                    .setLabel("Delete Walking");
                            sendEventDataToGA(TAG, builder);

                            registerCommand(new ZenneriaCommand() {
                                @Override
                                public void execute() {
                                    // Sends the delete request with the customer's salon id and
                                    // profile id. Its result arrives asynchronously, not in this
                                    // method.
                                    ServiceDelegate.getInstance(endpoint).deleteCustomer(selectedCustomer.getSalonId(), selectedCustomer.getProfileId());
                                }

                            }).execute();
                            dialog.dismiss();
                        }
                    });
                }
                isConsumed = true;
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
        }
        return isConsumed;
    }

    /**
     * Method for delete dialog
     * @param title   title to be displayed in dialog box
     * @param message msg that is to be shown
     * @param okay    DialogInterface.OnClickListener
     * @param cancel  DialogInterface.OnClickListener
     */
    private void conformCustomerDelete(String title, String message,
                                       DialogInterface.OnClickListener okay,
                                       DialogInterface.OnClickListener cancel) {
        // Builds and shows an alert dialog with a warning icon, labelling the positive button OK
        // and the negative button Cancel and wiring each to its listener.
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle(title);
        adb.setMessage(message);
        adb.setIcon(android.R.drawable.ic_dialog_alert);
        adb.setPositiveButton("OK", okay);
        adb.setNegativeButton("Cancel", cancel);
        adb.show();
    }

    /**
     * Method for delete dialog
     * @param title   title to be displayed in dialog box
     * @param message msg that is to be shown
     * @param okay    DialogInterface.OnClickListener
     */
    private void conformCustomerDelete(String title, String message,
                                       DialogInterface.OnClickListener okay) {
        // Convenience overload whose Cancel button simply cancels the dialog.
        conformCustomerDelete(title, message, okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void onClick(View v){
        // One handler serves every clickable view in the layout, chosen by view id.
        switch(v.getId())
        {
            // Tapping the dimmed overlay closes the booking submenu. It turns off the clickability
            // of the overlay and the options so hidden views cannot take taps, restores the add
            // icon, and scales the two options down with a 100 ms stagger.
            case R.id.overlayLayout:
                overlayLayout.setVisibility(View.GONE);
                overlayLayout.setClickable(false);
                isSubmenuVisible=false;
                secondaryFAB.setClickable(false);
                tertiaryFAB.setClickable(false);
                bookThroughService.setClickable(false);
                bookThroughStylist.setClickable(false);
                primaryFAB.setImageResource(R.drawable.ic_add);
                setMyCustomAnimation(bookThroughStylist, R.anim.zenneria_scale_down_animation, 200, 0);
                bookThroughStylist.setVisibility(View.GONE);
                setMyCustomAnimation(bookThroughService, R.anim.zenneria_scale_down_animation, 200, 100);
                bookThroughService.setVisibility(View.GONE);
                break;

            case R.id.fab_primary:
                // The primary button toggles the submenu, using isSubmenuVisible as the shared
                // state. The same flag is cleared when the overlay is tapped, so both paths agree
                // on whether the menu is open.
                if (isSubmenuVisible) {
                    overlayLayout.setVisibility(View.GONE);
                    overlayLayout.setClickable(false);
                    isSubmenuVisible=false;
                    secondaryFAB.setClickable(false);
                    tertiaryFAB.setClickable(false);
                    overlayLayout.setClickable(false);
                    bookThroughService.setClickable(false);
                    bookThroughStylist.setClickable(false);
                    primaryFAB.setImageResource(R.drawable.ic_add);
                    // Devices older than Honeycomb get separate animation resources; the collapse
                    // steps are otherwise identical.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        setMyCustomAnimation(bookThroughStylist, R.anim.zenneria_scale_down_animation, 200, 0);
                        bookThroughStylist.setVisibility(View.GONE);
                        setMyCustomAnimation(bookThroughService, R.anim.zenneria_scale_down_animation, 200, 100);
                        bookThroughService.setVisibility(View.GONE);
                    } else {
                        setMyCustomAnimation(bookThroughStylist, R.anim.zenneria_scale_down_gingerbread, 200, 0);
                        bookThroughStylist.setVisibility(View.GONE);
                        setMyCustomAnimation(bookThroughService, R.anim.zenneria_scale_down_gingerbread, 200, 100);
                        bookThroughService.setVisibility(View.GONE);
                    }
                } else {
                    // Opening dims the screen with the overlay, rotates the primary button and
                    // swaps in the cross icon, then makes the options clickable. The options are
                    // made visible before their scale-up starts, with offsets of 0 and 80 ms, so
                    // they appear one after the other.
                    isSubmenuVisible=true;
                    overlayLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.black_db_overlay));
                    overlayLayout.setClickable(true);
                    setMyCustomAnimation(primaryFAB, R.anim.anim_fab_rotate_clockwise, 200, 0);
                    primaryFAB.setImageResource(R.drawable.ic_cross_fab);
                    secondaryFAB.setClickable(true);
                    tertiaryFAB.setClickable(true);
                    bookThroughService.setClickable(true);
                    bookThroughStylist.setClickable(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        bookThroughStylist.setVisibility(View.VISIBLE);
                        setMyCustomAnimation(bookThroughStylist, R.anim.zenneria_scale_up_animation, 100, 0);
                        bookThroughService.setVisibility(View.VISIBLE);
                        setMyCustomAnimation(bookThroughService, R.anim.zenneria_scale_up_animation, 100, 80);
                    } else {
                        bookThroughStylist.setVisibility(View.VISIBLE);
                        setMyCustomAnimation(bookThroughStylist, R.anim.zenneria_scale_up_animation_gingerbread, 100, 0);
                        bookThroughService.setVisibility(View.VISIBLE);
                        setMyCustomAnimation(bookThroughService, R.anim.zenneria_scale_up_animation_gingerbread, 100, 80);
                    }
                }
                break;
            // The stylist row and the secondary button share booking mode 2.
            case R.id.layout_book_from_stylist:
            case R.id.fab_secondary:
                startAppointmentsActivity(2);
                break;
            // The service row and the tertiary button share booking mode 1.
            case R.id.layout_book_from_service:
            case R.id.fab_tertiary:
                startAppointmentsActivity(1);
                break;
            case R.id.img_contact_customer:
                showPopMenu();
                break;
            default:
                break;
        }
    }
    private void startAppointmentsActivity(int callerId) {
        // Passes the original customer argument under "customerId" and the booking mode under
        // "bookingIntent". AppointmentsActivity reads both extras under those keys.
        Intent bookFromStylistIntent = new Intent(getActivity(), AppointmentsActivity.class);
        bookFromStylistIntent.putExtra("customerId", (Parcelable) getArguments().getParcelable(TAG_SELECTED_CUSTOMER));
        bookFromStylistIntent.putExtra("bookingIntent", callerId);
        startActivity(bookFromStylistIntent);
    }

    /**
     * Loads the animation resource, then overrides its duration and start offset, so the same
     * resource can be reused with different timings. For example, 200 ms with a 100 ms offset
     * plays from 100 ms to 300 ms after the call.
     */
    public void setMyCustomAnimation(View buttonToAnimate, int anim_layout_id, long duration, long delay)
    {
        Animation myAnim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), anim_layout_id);
        myAnim.setDuration(duration);
        myAnim.setStartOffset(delay);
        buttonToAnimate.setAnimation(myAnim);
        buttonToAnimate.startAnimation(myAnim);
    }
    /**
     * True while the booking submenu is open. onClick reads it to decide whether the primary
     * button opens or closes the menu.
     */
    public boolean isSubmenuVisible=false;

    /**
     * Method which Listens for Customer deletion callback
     * @param deleteCustomerCallback CustomerCallBack
     */

    public void onEvent(DeleteCustomerCallback deleteCustomerCallback) {
        // Dismisses the progress dialog from the delete confirmation. On a non-null result, it
        // shows the server message and replaces this screen with the customer list. The
        // replacement is not added to the back stack, so Back does not return to the deleted
        // customer's profile.
        dismissProgressDialog();
        if (deleteCustomerCallback != null) {
            responseMessage = deleteCustomerCallback.getCustomerListData().getMessage();
            showToast(responseMessage);
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, ListCustomersFragment.newInstance(callerInfo))
                    .commit();
        }
    }
    /**
     * Builds the contact popup anchored to the contact icon, with a tinted icon for each of the
     * call, SMS and email items. The hide list is passed empty.
     */
    public void showPopMenu() {

        HashMap<Integer, Drawable> menuIconMap = new HashMap<>();
        ArrayList<Integer> hideMenuItems = new ArrayList<Integer>();
        menuIconMap.put(R.id.contact_customer_menu_call,
                new IconDrawable(getActivity(),
                        Icon.ic_call)
                        .color(getActivity().getResources().getColor(R.color.turquoise))
                        .actionBarSize());
        menuIconMap.put(R.id.contact_customer_menu_sms,
                new IconDrawable(getActivity(), Icon.ic_reminder)
                        .color(getActivity().getResources().getColor(R.color.turquoise))
                        .actionBarSize());
        menuIconMap.put(R.id.contact_customer_menu_email,
                new IconDrawable(getActivity(),
                        Icon.ic_reschedule)
                        .color(getActivity().getResources().getColor(R.color.turquoise))
                        .actionBarSize());

        ZenneriaPopupMenu zenneriaPopupMenu = new ZenneriaPopupMenu(getActivity(), contactCustomer, R.menu.contact_customer_menu, menuIconMap, hideMenuItems);
        zenneriaPopupMenu.setOnMenuItemClickListener(new ZenneriaPopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onPopupMenuItemClick(item);
            }
        });
        zenneriaPopupMenu.show();

    }
    private boolean onPopupMenuItemClick(MenuItem item) {

        // Each choice starts an external app prefilled with the customer's phone or email. The
        // dial action only opens the dialer with the number entered; it does not place the call.
        // The email goes through a chooser limited to apps that handle the message/rfc822 type.
        switch (item.getItemId()) {

            case R.id.contact_customer_menu_call:
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + selectedCustomer.getPhone()));
                startActivityForResult(callIntent, Constants.CALL_CUSTOMER);
                break;
            case R.id.contact_customer_menu_sms:
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + selectedCustomer.getPhone()));
                startActivityForResult(smsIntent, Constants.SMS_CUSTOMER);
                break;
            case R.id.contact_customer_menu_email:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{selectedCustomer.getEmail() });
                startActivityForResult(Intent.createChooser(emailIntent, "Email:"), Constants.EMAIL_CUSTOMER);
                break;

        }
        // Always returns false, whichever item was chosen.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a dial request that returns RESULT_OK closes the host activity. SMS and email
        // results, and cancelled calls, are ignored here.
        switch (requestCode) {
            case Constants.CALL_CUSTOMER:
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().finish();

                }
                break;
        }

    }
}
