/*
 * Hosts the service screens in one container: a service listing, an edit screen, or a fragment
 * chosen from a "data_holder" parcel in the launching intent. Two intent flags fix the mode:
 * picking services for an appointment, returning a single service as the activity result, or plain
 * editing. The listing fragment and search adapter report back through the listener methods; the
 * activity keeps the chosen services in `clickedServices` and pushes that list back to the listing
 * fragment after each change. `updatecategory` holds comma-separated ids that the listing consumes
 * one at a time through `popUpdateCategory`.
 */
package com.zenneria.ssa.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.GCMDataHolder;
import com.zenneria.ssa.models.service.Category;
import com.zenneria.ssa.models.service.ServiceField;
import com.zenneria.ssa.ui.adapters.GenericSearchAdapter;
import com.zenneria.ssa.ui.adapters.UpdateDataListener;
import com.zenneria.ssa.ui.fragments.BaseFragment;
import com.zenneria.ssa.ui.fragments.EditServiceFragment;
import com.zenneria.ssa.ui.fragments.ServiceListingFragment;
import com.zenneria.ssa.ui.fragments.ServicePageFragment;
import com.zenneria.ssa.ui.utils.Icon;
import com.zenneria.ssa.ui.utils.IconDrawable;
import com.zenneria.ssa.utils.SearchableItf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceActivity extends BaseActivity implements ServiceListingFragment.DataListener
                                                              , UpdateDataListener
                                                                ,ServicePageFragment.SelectedServiceListener
                                                                ,GenericSearchAdapter.OnListItemClickListener{

    public static final String BOOLEANLABEL= "CallFromAppointmnet";
    public static final String SINGLECLICKBOOLEANLABEL = "SingleSelection";
    /**
     * Last non-empty category list reported by the listing fragment, read back through
     * `getCategory`.
     */
    private List<Category> categoryListing = new ArrayList<>();
    /**
     * Comma-separated ids, or null when none are pending; `popUpdateCategory` removes entries and
     * resets it to null once it is empty.
     */
    private String updatecategory;
    private boolean isCallFromAppointment;
    private boolean isSingleSelection;
    /**
     * Services picked so far, matched by service id rather than by object identity.
     */
    private ArrayList<ServiceField> clickedServices = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customizeToolbar();
        // On recreation the fragment manager restores the fragments itself, so only the two mode
        // flags are read again from the intent.
        if (savedInstanceState == null) {
            init();
        } else {
            isCallFromAppointment = getIntent().getBooleanExtra(BOOLEANLABEL, false);
            isSingleSelection = getIntent().getBooleanExtra(SINGLECLICKBOOLEANLABEL,false);
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Other intents are ignored and not stored, so `getIntent` keeps returning the earlier
        // intent with its mode flags.
        if (intent.getBooleanExtra("calledFromNavDrawer", false)) {
            setIntent(intent);
            init();
        }
    }

    /**
     * Reads the mode flags before building the fragment, because the listing fragment is created
     * with them.
     */
    private void init() {
        isCallFromAppointment = getIntent().getBooleanExtra(BOOLEANLABEL, false);
        isSingleSelection = getIntent().getBooleanExtra(SINGLECLICKBOOLEANLABEL,false);
        BaseFragment fragment;
        String TAG;

        if (getIntent().getParcelableExtra("data_holder") != null) {
            fragment = resolveFragment((GCMDataHolder) getIntent().getParcelableExtra("data_holder"));
            TAG = fragment.getZenneriaTag();

        } else {
            fragment = ServiceListingFragment.newInstance(isCallFromAppointment,isSingleSelection);
            TAG = ServiceListingFragment.TAG;
        }

        // Runs before the replace so the new fragment starts on an empty back stack when
        // re-entered from the drawer.
        clearBackStack();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, TAG)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.service_menu, menu);

        // Icons are set on the delete and edit items even though they start hidden, so they are
        // ready if a fragment shows them later.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_service_done).setVisible(false);
        /*Set action menu icon*/
        menu.findItem(R.id.action_service_delete).setIcon(new IconDrawable(getBaseContext(), Icon.ic_dustbin).actionBarSize().color(Color.WHITE));
        menu.findItem(R.id.action_service_edit).setIcon(new IconDrawable(getBaseContext(), Icon.ic_pencil).actionBarSize().color(Color.WHITE));
        menu.findItem(R.id.action_service_delete).setVisible(false);
        menu.findItem(R.id.action_service_edit).setVisible(false);


        return true;
    }

    @Override
    public void sendData(List<Category> categoryList) {
        // An empty list is ignored and the previous listing is kept.
        if(!categoryList.isEmpty()){
        categoryListing = categoryList;
        }
    }

    @Override
    public void updateData(String categroy){
        // A null value is ignored; a non-null one replaces the whole pending string rather than
        // appending to it.
        if(categroy != null){

            updatecategory = categroy;
        }
    }

    public List<Category> getCategory(){
        return categoryListing;
    }


    private void customizeToolbar() {
        Toolbar appToolBar = getActionBarToolBar();
        appToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    /**
     * Removes every entry equal to the position and reports whether any was removed: with "1,3,1"
     * and position 1 the string becomes "3" and the result is true; with "3" and position 1
     * nothing changes and the result is false.
     */
    public Boolean popUpdateCategory(int postition){
        if(updatecategory == null){
            return false;
        }
        else {
            List<String> myList = Arrays.asList(updatecategory.split(","));
            List<String> temp = new ArrayList<>();
            for (String id : myList) {
                if (!String.valueOf(postition).equals(id)) {
                    temp.add(id);
                }
            }

            updatecategory = TextUtils.join(",", temp);
            // Joining an empty list gives "", which is turned back into null so the next call
            // returns false at once.
            if(updatecategory.length() == 0){

                updatecategory = null;
            }

            Log.e("Service ON Start"," getUpdateCategory " + (myList.size() != temp.size()));
            return myList.size() == temp.size() ? false : true;
        }
    }

    public void onBackPressed() {
        // Appointment mode and single-selection mode both use the default back handling; plain
        // mode only leaves for the landing screen when the listing is the visible fragment.
        if(isCallFromAppointment)
            super.onBackPressed();

        else {

          Fragment fragment =  getSupportFragmentManager().findFragmentByTag(ServiceListingFragment.TAG);

            if(isSingleSelection){
                super.onBackPressed();
            }

            else if((fragment!= null) && fragment.isVisible()){

                Intent intent = new Intent(this, LandingActivity.class);
                // CLEAR_TOP removes activities above an existing LandingActivity in the task
                // instead of stacking a new copy on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            else {
                super.onBackPressed();

            }


                }
    }

    @Override
    public void onServiceSelected(ServiceField item, boolean isChecked) {
        // A checked service is appended without a duplicate check; an unchecked one removes only
        // the first entry with the same service id.
        if(isChecked){
            clickedServices.add(item);
        }
        else {
            removeService(clickedServices , item);
        }
        ServiceListingFragment frag = (ServiceListingFragment) getSupportFragmentManager().findFragmentByTag(ServiceListingFragment.TAG);
        if (frag == null) {
            frag = ServiceListingFragment.newInstance(true,false);
        }
        frag.updateSelectedServices(clickedServices);
    }

    public ArrayList<ServiceField> getClickedServices(){
        return clickedServices;
    }

    /**
     * Matches by service id and removes only the first match; the item's id must not be null,
     * since `equals` is called on it.
     */
    public void removeService(ArrayList<ServiceField> clickedItems , ServiceField item){
        for (int i = 0; i < clickedItems.size(); i++) {
            if (item.getServiceId().equals(clickedItems.get(i).getServiceId())) {
                clickedItems.remove(i);
                break;
            }
        }
    }

    @Override
    public void onListItemClickListener(SearchableItf item) {

        // Appointment mode adds the service only if its id is not already picked, pops back to the
        // previous screen and sends the updated list to the listing fragment.
        if(isCallFromAppointment) {
            int indexOfItem = indexOfService(clickedServices, (ServiceField) item);

            if (indexOfItem == -1) {
                clickedServices.add((ServiceField) item);
            }

            getSupportFragmentManager().popBackStack();

            Fragment fragment = getSupportFragmentManager().findFragmentByTag(ServiceListingFragment.TAG);
            if (fragment != null && fragment instanceof ServiceListingFragment) {
                ((ServiceListingFragment) fragment).updateSelectedServices(clickedServices);

            }
        }
        else if(!isSingleSelection){ // to Edit selected Service
           // Adding the edit screen to the back stack lets back return to the listing.
           getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, EditServiceFragment.newInstance((ServiceField) item), EditServiceFragment.TAG)
                    .addToBackStack(null)
                    .commit();

        }
        else{
            Intent intent = new Intent();
            // Single-selection mode returns the chosen service to the caller under this key and
            // closes the activity.
            intent.putExtra("send data to Pre booking summary" , (ServiceField)item);
            setResult(RESULT_OK , intent);
            finish();
        }
    }

    /**
     * Linear search by service id; returns -1 when the list holds no service with that id.
     */
    public int indexOfService(ArrayList<ServiceField> serviceFields , ServiceField serviceItem){


            for (int i = 0; i < serviceFields.size(); i++) {
                if (serviceItem.getServiceId().equals(serviceFields.get(i).getServiceId())) {
                    return i;

                }
            }

        return -1;
    }


}
