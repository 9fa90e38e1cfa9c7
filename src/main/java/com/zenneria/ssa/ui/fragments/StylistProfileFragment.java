/*
 * Shows a stylist's profile (earnings, accomplished and awaited counts, photo) above a tabbed
 * pager of appointment groups, and offers edit and delete actions from the options menu. The
 * StylistResult given to newInstance is kept in the arguments and read back on every start and
 * resume; onResume then calls refreshAppointmentList, which runs a command that sends two service
 * requests keyed by the selected provider role and the stylist's provider id. Responses come back
 * as callback objects passed to the onEvent overloads. Those overloads fill the views, replace the
 * stylist record, refresh after an appointment update, or leave the screen after a delete. They
 * write to views found in initViews, so they depend on onCreateView having run first.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.appointments.AppointmentUpdateCallback;
import com.zenneria.ssa.models.customer_appointments.AppointmentGroups;
import com.zenneria.ssa.models.stylist.AddStylistCallBack;
import com.zenneria.ssa.models.stylist.DeleteStylistCallback;
import com.zenneria.ssa.models.stylist.StylistInformationVO;
import com.zenneria.ssa.models.stylist.StylistProfileCallback;
import com.zenneria.ssa.models.stylist.StylistResult;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.adapters.AppointmentsPagerAdapter;
import com.zenneria.ssa.ui.utils.Icon;
import com.zenneria.ssa.ui.utils.IconDrawable;
import com.zenneria.ssa.ui.widgets.ZenneriaCircularImageView;
import com.zenneria.ssa.ui.widgets.ZenneriaTabLayout;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;

public class StylistProfileFragment extends BaseFragment {
    /**
     * Also used as the screen name that onResume reports through sendScreenDataToGA.
     */
    public static final String TAG = StylistProfileFragment.class.getSimpleName();
    ViewPager appointmentsViewPager;
    ImageView stylistLargeImage;
    ZenneriaCircularImageView stylistImage;
    ZenneriaTabLayout apptsTabLayout;
    TextView earnings,accomplished,awaited;
    AppointmentsPagerAdapter adapter;
    /**
     * Supplies the provider id for the requests, the delete dialog and the edit form; it is
     * reloaded from the arguments on start and resume, replaced by the AddStylistCallBack handler,
     * or set through updateInstance.
     */
    StylistResult stylistResult;

    /**
     * The key is "stylist_id", but the whole parcelable StylistResult is stored under it, and
     * onStart and onResume read it back under the same key.
     */
    public static StylistProfileFragment newInstance(StylistResult result) {
        StylistProfileFragment fragment=new StylistProfileFragment();
        Bundle args=new Bundle();
        args.putParcelable("stylist_id", result);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.stylist_profile,container,false);
        initViews(rootView);
        return rootView;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected below would not be called
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        customizeToolbar(getActivity());
        // Reading the argument here and again in onResume replaces any record set by
        // updateInstance or the add-stylist handler with the one passed to newInstance.
        stylistResult=getArguments().getParcelable("stylist_id");
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
        stylistResult=getArguments().getParcelable("stylist_id");
        refreshAppointmentList();
    }


    /**
     * Nulling the adapter makes the next profile response build a fresh pager adapter. The
     * progress bar shown here is hidden by the profile and add-stylist handlers, and the title
     * stays blank until the add-stylist handler sets the stylist's name.
     */
    public void refreshAppointmentList(){
        adapter=null;
        showFragmentProgressBar();
        setScreenTitle("");
        // The command is handed to registerCommand and the returned command is executed
        // immediately, so both requests go out during this call.
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint).viewStylist(
                        User.getInstance().getSelectedProviderRole().getId(),
                        stylistResult.getProviderId());
                ServiceDelegate.getInstance(endpoint).getStylistProfile(
                        User.getInstance().getSelectedProviderRole().getId(),
                        stylistResult.getProviderId(), 1, null, 1, 1);
            }
        }).execute();
    }

    /**
     * Hides the progress bar first, then fills the screen only from the first profile entry, and
     * only when that entry has appointment groups; with null groups the previous values and pager
     * are left as they were.
     */
    public void onEvent(StylistProfileCallback profileCallback){
       hideFragmentProgressBar();
        if(profileCallback.getData().getStylistProfileResult().get(0).getAppointmentGroups()!=null) {
            earnings.setText(profileCallback.getData().getStylistProfileResult().get(0).getBusiness());
            accomplished.setText(profileCallback.getData().getStylistProfileResult().get(0).getAccomplished());
            awaited.setText(profileCallback.getData().getStylistProfileResult().get(0).getAwaited());

            // The first image's normal-size URL is loaded into both the circular avatar and the
            // large background, with the profile placeholder shown while it loads; with no images
            // both views get the placeholder directly.
            if (profileCallback.getData().getStylistProfileResult().get(0).getImage() != null
                    && profileCallback.getData().getStylistProfileResult().get(0).getImage().size() > 0) {
                String imageUrl = profileCallback.getData().getStylistProfileResult().get(0).getImage().get(0).getNormalImage().getImageUrl();
                Picasso.with(getActivity()).load(imageUrl).placeholder(R.drawable.placeholder_profile).into(stylistImage);
                Picasso.with(getActivity()).load(imageUrl).placeholder(R.drawable.placeholder_profile).into(stylistLargeImage);
            } else {
                stylistImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.placeholder_profile));
                stylistLargeImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.placeholder_profile));
            }

            // After refreshAppointmentList the adapter is always null, so a response that follows
            // a refresh builds a new adapter from the fresh groups. The other branch only
            // retargets an existing adapter and keeps its earlier groups.
            if(adapter!=null){
                adapter.setProfileId(null);
                adapter.setStylistId(stylistResult.getProviderId());
            }
            else
            adapter=new AppointmentsPagerAdapter(getChildFragmentManager(),
                    profileCallback.getData().getStylistProfileResult().get(0).getAppointmentGroups(),null,stylistResult.getProviderId(),0,0);
            appointmentsViewPager.setAdapter(adapter);
            // Clearing first keeps repeated responses from stacking several filter-reset listeners
            // on the same pager.
            appointmentsViewPager.clearOnPageChangeListeners();
            apptsTabLayout.setupWithViewPager(appointmentsViewPager);
            // Opens on the first active group, or on the first tab if none is active.
            apptsTabLayout.getTabAt(getSelectedTabPosition(profileCallback)).select();
            appointmentsViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    ((AppointmentListPageFragment)adapter.getItem(position)).resetFilters();
                    super.onPageSelected(position);
                }
            });
       }
    }

    /**
     * Replaces the stylist record with the first returned result and shows its name as the title,
     * so a later edit uses this record.
     */
    public void onEvent(AddStylistCallBack stylistCallBack){
        hideFragmentProgressBar();
        stylistResult=stylistCallBack.getAddStylistData().getResults().get(0);
        setScreenTitle(stylistResult.getName());
    }

	 /**
	  * A successful appointment update closes the progress dialog and reloads the profile, which
	  * rebuilds the pager with current data.
	  */
	 public void onEvent(AppointmentUpdateCallback updateCallback){
        Toast.makeText(getActivity(), "Appoitnment updated successfully", Toast.LENGTH_SHORT).show();
        dismissProgressDialog();
        refreshAppointmentList();
    }




    /**
     * Finds the views that the event handlers fill. The earnings field gets a 16dp white rupee
     * icon at its start, placed relative to layout direction on API 17 and later and on the left
     * on older versions.
     */
    public void initViews(View rootView) {
        earnings = (TextView) rootView.findViewById(R.id.earnings_etd);
        accomplished = (TextView) rootView.findViewById(R.id.accomplished_edt);
        awaited = (TextView) rootView.findViewById(R.id.awaited_edt);
        stylistLargeImage = (ImageView) rootView.findViewById(R.id.img_stylist_profile_background);
        apptsTabLayout = (ZenneriaTabLayout) rootView.findViewById(R.id.appointments_tabs);
        stylistImage = (ZenneriaCircularImageView) rootView.findViewById(R.id.stylist_profile_image);
        appointmentsViewPager = (ViewPager) rootView.findViewById(R.id.appointments_vpager);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            earnings.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee)
                            .sizeDp(16).color(Color.WHITE),
                    null, null,  null);
        } else
            earnings.setCompoundDrawables(
                    new IconDrawable(getActivity().getApplicationContext(), Icon.ic_rupee)
                            .sizeDp(16).color(Color.WHITE),
                    null, null,  null);
    }

    /**
     * The record set here lasts only until the next onStart or onResume, which reload it from the
     * arguments.
     */
    void updateInstance(StylistResult result){
        stylistResult = result;
    }

    /**
     * Returns the index of the first active group: for groups [inactive, active, active] it
     * returns 1, and with no active group or an empty list it returns 0. The caller checks that
     * the list is non-null first.
     */
    public int getSelectedTabPosition(StylistProfileCallback profileCallback){
        ArrayList<AppointmentGroups> appointmentsList = profileCallback.getData().getStylistProfileResult().get(0).getAppointmentGroups();
       for(int i=0;i<appointmentsList.size();i++){
           if(appointmentsList.get(i).isActive())
               return i;
       }
        return 0;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_stylist_search).setVisible(false);
        menu.findItem(R.id.action_stylist_done).setVisible(false);
        menu.findItem(R.id.action_stylist_delete).setVisible(true);
        menu.findItem(R.id.action_stylist_edit).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.action_stylist_delete:
                // The dialog receives the provider role id and the stylist's provider id, which
                // identify the stylist to delete.
                FragmentManager manager=getFragmentManager();
                DeleteAlertDialogFragment fragment= DeleteAlertDialogFragment.newInstance(
                        User.getInstance().getSelectedProviderRole().getId(),
                        stylistResult.getProviderId());
                fragment.show(manager,"delete_dialog");
                return super.onOptionsItemSelected(menuItem);
            case R.id.action_stylist_edit:
                // Copies the current stylist record into the edit form. The raw ArrayList casts
                // require each list to be an ArrayList at runtime. Celebrities are copied only
                // when non-empty, and the image URL is the first stylist image's normal URL or
                // null. NewStylistFragment replaces the container on the back stack, so Back
                // returns here.
                StylistInformationVO informationVO=new StylistInformationVO();
                informationVO.setName(stylistResult.getName());
                informationVO.setDesignation(stylistResult.getDesignation());
                informationVO.setCategory((ArrayList) stylistResult.getSpecialityCategory());
                informationVO.setGenderPreferred(stylistResult.getGenderPreferred());
                informationVO.setGender(stylistResult.getGender());
                informationVO.setSlots((ArrayList) stylistResult.getStylistScheduleList());
                informationVO.setEmail(stylistResult.getEmail());
                informationVO.setMobile((ArrayList) stylistResult.getPhone());
                informationVO.setCertificates((ArrayList) stylistResult.getDegrees());
                if(stylistResult.getCelebrities()!=null && stylistResult.getCelebrities().size()>0)
                informationVO.setCelebrities((ArrayList) stylistResult.getCelebrities());
                informationVO.setInterests((ArrayList) stylistResult.getInterests());
                // The size check guards the get(0) used for logging.
                if(stylistResult.getInterests()!=null && stylistResult.getInterests().size()!=0)
                Log.d("Tag",informationVO.getInterests().get(0));
                informationVO.setStylistId(stylistResult.getProviderId());

                if(stylistResult.getStylistImages()!=null && stylistResult.getStylistImages().size()>0)
                informationVO.setImageUrl(stylistResult.getStylistImages().get(0).getNormalImage().getImageUrl());
                else
                    informationVO.setImageUrl(null);
                NewStylistFragment stylistFragment =NewStylistFragment.newInstance(informationVO,stylistResult);
                FragmentTransaction fragmentTransaction= getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, stylistFragment, "ProfileFragment").addToBackStack("fragment");
                fragmentTransaction.commit();

                return true;
            case R.id.home:
                // Popping with a null name and the inclusive flag clears the whole back stack.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Both checks are null-guarded, but the cast still requires the host to be an
     * AppCompatActivity.
     */
    private void customizeToolbar(Activity activity) {
        if ( activity != null) {
            ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
            if (ab != null) {
                ab.show();
                ab.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * After a delete, tells a listening activity that the stylist list changed, shows the server
     * message, and pops back through the first back-stack entry inclusively, clearing the stack;
     * this requires at least one entry.
     */
    public void onEvent(DeleteStylistCallback stylistCallback){
        if(getActivity() instanceof StylistChangedListener) {
            ((StylistChangedListener) getActivity()).onStylistChanged();
        }
        showToast(stylistCallback.getMessage());
        getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(0).getId(),FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Implemented by host activities that track stylist changes; this fragment only calls
     * onStylistChanged.
     */
    public interface  StylistChangedListener {
        public void onStylistChanged();
        public boolean hasStylistChanged();
        public void resetStylistChanged();
    }
}
