/*
 * Binds a list of appointment records into a RecyclerView, with an optional trailing progress row
 * while more pages may follow, and turns each row's overflow button into a popup of appointment
 * actions. onBindViewHolder fills each row and wires the overflow button to showPopupMenu, which
 * builds the menu from the record's can* flags and sends the chosen item to onPopupMenuItemClick.
 * That method logs an analytics event and then does one of four things: it calls ServiceDelegate
 * at once, asks for confirmation through confirmAppointmentUpdate, hands rejection to a listener,
 * or swaps in an AppointmentSummaryFragment. The context used for dialogs, popups, image loads and
 * BaseActivity casts is the field captured in onCreateViewHolder, so menu actions rely on a holder
 * having been created first.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.models.customer_appointments.ReasonGroups;
import com.zenneria.ssa.models.customer_appointments.Reasons;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.fragments.AppointmentSummaryFragment;
import com.zenneria.ssa.ui.widgets.IconTextView;
import com.zenneria.ssa.ui.widgets.ZenneriaCircularImageView;
import com.zenneria.ssa.ui.widgets.ZenneriaPopupMenu;
import com.zenneria.ssa.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AppointmentListAdapter extends RecyclerView.Adapter {

    /**
     * Set only in onCreateViewHolder from the parent's context, not in the constructor, so it is
     * null until the first holder is created; onBindViewHolder checks it before loading images.
     * The action code casts it to BaseActivity, so the hosting context must be one.
     */
    Context mContext;
    /**
     * Starts true, so a new adapter shows a progress row after the data until the owner calls
     * setHasNextPage(false).
     */
    private boolean hasNextPage = true;
    ArrayList<GetAppointmentsRealData> getAppointmentsRealData;
    FragmentManager fragmentManager;
    OnAppointmentClickListener mAppointmentClickListener;
    private String endpoint;
    private static final String TAG = "Appointment";

    /**
     * Shared by every holder: each ViewHolder constructor overwrites it with its own row's
     * container and attaches the click listener at once, so afterwards it only points at the most
     * recently created row.
     */
    LinearLayout textContainer;
    OnRejectAppointmentClickListenter onRejectAppointmentClickListenter;
    ArrayList<ReasonGroups> reasonGroupsArrayList;

    /**
     * Row types returned by getItemViewType: data rows use VIEW_ITEM, and the extra trailing row
     * uses VIEW_PROGRESS.
     */
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_PROGRESS = 1;
    /**
     * When false, the overflow button stays hidden on every row even if the appointment allows
     * actions; only rows bound after the change pick it up.
     */
    private boolean showOverFlowDialogTrigger = true;


    /**
     * Receives the appointment at the tapped row's current adapter position when the row's text
     * area is tapped.
     */
    public interface OnAppointmentClickListener {
        void OnAppointmentClick(GetAppointmentsRealData selectedItem);
    }

    /**
     * Receives the appointment code and the reasons of the first reason group, only when reject is
     * chosen and that group's action is "reject".
     */
    public interface OnRejectAppointmentClickListenter {
        void OnRejectButtonClick(String appointmentCode, ArrayList<Reasons> reason);
    }

    public void setShowOverFlowDialogTrigger(boolean showOverFlowDialogTrigger) {
        this.showOverFlowDialogTrigger = showOverFlowDialogTrigger;
    }

    /**
     * getItemCount reflects the new value at once, but RecyclerView only adds or drops the footer
     * row after the adapter is notified of the change.
     */
    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public boolean getHasNextPage() {
        return hasNextPage;
    }

    /**
     * Passes no click or reject listeners and no reason groups, so row taps do nothing and reject
     * falls back to the confirmation dialog.
     */
    public AppointmentListAdapter(Context mContext, ArrayList<GetAppointmentsRealData> getAppointmentsRealData, FragmentManager fragmentManager) {
        this(mContext, getAppointmentsRealData, fragmentManager, null, null, null);
    }

    /**
     * The list is stored by reference, so changes the caller makes to it appear here once the
     * adapter is notified. The endpoint is read once from preferences and reused for every
     * ServiceDelegate call.
     */
    public AppointmentListAdapter(Context mContext, ArrayList<GetAppointmentsRealData> getAppointmentsRealData, FragmentManager fragmentManager, OnAppointmentClickListener onAppointmentClickListener, OnRejectAppointmentClickListenter onRejectAppointmentClickListenter, ArrayList<ReasonGroups> reasonGroupseArrayList) {
        this.getAppointmentsRealData = getAppointmentsRealData;
        this.fragmentManager = fragmentManager;
        this.mAppointmentClickListener = onAppointmentClickListener;
        this.onRejectAppointmentClickListenter = onRejectAppointmentClickListenter;
        this.reasonGroupsArrayList = reasonGroupseArrayList;
        endpoint = PrefUtils.getEndpoint(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Captured on every call so that later dialogs, popup menus and image loads use the
        // RecyclerView's context.
        mContext = parent.getContext();

        if (viewType == VIEW_ITEM) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.appointment_list_item, parent, false);
            vh = new ViewHolder(view);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.recycler_progressbar_item, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Only data rows reach this branch, because getItemViewType gives VIEW_ITEM just for
            // positions below the list size, so this index is in range.
            final GetAppointmentsRealData getAppointmentsRealDataItem = getAppointmentsRealData.get(position);
            //Set Customer name
            ((ViewHolder) holder).customerName.setText(getAppointmentsRealDataItem.getCustomerFirstName() + " " + getAppointmentsRealDataItem.getCustomerLastName());
            // Each text view is set in both branches because holders are recycled, and a view left
            // unset would keep the previous appointment's text.
            if(getAppointmentsRealDataItem.getCustomerPhone() != null)
            ((ViewHolder) holder).customerPhone.setText(getAppointmentsRealDataItem.getCustomerPhone());
            else
            ((ViewHolder) holder).customerPhone.setText("");
            // Display names are joined with ", ": services named "Cut" and "Color" show as "Cut,
            // Color", and a null services list gives an empty line.
            if (getAppointmentsRealDataItem.getServices() != null) {
                //Set customer services
                String[] services = new String[getAppointmentsRealDataItem.getServices().size()];
                for (int i = 0; i < getAppointmentsRealDataItem.getServices().size(); i++) {
                    //service_display_name
                    services[i] = getAppointmentsRealDataItem.getServices().get(i).getServiceDisplayName();
                }

                ((ViewHolder) holder).customerServices.setText(TextUtils.join(", ", services));
            } else {
                ((ViewHolder) holder).customerServices.setText("");
            }

            if(getAppointmentsRealDataItem.isPriveMember()){
                ((ViewHolder) holder).rlMember.setVisibility(View.VISIBLE);
                // Notes show only when not null, not empty and not the string "false" in any
                // letter case; for example "FALSE" clears the text.
                if(getAppointmentsRealDataItem.getCustomerNotes() != null && !getAppointmentsRealDataItem.getCustomerNotes().equalsIgnoreCase("false") && !getAppointmentsRealDataItem.getCustomerNotes().equalsIgnoreCase(""))
                    ((ViewHolder) holder).tvMemberNotes.setText(getAppointmentsRealDataItem.getCustomerNotes());
                else
                    ((ViewHolder) holder).tvMemberNotes.setText("");
            }else{
                ((ViewHolder) holder).rlMember.setVisibility(View.GONE);
            }

            //Set Customer Status
            ((ViewHolder) holder).status.setText(getAppointmentsRealDataItem.getStatusText());

            //Set appointment time and date
            ((ViewHolder) holder).dateTime.setText(getAppointmentsRealDataItem.getDisplayTime() + " " + getAppointmentsRealDataItem.getDisplayDate());

            ((ViewHolder) holder).apptOverflowDialogTrigger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupMenu(getAppointmentsRealDataItem, v);
                }
            });
            //Set customer image
            if (mContext != null) {
                // Only the first image entry's normal image URL is loaded, with the profile
                // placeholder shown while it loads.
                if (getAppointmentsRealDataItem.getImageResponse() != null && !getAppointmentsRealDataItem.getImageResponse().isEmpty()) {
                    Picasso.with(mContext).load(getAppointmentsRealDataItem.getImageResponse().get(0).getNormalImage().getImageUrl())
                            .placeholder(R.drawable.placeholder_profile)
                            .into(((ViewHolder) holder).customerImage);
                } else {
                    // Cancelling any pending Picasso request keeps an earlier load for this
                    // recycled view from replacing the placeholder after it is set.
                    Picasso.with(mContext).cancelRequest(((ViewHolder) holder).customerImage);
                    ((ViewHolder) holder).customerImage.setImageResource(R.drawable.placeholder_profile);
                }
            }
            // The button shows only when at least one of these seven flags is true and
            // showOverFlowDialogTrigger is set; canUpdate is not part of this test, though the
            // popup offers an edit item for it.
            if (getAppointmentsRealDataItem.canAccept() || getAppointmentsRealDataItem.canCancel() || getAppointmentsRealDataItem.canCheckout() || getAppointmentsRealDataItem.canMarkArrived() || getAppointmentsRealDataItem.canMarkNoShow() || getAppointmentsRealDataItem.canReject() || getAppointmentsRealDataItem.canReschedule()) {
                if (showOverFlowDialogTrigger) {
                    ((ViewHolder) holder).apptOverflowDialogTrigger.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).apptOverflowDialogTrigger.setVisibility(View.GONE);
                }
            } else {
                ((ViewHolder) holder).apptOverflowDialogTrigger.setVisibility(View.GONE);
            }

            // A null value hides the pending label; an empty string still leaves it visible with
            // no text.
            if (getAppointmentsRealDataItem.getPendingText() != null) {
                ((ViewHolder) holder).apptPendingText.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).apptPendingText.setText(getAppointmentsRealDataItem.getPendingText());
            } else {
                ((ViewHolder) holder).apptPendingText.setVisibility(View.GONE);
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Example: 10 appointments with hasNextPage true give a count of 11; positions 0 to 9 are
        // VIEW_ITEM and position 10 is VIEW_PROGRESS.
        return getAppointmentsRealData.size() > position ? VIEW_ITEM : VIEW_PROGRESS;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the progress footer, so an empty list with a next page shows only the
        // spinner.
        return hasNextPage ? getAppointmentsRealData.size() + 1 : getAppointmentsRealData.size();
    }

    /**
     * Declared as an inner class so it reads the adapter's list, click listener and textContainer
     * directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ZenneriaCircularImageView customerImage;
        TextView customerName, customerServices, status, customerPhone, dateTime;
        IconTextView apptOverflowDialogTrigger;
        RelativeLayout rlMember;
        ImageView ivMemberLogo;
        TextView tvMemberNotes;
        TextView apptPendingText;

        public ViewHolder(View itemView) {
            super(itemView);
            customerImage = (ZenneriaCircularImageView) itemView.findViewById(R.id.appoint_customer_pic);
            customerName = (TextView) itemView.findViewById(R.id.customer_name_tv);
            customerServices = (TextView) itemView.findViewById(R.id.appoint_services_tv);
            status = (TextView) itemView.findViewById(R.id.appoint_status_tv);
            customerPhone = (TextView) itemView.findViewById(R.id.appointment_customer_phone_textview);
            dateTime = (TextView) itemView.findViewById(R.id.appoint_date_time_textview);
            apptOverflowDialogTrigger = (IconTextView) itemView.findViewById(R.id.dots_ictv);
            textContainer = (LinearLayout) itemView.findViewById(R.id.text_container_appoint);
            rlMember = (RelativeLayout) itemView.findViewById(R.id.rl_member);
            ivMemberLogo = (ImageView) itemView.findViewById(R.id.iv_memver_logo);
            tvMemberNotes = (TextView) itemView.findViewById(R.id.tv_member_notes);
            apptPendingText = (TextView) itemView.findViewById(R.id.appoint_pending_text);
            // Only the text container takes row clicks; the overflow button gets its own listener
            // each time the row is bound.
            textContainer.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_container_appoint:
                    if (getAppointmentsRealData != null) {
                        // The position is read at click time rather than captured at bind time, so
                        // inserts or removals after binding still map to the right item;
                        // NO_POSITION means the row is being removed or not yet laid out, and the
                        // tap is ignored.
                        int position = getAdapterPosition();
                        if (mAppointmentClickListener != null && position != RecyclerView.NO_POSITION) {
                            mAppointmentClickListener.OnAppointmentClick(getAppointmentsRealData.get(position));
                        }
                    }
                    break;
            }
        }
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.recycler_progressbar);
        }
    }

    /**
     * Shows an alert with an OK button running onClickListener and a Cancel button running
     * onCancelListener, built on mContext, which must already have been set by onCreateViewHolder.
     */
    private void confirmAppointmentUpdate(String title, String message, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onCancelListener) {
        AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
        adb.setTitle(title);
        adb.setMessage(message);
        adb.setIcon(android.R.drawable.ic_dialog_alert);
        adb.setPositiveButton("OK", onClickListener);
        adb.setNegativeButton("Cancel", onCancelListener);
        adb.show();

    }

    /**
     * The default Cancel action only cancels the dialog, so nothing else happens when the user
     * declines.
     */
    private void confirmAppointmentUpdate(String title, String message, DialogInterface.OnClickListener onClickListener) {
        confirmAppointmentUpdate(title, message, onClickListener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
    }

    /**
     * Returns true for each handled menu id and false for any other. Every handled case except
     * update first sends an analytics event through the hosting BaseActivity. Accept and
     * mark-arrived call ServiceDelegate right away without confirmation; reject, cancel, no-show
     * and reschedule wait for OK in a dialog.
     */
    private boolean onPopupMenuItemClick(MenuItem item, final GetAppointmentsRealData appointment) {
        HitBuilders.EventBuilder builder;
        switch (item.getItemId()) {
            case R.id.appointment_menu_accept:
                builder = new HitBuilders.EventBuilder().setCategory(TAG).setAction("Accept").setLabel("Confirm Zenneria Appointment");
                ((BaseActivity) mContext).sendEventDataToGA(TAG, builder);
                // The call uses the selected provider role id from the User singleton and the
                // appointment's code; a progress dialog is shown right after the request is
                // issued.
                ServiceDelegate.getInstance(endpoint).acceptAppointment(User.getInstance().getSelectedProviderRole().getId(), appointment.getAppointmentCode(), "salons-spas");
                ((BaseActivity) mContext).showProgressDialog("Loading..", false);
                return true;

            case R.id.appointment_menu_reject:
                builder = new HitBuilders.EventBuilder().setCategory(TAG).setAction("Reject").setLabel("Reject Zenneria Appointment");
                ((BaseActivity) mContext).sendEventDataToGA(TAG, builder);

                // When reason groups were supplied, this path always ends by returning true, and
                // the confirmation dialog below runs only when the list is null. For example, an
                // empty list, or a first group whose action is not "reject", makes the item do
                // nothing.
                if(reasonGroupsArrayList != null){
                    // Only the first group is examined, and the listener must be set for anything
                    // to happen.
                    if(reasonGroupsArrayList.size() > 0 && reasonGroupsArrayList.get(0).getAction().equalsIgnoreCase("reject") && onRejectAppointmentClickListenter != null) {
                        ArrayList<Reasons> reasonsList = new ArrayList<>();
                        reasonsList = reasonGroupsArrayList.get(0).getReasons();
                        onRejectAppointmentClickListenter.OnRejectButtonClick(appointment.getAppointmentCode(), reasonsList);
                    }
                    return true;
                }
                confirmAppointmentUpdate("Reject this appointment?",
                        "Are you sure you wish to reject this appointment?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The reject call runs only after OK; the confirmation dialog is
                                // dismissed and then the progress dialog is shown.
                                ServiceDelegate.getInstance(endpoint).rejectAppointment(User.getInstance().getSelectedProviderRole().getId(), appointment.getAppointmentCode(), "salons-spas");
                                dialog.dismiss();
                                ((BaseActivity) mContext).showProgressDialog("Loading..", false);
                            }
                        });
                return true;
            case R.id.appointment_menu_reschedule:
                builder = new HitBuilders.EventBuilder().setCategory(TAG).setAction("Reschedule").setLabel("Reschedule Appointment");
                ((BaseActivity) mContext).sendEventDataToGA(TAG, builder);

                confirmAppointmentUpdate("Reschedule this appointment?",
                        "Are you sure you wish to reschedule this appointment? Please make sure that you have confirmed the change with the customer.",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After confirmation the summary fragment replaces whatever is in
                                // R.id.container and the transaction goes on the back stack, so
                                // Back returns to the list.
                                fragmentManager.beginTransaction().replace(R.id.container, AppointmentSummaryFragment.newInstance(null, appointment, null, 0, null, null, true, false,
                                        false, true, true, false, false, mContext.getString(R.string.action_title_appointment_reschedule_fragment), false, "page_reschedule")).addToBackStack(null).commit();
                                dialog.dismiss();
                            }
                        });
                return true;
            case R.id.appointment_menu_cancel:
                builder = new HitBuilders.EventBuilder().setCategory(TAG).setAction("Cancel").setLabel("Cancel Appointment");
                ((BaseActivity) mContext).sendEventDataToGA(TAG, builder);

                confirmAppointmentUpdate("Cancel this appointment?",
                        "Are you sure you wish to cancel this appointment?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ServiceDelegate.getInstance(endpoint).cancelAppointment(User.getInstance().getSelectedProviderRole().getId(), appointment.getAppointmentCode(), "salons-spas");
                                dialog.dismiss();
                                ((BaseActivity) mContext).showProgressDialog("Loading..", false);
                            }
                        });
                return true;
            case R.id.appointment_menu_no_show:
                builder = new HitBuilders.EventBuilder().setCategory(TAG).setAction("No Show").setLabel("Mark Noshow");
                ((BaseActivity) mContext).sendEventDataToGA(TAG, builder);

                confirmAppointmentUpdate("Customer Noshow ? ",
                        "Are you sure you wish to mark this appointment as no-show?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ServiceDelegate.getInstance(endpoint).markNoShowForAppointment(User.getInstance().getSelectedProviderRole().getId(), appointment.getAppointmentCode(), "salons-spas");
                                dialog.dismiss();
                                ((BaseActivity) mContext).showProgressDialog("Loading..", false);
                            }
                        });
                return true;
            case R.id.appointment_menu_arrived:
                builder = new HitBuilders.EventBuilder().setCategory(TAG).setAction("Check In").setLabel("Mark Arrived");
                ((BaseActivity) mContext).sendEventDataToGA(TAG, builder);

                ServiceDelegate.getInstance(endpoint).markArrivedForAppointment(User.getInstance().getSelectedProviderRole().getId(), appointment.getAppointmentCode(), "salons-spas");
                ((BaseActivity) mContext).showProgressDialog("Loading..", false);
                return true;
            case R.id.appointment_menu_update:
                // Edit opens the same fragment directly, with no confirmation dialog and no
                // analytics event.
                fragmentManager.beginTransaction().replace(R.id.container, AppointmentSummaryFragment.newInstance(null, appointment, null, 0, null, null, true, true,
                        false, true, false, true, false, mContext.getString(R.string.action_title_appointment_edit_fragment), false, "page_edit")).addToBackStack(null).commit();
                return true;
            case R.id.appointment_menu_checkout:
                builder = new HitBuilders.EventBuilder().setCategory(TAG).setAction("CheckOut").setLabel("Check Out Appointment");
                ((BaseActivity) mContext).sendEventDataToGA(TAG, builder);

                // Checkout logs its event and then opens the fragment at once, without a
                // confirmation dialog.
                fragmentManager.beginTransaction().replace(R.id.container,
                        AppointmentSummaryFragment.newInstance(null, appointment,
                                null, 0, null, null, true, true,
                                true, false, false, true, false,
                                mContext.getString(R.string.action_title_appointment_checkout_fragment), true, "page_checkout")).addToBackStack(null).commit();
                return true;
            default:
                return false;
        }
    }

    /**
     * Each of the eight actions either gets an icon in iconsMap or has its id added to
     * hiddenItemIds, never both, so the menu shows exactly the actions the appointment allows.
     * Reject and cancel use the same icon.
     */
    private void showPopupMenu(final GetAppointmentsRealData appointment, View v) {
        HashMap<Integer, Drawable> iconsMap = new HashMap<>();
        ArrayList<Integer> hiddenItemIds = new ArrayList<>();

        if (appointment.canAccept()) {
            iconsMap.put(R.id.appointment_menu_accept, mContext.getResources().getDrawable(R.drawable.ic_accept));
        } else {
            hiddenItemIds.add(R.id.appointment_menu_accept);
        }
        if (appointment.canReject()) {
            iconsMap.put(R.id.appointment_menu_reject, mContext.getResources().getDrawable(R.drawable.ic_cancel));
        } else {
            hiddenItemIds.add(R.id.appointment_menu_reject);
        }
        if (appointment.canReschedule()) {
            iconsMap.put(R.id.appointment_menu_reschedule, mContext.getResources().getDrawable(R.drawable.ic_reschedule));
        } else {
            hiddenItemIds.add(R.id.appointment_menu_reschedule);
        }
        if (appointment.canCancel()) {
            iconsMap.put(R.id.appointment_menu_cancel, mContext.getResources().getDrawable(R.drawable.ic_cancel));
        } else {
            hiddenItemIds.add(R.id.appointment_menu_cancel);
        }
        if (appointment.canMarkNoShow()) {
            iconsMap.put(R.id.appointment_menu_no_show, mContext.getResources().getDrawable(R.drawable.ic_noshow));
        } else {
            hiddenItemIds.add(R.id.appointment_menu_no_show);
        }
        if (appointment.canMarkArrived()) {
            iconsMap.put(R.id.appointment_menu_arrived, mContext.getResources().getDrawable(R.drawable.ic_arrived));
        } else {
            hiddenItemIds.add(R.id.appointment_menu_arrived);
        }
        if (appointment.canCheckout()) {
            iconsMap.put(R.id.appointment_menu_checkout, mContext.getResources().getDrawable(R.drawable.ic_checkout));
        } else {
            hiddenItemIds.add(R.id.appointment_menu_checkout);
        }
        if (appointment.canUpdate()) {
            iconsMap.put(R.id.appointment_menu_update, mContext.getResources().getDrawable(R.drawable.ic_edit_cust));
        } else {
            hiddenItemIds.add(R.id.appointment_menu_update);
        }

        // The menu is inflated from the appointment action menu resource and anchored at the
        // tapped overflow button.
        ZenneriaPopupMenu zenneriaPopupMenu = new ZenneriaPopupMenu(mContext, v, R.menu.appointment_action_popup_menu, iconsMap, hiddenItemIds);
        zenneriaPopupMenu.setOnMenuItemClickListener(new ZenneriaPopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The appointment captured when the row was bound, not the row's current position,
                // is the one the chosen action works on.
                return onPopupMenuItemClick(item, appointment);
            }

        });
        zenneriaPopupMenu.show();
    }
}
