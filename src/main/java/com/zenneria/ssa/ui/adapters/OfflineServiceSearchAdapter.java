/*
 * Lists master-task services, such as search results. Each row shows the name, optional time text,
 * a gender label with a bullet, the pre-tax price, and a checkbox ticked when the service is
 * already in the cart. A tap on the checkbox and a tap on the row both send the same callback with
 * the position, the service and the checkbox, so the listener decides what a tap does to the cart
 * and to the box. Cart state is read from AppUtils on every bind.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ServiceCategoryDetailsDataResultMasterTaskService;
import com.zenneria.ssa.utils.AppUtils;

import java.util.List;

public class OfflineServiceSearchAdapter extends RecyclerView.Adapter<OfflineServiceSearchAdapter.ViewHolder>{

    /**
     * This is the caller's list reference, not a copy. The click handlers look up entries in it by
     * adapter position.
     */
    List<ServiceCategoryDetailsDataResultMasterTaskService> searviceList;
    SearchListListener listListener;
    Context context;

    public OfflineServiceSearchAdapter(List<ServiceCategoryDetailsDataResultMasterTaskService> searviceList, Context context, SearchListListener listListener) {
        this.searviceList = searviceList;
        this.context = context;
        this.listListener = listListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_services_detail_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding does nothing when the list is null or too short for the position.
        if(searviceList !=null && searviceList.size() > position) {
            holder.tvServiceName.setText(searviceList.get(position).getServiceName());
            if(AppUtils.isStringDataValid(searviceList.get(position).getServiceTimeText())) {
                holder.tvServiceTime.setVisibility(View.VISIBLE);
                holder.tvServiceTime.setText(searviceList.get(position).getServiceTimeText());
            } else {
                holder.tvServiceTime.setVisibility(View.GONE);
            }

            // Null is checked first so equalsIgnoreCase is never called on null. The bullet and
            // the label are always shown or hidden together.
            if(searviceList.get(position).getGender()==null) {
                holder.tvGender.setVisibility(View.GONE);
                holder.vBullet.setVisibility(View.GONE);
            } else if(searviceList.get(position).getGender().equalsIgnoreCase("1")) {
                holder.tvGender.setVisibility(View.VISIBLE);
                holder.vBullet.setVisibility(View.VISIBLE);
                holder.tvGender.setText("MALE");
            } else if(searviceList.get(position).getGender().equalsIgnoreCase("2")) {
                holder.tvGender.setVisibility(View.VISIBLE);
                holder.vBullet.setVisibility(View.VISIBLE);
                holder.tvGender.setText("FEMALE");
            } else {
                holder.tvGender.setVisibility(View.GONE);
                holder.vBullet.setVisibility(View.GONE);
            }

            // The last row hides its divider with GONE, which also removes the divider's space.
            if(position == searviceList.size()-1) {
                holder.vDivider.setVisibility(View.GONE);
            } else {
                holder.vDivider.setVisibility(View.VISIBLE);
            }
            // The price is always the pre-tax price; this adapter has no separate product branch.
            holder.tvServicePrice.setText(context.getResources().getString(R.string.rupee_symbol)+" "+searviceList.get(position).getPriceWithoutTax());

            boolean isInCart;
            String package_task_id;

            // Packages are tracked in the cart by discount id, single services by task price id
            if(searviceList.get(position).isPackage()) {
                // For example, a package row looks up its discount id, while a single service
                // looks up its location-provider task price id.
                package_task_id = searviceList.get(position).getPackageDiscountId();
            } else {
                package_task_id = searviceList.get(position).getLocationProviderTaskPriceId();
            }

            // Whichever id was chosen above is the key used for the cart lookup.
            isInCart = AppUtils.checkServiceIfIsInCart(package_task_id, context);
            if(isInCart) {
                // The checkbox is set both ways because a recycled row keeps the checked state
                // from its previous item.
                holder.cbService.setChecked(true);
            } else {
                holder.cbService.setChecked(false);
            }
        }
    }

    /**
     * Called for both checkbox and row taps. The CheckBox is passed so the listener can read it or
     * set it.
     */
    public interface SearchListListener {
        void searchListClicked(int position, ServiceCategoryDetailsDataResultMasterTaskService serviceDetails, CheckBox mCheckBox);
    }

    @Override
    public int getItemCount() {
        return searviceList !=null ? searviceList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvServiceName, tvServicePrice, tvServiceTime, tvGender;
        View vBullet, vDivider;
        CheckBox cbService;
        public ViewHolder(View itemView) {
            super(itemView);
            tvServiceName = itemView.findViewById(R.id.tv_service_name);
            tvServicePrice = itemView.findViewById(R.id.tv_service_price);
            tvServiceTime = itemView.findViewById(R.id.tv_service_time);
            cbService = itemView.findViewById(R.id.cb_service);
            tvGender = itemView.findViewById(R.id.tv_service_gender);
            vBullet = itemView.findViewById(R.id.v_gender_bullet);
            vDivider = itemView.findViewById(R.id.v_divider);
            // A CheckBox toggles its own state when clicked before this listener runs, so the
            // listener sees the box already flipped.
            cbService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listListener.searchListClicked(position, searviceList.get(position), cbService);
                }
            });
            // A tap elsewhere on the row does not toggle the box, so the listener sees its state
            // as it was before the tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listListener.searchListClicked(position, searviceList.get(position), cbService);
                }
            });
        }
    }
}
