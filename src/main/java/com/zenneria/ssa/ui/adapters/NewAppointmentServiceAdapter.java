/*
 * Lists the services of one appointment as numbered rows, each with name, duration, price, an
 * optional thumbnail and an optional cancel icon. Each field is shown only when its value is
 * valid. Tapping the cancel icon reports the row position and the icon id to ServiceClickListener.
 * An empty or null list simply yields no rows.
 */
package com.zenneria.ssa.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.appointments.AppointmentSummaryService;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaApplication;

import java.util.ArrayList;

public class NewAppointmentServiceAdapter extends RecyclerView.Adapter<NewAppointmentServiceAdapter.ViewHolder> {

    /**
     * The initial empty list is replaced by whatever the constructor receives, including null.
     * Bind and count both guard against null.
     */
    ArrayList<AppointmentSummaryService> serviceArrayList = new ArrayList<>();
    ServiceClickListener serviceClickListener;

    public NewAppointmentServiceAdapter(ArrayList<AppointmentSummaryService> serviceArrayList, ServiceClickListener serviceClickListener) {
        this.serviceArrayList = serviceArrayList;
        this.serviceClickListener = serviceClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_appointment_service_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * The index check skips binding when the list is shorter than the position. Each optional view
     * is set visible or gone every time because holders are recycled.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (serviceArrayList != null && serviceArrayList.size() > position) {
            // Numbers rows from 1. For example, position 0 shows "1. " and position 2 shows "3. ".
            holder.tvSn.setText((position + 1) + ". ");

            // Hides the divider above the first row so that separators appear only between rows.
            if (position == 0) {
                holder.vDivider.setVisibility(View.GONE);
            } else {
                holder.vDivider.setVisibility(View.VISIBLE);
            }

            if (AppUtils.isStringDataValid(serviceArrayList.get(position).getServiceDisplayName())) {
                holder.tvServiceText.setVisibility(View.VISIBLE);
                holder.tvServiceText.setText(serviceArrayList.get(position).getServiceDisplayName());
            } else {
                holder.tvServiceText.setVisibility(View.GONE);
            }

            // The service time is shown as given, with " min" appended, for example "45 min".
            if (AppUtils.isStringDataValid(serviceArrayList.get(position).getServiceTime())) {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(serviceArrayList.get(position).getServiceTime() + " min");
            } else {
                holder.tvTime.setVisibility(View.GONE);
            }

            if (AppUtils.isStringDataValid(serviceArrayList.get(position).getCost())) {
                holder.tvOfferedPrice.setVisibility(View.VISIBLE);
                holder.tvOfferedPrice.setText(ZenneriaApplication.getContext().getResources().getString(R.string.rupee_symbol) + serviceArrayList.get(position).getCost());
            } else {
                holder.tvOfferedPrice.setVisibility(View.GONE);
            }

            // The cancel icon shows only for services that allow updates, so only those rows can
            // fire the click callback.
            if (serviceArrayList.get(position).isCanUpdate()) {
                holder.ivCancelService.setVisibility(View.VISIBLE);
            } else {
                holder.ivCancelService.setVisibility(View.GONE);
            }

            if (serviceArrayList.get(position).getGalleryImages() != null && serviceArrayList.get(position).getGalleryImages().size() > 0) {
                if (AppUtils.isStringDataValid(serviceArrayList.get(position).getGalleryImages().get(0).getThumbnailPath())) {

                    // Density is truncated to a whole number, with a floor of 1. For example, 2.75
                    // gives 2, so the image is 270x360 px. Both 1.5 and 0.75 give 1, so the image
                    // is 135x180 px.
                    int dpi = Math.max(1, (int) ZenneriaApplication.getContext().getResources().getDisplayMetrics().density);

                    holder.ivLook.setVisibility(View.VISIBLE);
                    Picasso.with(ZenneriaApplication.getContext()).load(serviceArrayList.get(position).getGalleryImages().get(0).getThumbnailPath()).resize(135 * dpi, 180 * dpi).into(holder.ivLook);

                } else {
                    holder.ivLook.setVisibility(View.GONE);
                }
            } else {
                holder.ivLook.setVisibility(View.GONE);
            }

            // The base price view is hidden on every bind and never filled.
            holder.tvBasePrice.setVisibility(View.GONE);

        }
    }

    /**
     * Null or empty gives 0 rows. There is no empty-state row here.
     */
    @Override
    public int getItemCount() {
        return (serviceArrayList != null && serviceArrayList.size() > 0) ? serviceArrayList.size() : 0;
    }

    /**
     * Looks up the row views once per inflation. Only the cancel icon is wired to a click.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View vDivider;
        TextView tvSn;
        TextView tvServiceText;
        TextView tvTime;
        TextView tvOfferedPrice;
        TextView tvBasePrice;
        ImageView ivLook;
        ImageView ivCancelService;

        public ViewHolder(View itemView) {
            super(itemView);

            vDivider = itemView.findViewById(R.id.v_divider);
            tvSn = (TextView) itemView.findViewById(R.id.tv_sn);
            tvServiceText = (TextView) itemView.findViewById(R.id.tv_service_text);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvOfferedPrice = (TextView) itemView.findViewById(R.id.tv_offered_price);
            tvBasePrice = (TextView) itemView.findViewById(R.id.tv_base_price);
            ivLook = (ImageView) itemView.findViewById(R.id.iv_look);
            ivCancelService = (ImageView) itemView.findViewById(R.id.iv_cancel_service);

            ivCancelService.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_cancel_service:
                    // getAdapterPosition may be -1 if the row is tapped while the list is
                    // changing; such a tap is ignored. The listener must be non-null.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        break;
                    }
                    serviceClickListener.serviceElementClicked(position, R.id.iv_cancel_service);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * viewId is the resource id of the tapped control. The only id sent here is
     * R.id.iv_cancel_service.
     */
    public interface ServiceClickListener {
        void serviceElementClicked(int position, int viewId);
    }

}
