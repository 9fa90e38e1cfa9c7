/*
 * onCreate reads the phone and the phone lookup from the intent, wires the views in init, resets
 * the shared static state and the Realm cart on a fresh start only, and then always requests the
 * salon's categories. Results arrive through the onEvent overloads. The categories fill the pager
 * and its tabs, the salon response is kept for billing, and the "first_service_selected" event
 * sets a flag. checkValidation recomputes whether Next is active from the static name and gender
 * and the cart. It runs after every name edit, gender change, selection event and resume.
 * nextClicked packs the same state into the billing intent.
 */
package com.zenneria.ssa.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenneria.ssa.R;
import com.zenneria.ssa.Realm.RealmController;
import com.zenneria.ssa.models.EventBusVo;
import com.zenneria.ssa.models.SearchByPhoneData;
import com.zenneria.ssa.models.SearchByPhoneResponse;
import com.zenneria.ssa.models.SelectedSalonResponse;
import com.zenneria.ssa.models.ServiceCategories;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.adapters.OfflineServiceCategoriesViewPagerAdapter;
import com.zenneria.ssa.ui.fragments.OfflineServicesBottomSheetDialogFragment;
import com.zenneria.ssa.ui.fragments.OfflineServicesCartBS;
import com.zenneria.ssa.ui.fragments.OfflineServicesSearchFragment;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.Constants;
import com.zenneria.ssa.utils.ZenneriaCommand;

import io.realm.Realm;

/**
 * Second step of the offline (loyalty) billing: the customer's name, gender and source, and the
 * services picked from the salon's categories (one tab each) or from the search into the Realm
 * cart. Next hands all of it, with the phone lookup and the salon's data, to the billing screen.
 * The cart sheets and the search reach this screen through the static members.
 */
public class OfflineCustomerServiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reassigned in init on each creation, so it always points at the newest instance's view.
     */
    public static TextView tvCartServiceCount;
    public static OfflineServicesBottomSheetDialogFragment bsDialogFragment;
    public static OfflineServicesCartBS bsCart;
    /**
     * The name as typed, and the gender as "1" (male) or "2" (female); null until given.
     */
    public static String customerName, customerGender;
    /**
     * Reset to false on a fresh start and set true only by onEvent(EventBusVo); checkValidation
     * does not read it.
     */
    public static boolean firstServiceSelected;

    public DrawerLayout dlLayout;
    private TextView tvNext;
    /**
     * Written only by checkValidation; false until that first runs.
     */
    private boolean nextActive;
    private EditText etCustomerName;
    private RadioGroup rgGender;
    private Spinner spinnerSource;
    private ViewPager vpCategories;
    private TabLayout tlCategories;
    private View flSearchContainer;
    private String phone;
    private SearchByPhoneResponse searchByPhoneResponse;
    /**
     * Null until onEvent(SelectedSalonResponse) arrives; nextClicked passes whatever it holds at
     * click time.
     */
    private SelectedSalonResponse salonResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_customer_service);
        // Sent by OfflineCustomerPhoneFragment.
        phone = getIntent().getStringExtra("phone");
        // May be null; prefillCustomer then leaves the form empty.
        searchByPhoneResponse = getIntent().getParcelableExtra(Constants.SEARCH_BY_PHONE_RESPONSE);
        init();
        // A recreated activity keeps the statics and the cart as they were; only a fresh start
        // wipes them.
        if (savedInstanceState == null) {
            // A new customer starts with an empty form and an empty cart.
            customerName = null;
            customerGender = null;
            firstServiceSelected = false;
            // The cart is cleared before prefilling because the prefill fires the name and gender
            // listeners, whose checkValidation reads the cart.
            clearCart();
            prefillCustomer();
        }
        // Runs on every creation, restores included, so the pager gets a new adapter each time.
        fetchSalonData();
    }

    private void init() {
        dlLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        showBackButton();
        getSupportActionBar().setTitle("Select Services");

        tvCartServiceCount = (TextView) findViewById(R.id.tv_cart_service_count);
        tvNext = (TextView) findViewById(R.id.tv_next);
        etCustomerName = (EditText) findViewById(R.id.et_customer_name);
        rgGender = (RadioGroup) findViewById(R.id.rg_gender);
        spinnerSource = (Spinner) findViewById(R.id.spinner_source);
        vpCategories = (ViewPager) findViewById(R.id.vp_categories);
        tlCategories = (TabLayout) findViewById(R.id.tl_categories);
        flSearchContainer = findViewById(R.id.container);

        tvNext.setOnClickListener(this);
        findViewById(R.id.ll_cart).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);

        // The spinner position is the billing screen's source index; 0 means none.
        ArrayAdapter<CharSequence> sourceAdapter = ArrayAdapter.createFromResource(this,
                R.array.offline_source_array, R.layout.tv_spinner_item);
        sourceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSource.setAdapter(sourceAdapter);

        etCustomerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored trimmed, so "  Ann " is kept as "Ann".
                customerName = s.toString().trim();
                checkValidation(OfflineCustomerServiceActivity.this);
            }
        });
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than rb_male maps to "2", including -1 from a cleared group.
                customerGender = checkedId == R.id.rb_male ? "1" : "2";
                checkValidation(OfflineCustomerServiceActivity.this);
            }
        });

        // The search covers the whole screen while it is on the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                showSearchContainer();
            }
        });
        // Sets the first state by hand, because the listener fires only on later changes: with 0
        // back-stack entries the container is GONE.
        showSearchContainer();
    }

    /**
     * A customer the phone lookup found brings a name and a gender ("1"/"2" or male/female).
     */
    private void prefillCustomer() {
        if (searchByPhoneResponse == null || searchByPhoneResponse.getData() == null) {
            return;
        }
        SearchByPhoneData data = searchByPhoneResponse.getData();
        // setText fires the text watcher, which sets customerName and re-runs checkValidation.
        if (AppUtils.isStringDataValid(data.getFirstName())) {
            etCustomerName.setText(data.getFirstName());
        }
        // The match ignores case, so "MALE" checks rb_male; an unrecognised value checks nothing
        // and customerGender stays null.
        if ("1".equals(data.getGender()) || "male".equalsIgnoreCase(data.getGender())) {
            rgGender.check(R.id.rb_male);
        } else if ("2".equals(data.getGender()) || "female".equalsIgnoreCase(data.getGender())) {
            rgGender.check(R.id.rb_female);
        }
    }

    private void clearCart() {
        Realm realm = RealmController.with(this).getRealm();
        // Realm changes must happen inside a write transaction; the clear is committed before the
        // cart keys are removed from preferences.
        realm.beginTransaction();
        RealmController.with(this).getRealmServices().clear();
        realm.commitTransaction();
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .remove(Constants.CART_SERVICES).remove(Constants.CART_MASTER_TASK).commit();
    }

    /**
     * The category tabs. The salon's tax and stylists, which the billing screen needs, come with
     * BaseActivity's request for the drawer.
     */
    private void fetchSalonData() {
        // Read once, when the fetch starts; final so the anonymous command can capture it.
        final String salonId = User.getInstance().getSelectedProviderRole().getId();
        // The request is wrapped in a command registered with BaseActivity and executed at once;
        // endpoint comes from BaseActivity.
        registerCommandBaseActivity(new ZenneriaCommand() {
            @Override
            public void execute() {
                showFragmentProgressBar();
                ServiceDelegate.getInstance(endpoint).getServicesCategory(salonId);
            }
        }).execute();
    }

    public void onEvent(ServiceCategories serviceCategories) {
        // The progress bar is hidden whether or not the response is usable; a null at any level
        // leaves the pager without an adapter and the tabs empty.
        hideFragmentProgressBar();
        if (serviceCategories != null && serviceCategories.getData() != null
                && serviceCategories.getData().getResults() != null) {
            OfflineServiceCategoriesViewPagerAdapter adapter =
                    new OfflineServiceCategoriesViewPagerAdapter(getSupportFragmentManager());
            adapter.addFragments(serviceCategories.getData().getResults());
            vpCategories.setAdapter(adapter);
            // The adapter is set first, because the tabs are built from the pager's current
            // adapter.
            tlCategories.setupWithViewPager(vpCategories);
        }
    }

    @Override
    public void onEvent(SelectedSalonResponse selectedSalonResponse) {
        // BaseActivity handles the response first; the copy kept here is what goes to billing.
        super.onEvent(selectedSalonResponse);
        salonResponse = selectedSalonResponse;
    }

    /**
     * The service sheets post "first_service_selected" until this flag is set.
     */
    public void onEvent(EventBusVo eventBusVo) {
        // A null event or any other tag is ignored; the tag is matched without regard to case.
        if (eventBusVo != null && "first_service_selected".equalsIgnoreCase(eventBusVo.getTag())) {
            firstServiceSelected = true;
            checkValidation(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The billing screen may have changed the cart.
        int count = RealmController.with(this).getRealmServices().size();
        // 0 gives "(0 Service)", 1 gives "(1 Service)" and 3 gives "(3 Services)".
        tvCartServiceCount.setText("(" + count + (count < 2 ? " Service)" : " Services)"));
        checkValidation(this);
    }

    private void showSearchContainer() {
        flSearchContainer.setVisibility(getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Shown at once, since commit runs later and the back-stack listener only fires
                // once the entry is added; Back pops the search and the listener hides the
                // container again.
                flSearchContainer.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, OfflineServicesSearchFragment.newInstance(null), OfflineServicesSearchFragment.TAG)
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.ll_cart:
                // A new sheet is made on each click and stored in the static field.
                bsCart = new OfflineServicesCartBS();
                bsCart.show(getSupportFragmentManager(), bsCart.getTag());
                break;
            case R.id.tv_next:
                // An inactive Next explains itself: a missing name or gender is reported before a
                // missing service.
                if (nextActive) {
                    nextClicked(this);
                } else if (!AppUtils.isStringDataValid(customerName) || !AppUtils.isStringDataValid(customerGender)) {
                    Toast.makeText(this, "Customer name or gender is missing", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Service is missing", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Next is active with a name, a gender and at least one service in the cart. It stays
     * clickable either way, so a click can say what is missing.
     */
    public static void checkValidation(FragmentActivity activity) {
        // The cast means callers must pass this activity; any other FragmentActivity throws
        // ClassCastException.
        OfflineCustomerServiceActivity serviceActivity = (OfflineCustomerServiceActivity) activity;
        // A name or gender that is null fails here, and the cart must hold at least one service.
        serviceActivity.nextActive = AppUtils.isStringDataValid(customerName) && AppUtils.isStringDataValid(customerGender)
                && RealmController.with(activity).hasRealmService();
        // The colour only signals the state; the click handler still reads nextActive.
        serviceActivity.tvNext.setBackgroundColor(ContextCompat.getColor(activity,
                serviceActivity.nextActive ? R.color.app_primary_dark_color : R.color.black_20_percent));
    }

    /**
     * Opens the bill for the cart with the customer, the source, the phone lookup and the salon.
     */
    public static void nextClicked(FragmentActivity activity) {
        // The cast means this must be called with this activity.
        OfflineCustomerServiceActivity serviceActivity = (OfflineCustomerServiceActivity) activity;
        Intent intent = new Intent(activity, OfflineCustomerBillingActivity.class);
        intent.putExtra(OfflineCustomerBillingActivity.SELECTED_SALON_RESPONSE, serviceActivity.salonResponse);
        intent.putExtra(OfflineCustomerBillingActivity.SEARCH_BY_PHONE_RESPONSE, serviceActivity.searchByPhoneResponse);
        // The spinner position goes as an int, so position 0 reaches billing as no source.
        intent.putExtra(OfflineCustomerBillingActivity.APPOINTMENT_SOURCE, serviceActivity.spinnerSource.getSelectedItemPosition());
        // Name and gender come from the statics, which the listeners keep in step with the form.
        intent.putExtra(OfflineCustomerBillingActivity.CUSTOMER_NAME, customerName);
        intent.putExtra(OfflineCustomerBillingActivity.CUSTOMER_GENDER, customerGender);
        intent.putExtra(OfflineCustomerBillingActivity.CUSTOMER_PHONE, serviceActivity.phone);
        activity.startActivity(intent);
    }
}
