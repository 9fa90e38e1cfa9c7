/*
 * Drives a RecyclerView of appointment cards for a salon, with an empty-state card and a loading
 * card as well. The held list and the hasNextPage flag decide the row count and each row's view
 * type. The view type is a layout resource id, which onCreateViewHolder inflates into one of three
 * holders. onBindViewHolder fills appointment cards from GetAppointmentsRealData and uses
 * groupText to choose the button set. Taps on a card go back through
 * NewAppointmentListClickListener with the adapter position, groupText and the id of the tapped
 * control. lastPosition limits the slide-up animation, and detached rows have their animation
 * cleared.
 */
package com.zenneria.ssa.ui.adapters;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.customer_appointments.GetAppointmentsRealData;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaApplication;

import java.util.ArrayList;

public class NewAppointmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Source of the rows. It may be null or empty, and then getItemCount and getItemViewType fall
     * back to a single empty-state row.
     */
    private ArrayList<GetAppointmentsRealData> appointmentsList;
    private NewAppointmentListClickListener newAppointmentListClickListener;
    /**
     * When true, the last index of a non-empty list is given the progress-card view type instead
     * of an appointment card.
     */
    boolean hasNextPage = false;
    /**
     * Must be non-null, because onBindViewHolder and the row click call equalsIgnoreCase on it. It
     * picks pending, confirmed or done buttons and is passed to the listener as the tab.
     */
    private String groupText = "";
    /**
     * Highest position animated so far. It starts at -1 so that position 0 qualifies on its first
     * bind.
     */
    private int lastPosition = -1;

    public NewAppointmentListAdapter(ArrayList<GetAppointmentsRealData> appointmentsList, NewAppointmentListClickListener newAppointmentListClickListener, boolean hasNextPage, String groupText) {
        this.appointmentsList = appointmentsList;
        this.newAppointmentListClickListener = newAppointmentListClickListener;
        this.hasNextPage = hasNextPage;
        this.groupText = groupText;
    }

    /**
     * Swaps in the given list reference and flag, then calls notifyDataSetChanged so every row is
     * rebound from the new list. lastPosition is kept, so only rows past the old highest index
     * animate.
     */
    public void addMoreAppointments(ArrayList<GetAppointmentsRealData> appointmentsList, String groupText, Boolean hasNextPage) {
        this.appointmentsList = appointmentsList;
        this.hasNextPage = hasNextPage;
        notifyDataSetChanged();
    }

    /**
     * Changes only the flag and notifies nothing, so view types already laid out stay as they are
     * until the next notify or rebind.
     */
    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * viewType is the layout id returned by getItemViewType, so each branch inflates that same
     * layout and wraps it in the matching holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == R.layout.new_appointment_list_item) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_appointment_list_item, parent, false);
            holder = new ViewHolderLIST(view);
        } else if (viewType == R.layout.new_offer_empty_state) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_offer_empty_state, parent, false);
            holder = new ViewHolderEMPTY(view);
        } else if (viewType == R.layout.card_progress_bar) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_progress_bar, parent, false);
            holder = new ProgressViewHolder(view);
        } else {
            // Any unrecognised view type still gets an empty-state card, so the method never
            // returns null.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_offer_empty_state, parent, false);
            holder = new ViewHolderEMPTY(view);
        }
        return holder;
    }

    /**
     * Holders are recycled, so every optional view is shown or hidden explicitly in both branches.
     * Otherwise a card could keep the state of an earlier appointment.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mholder, final int position) {
        if (mholder instanceof ViewHolderLIST) {
            // The index check also covers the progress row, which sits at a valid index but uses a
            // different holder.
            if (appointmentsList != null && appointmentsList.size() > position) {
                final GetAppointmentsRealData getAppointmentsRealData = appointmentsList.get(position);
                if (getAppointmentsRealData != null) {
                    // isVisible swaps the two mutually exclusive sections: the confirmation block
                    // or the pending booking details.
                    if (getAppointmentsRealData.isVisible()) {
                        ((ViewHolderLIST) mholder).llBookingConfirmation.setVisibility(View.VISIBLE);
                        ((ViewHolderLIST) mholder).rlPendingBookingDetails.setVisibility(View.GONE);
                    } else {
                        ((ViewHolderLIST) mholder).llBookingConfirmation.setVisibility(View.GONE);
                        ((ViewHolderLIST) mholder).rlPendingBookingDetails.setVisibility(View.VISIBLE);
                    }

                    if (getAppointmentsRealData.isPriveMember()) {
                        ((ViewHolderLIST) mholder).rlZootyFavCustomer.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolderLIST) mholder).rlZootyFavCustomer.setVisibility(View.GONE);
                    }
                    // A blank or invalid membership name falls back to a fixed label on the badge.
                    if (AppUtils.isStringDataValid(getAppointmentsRealData.getMembershipName())) {
                        ((ViewHolderLIST) mholder).tvZootyFavCustomerText.setText(getAppointmentsRealData.getMembershipName());
                    } else {
                        ((ViewHolderLIST) mholder).tvZootyFavCustomerText.setText("ZOOTY FAVOURITE CUSTOMER");
                    }
                    ((ViewHolderLIST) mholder).tvCustomerName.setText(getAppointmentsRealData.getCustomerFirstName() + " " + getAppointmentsRealData.getCustomerLastName());

                    // setAllCaps exists on TextView from API level 14 onward, so older devices
                    // show the name as received.
                    if (Build.VERSION.SDK_INT >= 14) {
                        ((ViewHolderLIST) mholder).tvCustomerName.setAllCaps(true);
                    }
                    ((ViewHolderLIST) mholder).tvDateTime.setText(getAppointmentsRealData.getDisplayDate() + " | " + getAppointmentsRealData.getDisplayTime());

                    // The address is set only when shown. When hidden, the old text stays in the
                    // GONE view, which is harmless.
                    if (getAppointmentsRealData.isHomeService()) {
                        ((ViewHolderLIST) mholder).rlHomeService.setVisibility(View.VISIBLE);
                        ((ViewHolderLIST) mholder).tvHomeAddress.setText(getAppointmentsRealData.getProfileAddress());
                    } else {
                        ((ViewHolderLIST) mholder).rlHomeService.setVisibility(View.GONE);
                    }

                    // Only the first service is drawn on the card. The rest are summarised by a
                    // count.
                    if (getAppointmentsRealData.getServices() != null && getAppointmentsRealData.getServices().size() > 0) {
                        ((ViewHolderLIST) mholder).rlServiceList.setVisibility(View.VISIBLE);

                        // The thumbnail comes from the first gallery image of the first service.
                        // Any missing link in that chain hides the image view.
                        if (getAppointmentsRealData.getServices().get(0).getGalleryImages() != null && getAppointmentsRealData.getServices().get(0).getGalleryImages().size() > 0) {
                            if (AppUtils.isStringDataValid(getAppointmentsRealData.getServices().get(0).getGalleryImages().get(0).getThumbnailPath())) {

                                // The full density scales the thumbnail and the result is rounded.
                                // At 1.5 the thumbnail is 203x270 px; at 3.0 it becomes 405x540 px.
                                float dpi = ZenneriaApplication.getContext().getResources().getDisplayMetrics().density;

                                ((ViewHolderLIST) mholder).ivLookImage.setVisibility(View.VISIBLE);
                                Picasso.with(ZenneriaApplication.getContext()).load(getAppointmentsRealData.getServices().get(0).getGalleryImages().get(0).getThumbnailPath()).resize(Math.round(135 * dpi), Math.round(180 * dpi)).into(((ViewHolderLIST) mholder).ivLookImage);

                            } else {
                                ((ViewHolderLIST) mholder).ivLookImage.setVisibility(View.GONE);
                            }
                        } else {
                            ((ViewHolderLIST) mholder).ivLookImage.setVisibility(View.GONE);
                        }

                        ((ViewHolderLIST) mholder).tvServiceText.setText(getAppointmentsRealData.getServices().get(0).getServiceDisplayName());

                        // The extra count excludes the first service. For example, 3 services show
                        // "+2 More Service".
                        if (getAppointmentsRealData.getServices().size() > 1) {
                            ((ViewHolderLIST) mholder).tvMoreServices.setVisibility(View.VISIBLE);
                            ((ViewHolderLIST) mholder).tvMoreServices.setText("+" + (getAppointmentsRealData.getServices().size() - 1) + " More Service");
                        } else {
                            ((ViewHolderLIST) mholder).tvMoreServices.setVisibility(View.GONE);
                        }
                    } else {
                        ((ViewHolderLIST) mholder).rlServiceList.setVisibility(View.GONE);
                    }


                    ((ViewHolderLIST) mholder).tvNetTotalAmount.setText(ZenneriaApplication.getContext().getResources().getString(R.string.rupee_symbol) + getAppointmentsRealData.getCost());
                    ((ViewHolderLIST) mholder).tvServiceTimeInfo.setText("(" + getAppointmentsRealData.getServicesSummary() + ")");

                    // The comparison ignores case, so "Pending" and "PENDING" take this branch.
                    // Any group not matched below hides both button rows.
                    if (groupText.equalsIgnoreCase("pending")) {
                        ((ViewHolderLIST) mholder).llPendingCardButtons.setVisibility(View.VISIBLE);
                        ((ViewHolderLIST) mholder).llConfirmendCardButtons.setVisibility(View.GONE);

                        // The Confirm button appears only when the appointment reports it can be
                        // accepted.
                        if (getAppointmentsRealData.canAccept()) {
                            ((ViewHolderLIST) mholder).tvConfirm.setVisibility(View.VISIBLE);
                        } else {
                            ((ViewHolderLIST) mholder).tvConfirm.setVisibility(View.GONE);
                        }

                        // The same pendingText feeds the reject notice here and the no-show notice
                        // in the confirmed branch.
                        if (AppUtils.isStringDataValid(getAppointmentsRealData.getPendingText())) {
                            ((ViewHolderLIST) mholder).rlRequestToReject.setVisibility(View.VISIBLE);
                            ((ViewHolderLIST) mholder).tvRequestToRejectText.setText(getAppointmentsRealData.getPendingText());
                        } else {
                            ((ViewHolderLIST) mholder).rlRequestToReject.setVisibility(View.GONE);
                        }

                    } else if (groupText.equalsIgnoreCase("upcoming") || groupText.equalsIgnoreCase("confirmed")) {
                        ((ViewHolderLIST) mholder).llConfirmendCardButtons.setVisibility(View.VISIBLE);
                        ((ViewHolderLIST) mholder).llPendingCardButtons.setVisibility(View.GONE);

                        // Checkout appears only for appointments that report they can be checked
                        // out.
                        if (getAppointmentsRealData.canCheckout()) {
                            ((ViewHolderLIST) mholder).tvCheckOut.setVisibility(View.VISIBLE);
                        } else {
                            ((ViewHolderLIST) mholder).tvCheckOut.setVisibility(View.GONE);
                        }

                        if (AppUtils.isStringDataValid(getAppointmentsRealData.getPendingText())) {
                            ((ViewHolderLIST) mholder).rlRequestToNoShow.setVisibility(View.VISIBLE);
                            ((ViewHolderLIST) mholder).tvRequestToNoShowText.setText(getAppointmentsRealData.getPendingText());
                        } else {
                            ((ViewHolderLIST) mholder).rlRequestToNoShow.setVisibility(View.GONE);
                        }

                    } else if (groupText.equalsIgnoreCase("done")) {
                        ((ViewHolderLIST) mholder).llConfirmendCardButtons.setVisibility(View.VISIBLE);
                        ((ViewHolderLIST) mholder).llPendingCardButtons.setVisibility(View.GONE);

                        ((ViewHolderLIST) mholder).tvConfirmedSeeDetails.setVisibility(View.VISIBLE);

                        ((ViewHolderLIST) mholder).rlRequestToNoShow.setVisibility(View.GONE);
                        ((ViewHolderLIST) mholder).tvCheckOut.setVisibility(View.GONE);
                        ((ViewHolderLIST) mholder).vDivider2.setVisibility(View.VISIBLE);

                    } else {
                        ((ViewHolderLIST) mholder).llConfirmendCardButtons.setVisibility(View.GONE);
                        ((ViewHolderLIST) mholder).llPendingCardButtons.setVisibility(View.GONE);
                    }

                    // Runs after all fields are set, so the animation plays on a fully bound card.
                    setAnimation(((ViewHolderLIST) mholder).itemView, position);

                }
            }
        } else if (mholder instanceof ViewHolderEMPTY) {
            // The empty state is only ever at position 0, since getItemCount returns 1 when there
            // are no appointments.
            if (position == 0) {
                mholder.itemView.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Null or empty gives 1, the single empty-state row. Otherwise it is the list size, with the
     * progress card counted inside it.
     */
    @Override
    public int getItemCount() {
        return (appointmentsList != null && appointmentsList.size() > 0) ? appointmentsList.size() : 1;
    }

    /**
     * For example, with 5 appointments and hasNextPage true, positions 0 to 3 are appointment
     * cards and position 4 is the progress card. With hasNextPage false, all 5 are cards. With a
     * null or empty list, the only row is the empty state.
     */
    @Override
    public int getItemViewType(int position) {
        return (appointmentsList != null && appointmentsList.size() > 0) ? (position == appointmentsList.size() - 1 && hasNextPage) ? R.layout.card_progress_bar : R.layout.new_appointment_list_item : R.layout.new_offer_empty_state;
    }

    /**
     * viewId is the resource id of the tapped control, for example R.id.tv_confirm. The whole-card
     * tap reuses the view-more or see-details id.
     */
    public interface NewAppointmentListClickListener {
        void listClicked(int position, String tab, int viewId);
    }

    /**
     * Holds the appointment card views, looked up once per inflation. It relies on the outer
     * adapter for groupText and the listener.
     */
    public class ViewHolderLIST extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout rlZootyFavCustomer;
        TextView tvZootyFavCustomerText;
        TextView tvCustomerName;
        TextView tvDateTime;
        RelativeLayout rlHomeService;
        TextView tvHomeAddress;
        RelativeLayout rlServiceList;
        ImageView ivLookImage;
        TextView tvServiceText;
        TextView tvMoreServices;
        TextView tvNetTotalAmount;
        TextView tvServiceTimeInfo;
        LinearLayout llPendingCardButtons;
        RelativeLayout rlPendingViewMore;
        RelativeLayout rlRequestToReject;
        TextView tvRequestToRejectText;
        TextView tvConfirm;
        LinearLayout llConfirmendCardButtons;
        TextView tvConfirmedSeeDetails;
        RelativeLayout rlRequestToNoShow;
        TextView tvRequestToNoShowText;
        TextView tvCheckOut;
        View vDivider2;
        RelativeLayout rlPendingBookingDetails;
        LinearLayout llBookingConfirmation;

        public ViewHolderLIST(View itemView) {
            super(itemView);
            rlZootyFavCustomer = (RelativeLayout) itemView.findViewById(R.id.rl_zooty_favourite_customer);
            tvZootyFavCustomerText = (TextView) itemView.findViewById(R.id.tv_zooty_fav_customer_text);
            tvCustomerName = (TextView) itemView.findViewById(R.id.tv_customer_name);
            tvDateTime = (TextView) itemView.findViewById(R.id.tv_date_time);
            rlHomeService = (RelativeLayout) itemView.findViewById(R.id.rl_home_service_address);
            tvHomeAddress = (TextView) itemView.findViewById(R.id.tv_home_address);
            rlServiceList = (RelativeLayout) itemView.findViewById(R.id.rl_services_list);
            ivLookImage = (ImageView) itemView.findViewById(R.id.iv_look);
            tvServiceText = (TextView) itemView.findViewById(R.id.tv_service_text);
            tvMoreServices = (TextView) itemView.findViewById(R.id.tv_more_service);
            tvNetTotalAmount = (TextView) itemView.findViewById(R.id.tv_net_total_amount);
            tvServiceTimeInfo = (TextView) itemView.findViewById(R.id.tv_service_time_info);
            llPendingCardButtons = (LinearLayout) itemView.findViewById(R.id.ll_pending_card_buttons);
            rlPendingViewMore = (RelativeLayout) itemView.findViewById(R.id.rl_view_more_pending);
            rlRequestToReject = (RelativeLayout) itemView.findViewById(R.id.rl_request_to_reject);
            tvRequestToRejectText = (TextView) itemView.findViewById(R.id.tv_request_to_reject);
            tvConfirm = (TextView) itemView.findViewById(R.id.tv_confirm);
            llConfirmendCardButtons = (LinearLayout) itemView.findViewById(R.id.ll_confirmed_card_buttons);
            tvConfirmedSeeDetails = (TextView) itemView.findViewById(R.id.tv_see_detail_text);
            rlRequestToNoShow = (RelativeLayout) itemView.findViewById(R.id.rl_request_to_no_show);
            tvRequestToNoShowText = (TextView) itemView.findViewById(R.id.tv_request_to_no_show);
            tvCheckOut = (TextView) itemView.findViewById(R.id.tv_checkout);
            vDivider2 = itemView.findViewById(R.id.v_divider2);
            rlPendingBookingDetails = (RelativeLayout) itemView.findViewById(R.id.rl_pending_booking_details);
            llBookingConfirmation = (LinearLayout) itemView.findViewById(R.id.ll_booking_confirmation);

            // Only these four controls go through onClick. The reject and no-show notices have no
            // listener.
            rlPendingViewMore.setOnClickListener(this);
            tvConfirmedSeeDetails.setOnClickListener(this);
            tvConfirm.setOnClickListener(this);
            tvCheckOut.setOnClickListener(this);
            // A tap anywhere on the card acts as view-more for pending groups and as see-details
            // for all others. The same ids as the buttons are reused, so one handler on the
            // listener side covers both.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes back while the row is being removed or the data is
                    // changing. The tap is dropped then, rather than reported with a bad index.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (groupText.equalsIgnoreCase("pending")) {
                        newAppointmentListClickListener.listClicked(position, groupText, R.id.rl_view_more_pending);
                    } else {
                        newAppointmentListClickListener.listClicked(position, groupText, R.id.tv_see_detail_text);
                    }
                }
            });
        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }

        /**
         * Forwards the tapped control's own id. Any other id falls to default and is ignored.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()) {
                case R.id.tv_confirm:
                    newAppointmentListClickListener.listClicked(position, groupText, R.id.tv_confirm);
                    break;
                case R.id.rl_view_more_pending:
                    newAppointmentListClickListener.listClicked(position, groupText, R.id.rl_view_more_pending);
                    break;
                case R.id.tv_see_detail_text:
                    newAppointmentListClickListener.listClicked(position, groupText, R.id.tv_see_detail_text);
                    break;
                case R.id.tv_checkout:
                    newAppointmentListClickListener.listClicked(position, groupText, R.id.tv_checkout);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps the empty-state layout. Binding only makes it visible at position 0.
     */
    public class ViewHolderEMPTY extends RecyclerView.ViewHolder {

        LinearLayout llEmptyStateContainer;
        TextView tvChangeFilter;

        public ViewHolderEMPTY(View itemView) {
            super(itemView);
            llEmptyStateContainer = (LinearLayout) itemView.findViewById(R.id.ll_empty_state_container);
        }
    }

    /**
     * The loading label is set once at inflation and never rebound.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        TextView loadingText;

        public ProgressViewHolder(View v) {
            super(v);
            loadingText = (TextView) v.findViewById(R.id.loading_text);
            loadingText.setText("Loading Data...");
        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }

    /**
     * Plays only when position is past lastPosition, which only grows. For example, after binding
     * 0 to 5, rebinding 3 while scrolling back plays nothing, and binding 6 plays and sets
     * lastPosition to 6.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(ZenneriaApplication.getContext(), R.anim.slide_up_recycler_item);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Clears any running slide-up on a row leaving the screen, so a recycled view does not carry a
     * half-played animation onto its next bind.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof NewAppointmentListAdapter.ViewHolderLIST) {
            ((NewAppointmentListAdapter.ViewHolderLIST) holder).clearAnimation();
        } else if (holder instanceof NewAppointmentListAdapter.ProgressViewHolder) {
            ((NewAppointmentListAdapter.ProgressViewHolder) holder).clearAnimation();
        }
    }

}
