/*
 * Shows a dialog listing the appointments for one timestamp, optionally narrowed to one stylist,
 * loaded page by page through ServiceDelegate.listAppointments. The factory methods pack the
 * options into the arguments bundle, and onCreate unpacks them. onStart then requests page 1, and
 * each AppointmentsListCallback passed to onEvent either starts a new list or appends to the
 * current one. The scroll listener built in onCreateDialog asks for further pages while the last
 * response reported a next page. Pressing OK hands the number of rows loaded to the static
 * DialogListener and dismisses the dialog.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.appointments.AppointmentsListCallback;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.adapters.AppointmentListAdapter;
import com.zenneria.ssa.ui.adapters.EndlessRecyclerOnScrollListener;
import com.zenneria.ssa.ui.adapters.StylistCustomComponentDialogAdapter;
import com.zenneria.ssa.ui.widgets.SimpleDividerItemDecoration;

import java.util.ArrayList;

/**
 * Dialog listing the appointments on a particular date, optionally for a selected stylist.
 */
public class AppointmentDetailsDialogFragment extends BaseFragment {

    String GROUP = "ongoing";

    boolean isFromStylistPlanner;
    long appointmentTimestamp;
    boolean considerTime;


    TextView noAppointmentsTextView;//No Appointments
    RecyclerView allAppointments;


    //Bundle Args
    private static final String BOOLEANLABEL ="Book through stylist";
    private static final String STYLISTIDLABEL ="Stylist Id";
    private static final String STYLISTNAMELABEL ="Stylist Name";
    private static final String ARGUMENT_CONSIDER_TIME = "CONSIDER_TIME";
    private static final String ARGUMENT_TIMESTAMP = "TIMESTAMP";

    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private boolean hasNextPage = false;

    private AppointmentListAdapter appointmentListAdapter;
    /**
     * Static, so one listener is shared by every instance: each newInstance call replaces it, and
     * the OK button of any open dialog reports to the most recently supplied listener.
     */
    static DialogListener myDialogListener;
    String stylistId;
    String stylistName;
    ArrayList<GetAppointmentsRealData> getAppointmentsRealDatas;

    StylistCustomComponentDialogAdapter adapter;


    /**
     * Stores no stylist keys, so if isFromStylistPlanner is true here, onCreate reads a null
     * stylistId and the request carries no stylist filter.
     */
    static AppointmentDetailsDialogFragment newInstance(boolean isFromStylistPlanner, long appointmentTimestamp,boolean considerTime,DialogListener dialogListener) {
        myDialogListener = dialogListener;
        AppointmentDetailsDialogFragment f = new AppointmentDetailsDialogFragment();
        // Supply bundle input as an argument.
        Bundle args = new Bundle();
        args.putBoolean(BOOLEANLABEL, isFromStylistPlanner);
        args.putLong(ARGUMENT_TIMESTAMP, appointmentTimestamp);
        args.putBoolean(ARGUMENT_CONSIDER_TIME,considerTime);
        f.setArguments(args);
        return f;
    }


    /**
     * Like the other factory, but also stores the stylist id and name; onCreate picks them up only
     * when isfromStylistPlanner is true.
     */
    static AppointmentDetailsDialogFragment newInstance(boolean isfromStylistPlanner, String stylistId, String stylistName, long appointmentTimestamp,boolean considerTime,DialogListener dialogListener) {
        myDialogListener = dialogListener;
        AppointmentDetailsDialogFragment f = new AppointmentDetailsDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(BOOLEANLABEL, isfromStylistPlanner);
        args.putString(STYLISTIDLABEL, stylistId);
        args.putString(STYLISTNAMELABEL, stylistName);
        args.putLong(ARGUMENT_TIMESTAMP, appointmentTimestamp);
        args.putBoolean(ARGUMENT_CONSIDER_TIME,considerTime);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Bundle getters return false or 0 for a missing key.
        isFromStylistPlanner = args.getBoolean(BOOLEANLABEL);
        appointmentTimestamp = args.getLong(ARGUMENT_TIMESTAMP);
        considerTime = args.getBoolean(ARGUMENT_CONSIDER_TIME);
        if (isFromStylistPlanner){
            stylistId = args.getString(STYLISTIDLABEL);
            stylistName = args.getString(STYLISTNAMELABEL);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        ////REST CALL
        getAppointmentsRealDatas = null;
        // The list was just set to null, so onEvent treats the next response as a fresh first page
        // and builds a new adapter; every start therefore reloads from page 1.
        if (isFromStylistPlanner){
            // Requests page 1 with the stylist id as the filter; the non-stylist branch below
            // sends null in its place.
            ServiceDelegate.getInstance(endpoint).listAppointments(User.getInstance().getSelectedProviderRole().getId(),1, stylistId,null, appointmentTimestamp,considerTime);
        } else{
            ServiceDelegate.getInstance(endpoint).listAppointments(User.getInstance().getSelectedProviderRole().getId(),1, null,null, appointmentTimestamp,considerTime);
        }
    }

    RecyclerView apptListRecyclerView;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.appointment_list_page_fragment, null,false);
        apptListRecyclerView = (RecyclerView) view
                .findViewById(R.id.appoint_tab_recview);
        noAppointmentsTextView = (TextView)view.findViewById(R.id.txt_no_appointments);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        apptListRecyclerView.setLayoutManager(linearLayoutManager);
        apptListRecyclerView.setHasFixedSize(true);
        apptListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        apptListRecyclerView.setVisibility(View.VISIBLE);
        // onLoadMore passes the page number it receives straight to getPage, but only while the
        // last response said another page exists, so scrolling past the final page sends nothing.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int current_page) {

                if(hasNextPage){

                    getPage(current_page);


                }

            }
        };
        apptListRecyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        // Reuses an adapter kept from an earlier dialog view, so rows already loaded show at once.
        if(appointmentListAdapter!=null)
            apptListRecyclerView.setAdapter(appointmentListAdapter);
        apptListRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));


        builder.setView(view)
                // Add action buttons
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Reports the count of rows loaded across all pages, or 0 if no response
                        // has arrived yet.
                        if(myDialogListener!=null)
                        myDialogListener.getDialogData(getAppointmentsRealDatas != null ? getAppointmentsRealDatas.size() : 0);
                        getDialog().dismiss();
                    }
                });
        return builder.create();
    }

    public interface DialogListener {
        void getDialogData(int dialogData);
    }


    /**
     * Example: page 1 returns 10 rows with a next page. The list was null, so it becomes that
     * response list and a new adapter is built. Scrolling then requests page 2, whose 10 rows are
     * appended to the same list (20 rows), and the adapter is only notified.
     */
    public void onEvent(AppointmentsListCallback appointmentsListCallback) {

        ////If there is data already in the list
        boolean firstPage = getAppointmentsRealDatas == null;

        if (getAppointmentsRealDatas != null){

            // Ends the scroll listener's loading state so the next scroll to the bottom can
            // trigger another request.
            endlessRecyclerOnScrollListener.setLoading(false);
            getAppointmentsRealDatas.addAll(appointmentsListCallback.getAppointmentsListData().getAppointmentsListResult().getAppointments());

        }
        else{
            getAppointmentsRealDatas = appointmentsListCallback.getAppointmentsListData().getAppointmentsListResult().getAppointments();
        }

        // Read from each response's metadata; it gates the onLoadMore requests.
        hasNextPage = appointmentsListCallback.getAppointmentsListData().getAppointmentsListResult().getAppointmentMetaData().isNextPage();

        // An empty result shows the no-appointments text, and no adapter is created or notified.
        if(getAppointmentsRealDatas.size()==0){
            apptListRecyclerView.setVisibility(View.VISIBLE);
            noAppointmentsTextView.setVisibility(View.VISIBLE);
        }
        else {
            apptListRecyclerView.setVisibility(View.VISIBLE);
            noAppointmentsTextView.setVisibility(View.GONE);
            // The adapter is built around the list object of the first page. Later pages are appended
            // to that same object, so notifying is enough.
            if (appointmentListAdapter == null || firstPage) {
                appointmentListAdapter = new AppointmentListAdapter(getActivity(), getAppointmentsRealDatas, getFragmentManager());
                appointmentListAdapter.setShowOverFlowDialogTrigger(false);
                apptListRecyclerView.setAdapter(appointmentListAdapter);
            }
            appointmentListAdapter.setHasNextPage(hasNextPage);
            appointmentListAdapter.notifyDataSetChanged();
        }




    }

    private void getPage(int pageNumber){
        if (isFromStylistPlanner){
            ServiceDelegate.getInstance(endpoint).listAppointments(User.getInstance().getSelectedProviderRole().getId(),pageNumber, stylistId,null,appointmentTimestamp,considerTime);
        }else {
            ServiceDelegate.getInstance(endpoint).listAppointments(User.getInstance().getSelectedProviderRole().getId(),pageNumber, null,null,appointmentTimestamp,considerTime);
        }
        // Marks the adapter as expecting more rows right after sending the request; the next
        // onEvent overwrites this with the response's own flag.
        appointmentListAdapter.setHasNextPage(true);
    }


}
