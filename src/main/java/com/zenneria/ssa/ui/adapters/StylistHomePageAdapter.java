/*
 * Feeds a RecyclerView whose first row is a dashboard header and whose remaining rows each show
 * one stylist from a list of StylistResult. The header shows an appointment count and three
 * tappable sections that report their view id to an OnHeaderItemClickListener, while its
 * today's-appointments area opens AppointmentManagementActivity directly. Stylist rows show a
 * name, an optional designation, the next free slot, and either a photo loaded with Picasso or an
 * upper-case short name. setData and setApptCount replace the data and redraw the whole list, and
 * data indexes are always the adapter position minus one because of the header.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.appointments.Stylist;
import com.zenneria.ssa.models.landing_page_stylist.StylistResult;
import com.zenneria.ssa.models.stylist.ImageResults;
import com.zenneria.ssa.models.stylist.StylistImage;
import com.zenneria.ssa.ui.activities.AppointmentManagementActivity;
import com.zenneria.ssa.ui.widgets.ZenneriaCircularImageView;
import com.zenneria.ssa.utils.AppUtils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class StylistHomePageAdapter extends RecyclerView.Adapter {


    /**
     * View types returned by getItemViewType and used by onCreateViewHolder to pick the layout;
     * only position 0 gets TYPE_HEADER.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Stylists behind rows 1..n; may be null, in which case only the header row is counted.
     */
    private List<StylistResult> mDataSet;
    private View.OnClickListener mTopViewClickListener;
    private OnStylistClickListener mStylistListener;
    private OnHeaderItemClickListener onHeaderItemClickListener;

    /**
     * Number shown in the header; set through setApptCount and starts at 0.
     */
    private int mApptCount;


    public StylistHomePageAdapter(List<StylistResult> dataSet, OnStylistClickListener stylistClickListener, OnHeaderItemClickListener onHeaderItemClickListener) {
        mDataSet = dataSet;
        mStylistListener = stylistClickListener;
        this.onHeaderItemClickListener = onHeaderItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        // Item rows inflate db_stylist_list_item, while the header inflates db_top_layout and
        // wires its three section clicks here, so they are attached once per created header view
        // rather than on every bind.
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.db_stylist_list_item, parent, false);
            viewHolder = new VHItem(view);
        } else if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.db_top_layout, parent, false);

            // Each section passes its own view id, so one callback can tell the sections apart;
            // with a null listener the tap only logs.
            view.findViewById(R.id.lnr_db_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("CLICKED","clicked service");
                    if (onHeaderItemClickListener != null) {
                        onHeaderItemClickListener.onHeaderClick(R.id.lnr_db_service);
                    }
                }
            });

            view.findViewById(R.id.lnr_db_customer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("CLICKED","clicked cuatomer");
                    if (onHeaderItemClickListener != null) {
                        onHeaderItemClickListener.onHeaderClick(R.id.lnr_db_customer);
                    }
                }
            });

            view.findViewById(R.id.lnr_db_stylist).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("CLICKED", "clicked parent stylist");
                    if (onHeaderItemClickListener != null) {
                        onHeaderItemClickListener.onHeaderClick(R.id.lnr_db_stylist);
                    }
                }
            });

            viewHolder = new VHHeader(view);
        } else {
            // Any other view type is rejected; getItemViewType only yields the two constants.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            // getItem shifts by one, so position 1 reads the first stylist in the list.
            StylistResult stylistResult = getItem(position);

            Stylist stylist = stylistResult.getStylist();

            // Rows whose result carries no stylist are not updated here.
            if (stylist != null) {
                ((VHItem) holder).txtStylistName.setText(stylist.getName());

                String designation = stylist.getDesignation();
                // The designation line is set to GONE when AppUtils rejects the string, so it
                // takes no space in the row.
                if (AppUtils.isStringDataValid(designation)) {
                    ((VHItem) holder).txtStylistPosition.setVisibility(View.VISIBLE);
                    ((VHItem) holder).txtStylistPosition.setText(designation);
                } else {
                    ((VHItem) holder).txtStylistPosition.setVisibility(View.GONE);
                }

                ((VHItem) holder).txtStylistNextAvailableSlot.setText(stylistResult.getAvailableSlotTime());
                ((VHItem) holder).txtStylistNextAvailableSlotDate.setText(stylistResult.getAvailableSlotDate());

                // The photo URL comes from the normal-size image of the first entry; a null
                // anywhere along that chain leaves imageUrl null and selects the text fallback.
                String imageUrl = null;
                List<ImageResults> imageResults = stylist.getStylistImages();
                if (imageResults != null && !imageResults.isEmpty()) {
                    ImageResults imageData = imageResults.get(0);
                    if (imageData != null) {
                        StylistImage stylistImage = imageData.getNormalImage();
                        if (stylistImage != null) {
                            imageUrl = stylistImage.getImageUrl();
                        }
                    }
                }

                if (imageUrl != null) {
                    ((VHItem) holder).imgStylist.setVisibility(View.VISIBLE);
                    ((VHItem) holder).txtImageAsName.setVisibility(View.GONE);

                    // Picasso shows ic_profile while the download runs.
                    Picasso.with(((VHItem) holder).imgStylist.getContext())
                            .load(imageUrl)
                            .placeholder(R.drawable.ic_profile)
                            .into(((VHItem) holder).imgStylist);
                } else {
                    ((VHItem) holder).imgStylist.setVisibility(View.GONE);
                    ((VHItem) holder).txtImageAsName.setVisibility(View.VISIBLE);

                    String name = stylist.getName();

                    // The fallback label is at most the first three characters, upper-cased:
                    // "Samuel" gives "SAM", while "Al" stays "AL".
                    String nameShort = name.length() > 3 ? name.substring(0, 3) : stylist.getName();
                    ((VHItem) holder).txtImageAsName.setText(nameShort.toUpperCase());
                }
            }
        } else if (holder instanceof VHHeader) {
            ((VHHeader) holder).txtApptCount.setText(Integer.toString(mApptCount));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: four stylists give five rows, and a null list still gives
        // the header alone.
        return mDataSet == null ? 1 : mDataSet.size() + 1;
    }

    public void setData(List<StylistResult> dataSet) {
        mDataSet = dataSet;
        // notifyDataSetChanged rebinds every row, including the header.
        notifyDataSetChanged();
    }

    public void setApptCount(int count) {
        mApptCount = count;
        // Redraws all rows, although only the header reads the count.
        notifyDataSetChanged();
    }

    /**
     * Converts an adapter position to a list index; position 0 has no stylist, so callers pass
     * positions of 1 or more.
     */
    public StylistResult getItem(int position) {
        return mDataSet.get(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public interface OnStylistClickListener {
        void onStylistClick(StylistResult stylistResult);
    }

    /**
     * Holds one stylist row's views; the whole row is registered as its own click target.
     */
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtStylistName;
        TextView txtStylistPosition;
        ZenneriaCircularImageView imgStylist;
        TextView txtStylistNextAvailableSlot;
        TextView txtStylistNextAvailableSlotDate;
        TextView txtImageAsName;

        public VHItem(View itemView) {
            super(itemView);

            txtStylistName = itemView.findViewById(R.id.txt_stylist_name);
            txtStylistPosition = itemView.findViewById(R.id.txt_stylist_position);
            imgStylist = itemView.findViewById(R.id.img_stylist);
            txtStylistNextAvailableSlot = itemView.findViewById(R.id.txt_next_available_slot);
            txtStylistNextAvailableSlotDate = itemView.findViewById(R.id.txt_next_available_slotDate);
            txtImageAsName = itemView.findViewById(R.id.txt_image_as_name);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The stylist listener fires only when the clicked view's id is
            // stylist_list_item_layout, so the row root must carry that id.
            switch (v.getId()) {
                case R.id.stylist_list_item_layout:
                    Log.e("CLICKED","clicked one of the stylists");
                    // NO_POSITION is checked because a row that is being removed or rebound can be
                    // clicked before it has a position; the index subtracts one for the header.
                    if (mDataSet != null && mStylistListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mStylistListener.onStylistClick(mDataSet.get(getAdapterPosition() - 1));
                    }
                    break;
            }
        }
    }

    class VHHeader extends RecyclerView.ViewHolder {
        public TextView txtApptCount;
        public LinearLayout lnrTodaysAppts;

        public VHHeader(View itemView) {
            super(itemView);

            txtApptCount = itemView.findViewById(R.id.txt_appt_count);
            lnrTodaysAppts = itemView.findViewById(R.id.lnr_todays_appts);
            lnrTodaysAppts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens appointment management in upcoming mode and passes the current time as
                    // epoch milliseconds; getTimeInMillis gives the same instant in any time zone.
                    Intent intent = new Intent(v.getContext(), AppointmentManagementActivity.class);
                    intent.putExtra(AppointmentManagementActivity.ARGUMENT_CALLER, AppointmentManagementActivity.CALLER_UPCOMING);
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
                    intent.putExtra(AppointmentManagementActivity.ARGUMENT_DATE_TIME, calendar.getTimeInMillis());
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Receives the id of the tapped header section: lnr_db_service, lnr_db_customer or
     * lnr_db_stylist.
     */
    public interface OnHeaderItemClickListener{
        void onHeaderClick(int id);
    }
}
