/*
 * Binds a list of RealmService records into RecyclerView rows that show a name, a price, optional
 * time text and either a gender label or a tax label. Each row's cancel icon and its add-multiple
 * text report the tapped position and record to the RealmServiceListener given to the constructor.
 * The adapter keeps the caller's list reference and does not copy it. After the caller changes
 * that list, it must call the RecyclerView notify methods so the rows and the click lookups stay
 * in step.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.RealmService;
import com.zenneria.ssa.utils.AppUtils;

import java.util.List;

public class OfflineRealmServicesListAdapter extends RecyclerView.Adapter<OfflineRealmServicesListAdapter.ViewHolder>{

    /**
     * The ViewHolder click handlers also read this list, at the holder's current adapter position.
     * A null list is allowed and gives zero rows.
     */
    private List<RealmService> realmServiceList;
    private RealmServiceListener realmServiceListener;
    /**
     * Used only to read the rupee symbol string resource when price text is built.
     */
    private Context context;

    public OfflineRealmServicesListAdapter(List<RealmService> dataList, Context context,RealmServiceListener realmServiceListener) {
        this.realmServiceList = dataList;
        this.context = context;
        this.realmServiceListener = realmServiceListener;
    }

    @Override
    public OfflineRealmServicesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_realm_service_list_item, parent, false);
        return new OfflineRealmServicesListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OfflineRealmServicesListAdapter.ViewHolder holder, int position) {
        // Binding does nothing when the list is null or shorter than the position, so the row
        // keeps whatever it showed before.
        if(realmServiceList!=null && realmServiceList.size() > position) {
            holder.tvServiceName.setText(realmServiceList.get(position).getServiceName());
            // Rows are recycled, so each branch sets visibility explicitly. A row reused from one
            // that had time text would otherwise keep showing it.
            if(AppUtils.isStringDataValid(realmServiceList.get(position).getServiceTimeText())) {
                holder.tvServiceTime.setVisibility(View.VISIBLE);
                holder.tvServiceTime.setText(realmServiceList.get(position).getServiceTimeText());
            } else {
                holder.tvServiceTime.setVisibility(View.GONE);
            }

            // The gender code "1" maps to MALE and "2" to FEMALE, ignoring case. A null code or
            // any other value hides the label.
            if(realmServiceList.get(position).getGender()!=null && realmServiceList.get(position).getGender().equalsIgnoreCase("1")) {
                holder.tvGender.setVisibility(View.VISIBLE);
                holder.tvGender.setText("MALE");
            } else if(realmServiceList.get(position).getGender()!=null && realmServiceList.get(position).getGender().equalsIgnoreCase("2") ) {
                holder.tvGender.setVisibility(View.VISIBLE);
                holder.tvGender.setText("FEMALE");
            } else {
                holder.tvGender.setVisibility(View.GONE);
            }

            // The last row hides its divider with INVISIBLE, so the divider's space is kept,
            // unlike GONE.
            if(position == realmServiceList.size()-1) {
                holder.vDivider.setVisibility(View.INVISIBLE);
            } else {
                holder.vDivider.setVisibility(View.VISIBLE);
            }


            // For products, this block overwrites the time and gender views set above: the time
            // view shows product data and the gender view shows the tax. The price comes from the
            // original price, not the pre-tax price used for services.
            if(realmServiceList.get(position).isProduct()) {
                holder.tvServicePrice.setText(context.getResources().getString(R.string.rupee_symbol)+" "+realmServiceList.get(position).getOriginalPrice());

                if(realmServiceList.get(position).getProductData() != null) {
                    holder.tvServiceTime.setVisibility(View.VISIBLE);
                    holder.tvServiceTime.setText(realmServiceList.get(position).getProductData());
                } else {
                    holder.tvServiceTime.setVisibility(View.GONE);
                }
                // Products show the tax rate in place of the gender label
                holder.tvGender.setVisibility(View.VISIBLE);
                // The tax string is parsed as a float and the int cast truncates it, so "18.5"
                // shows as "Tax Included: 18%".
                holder.tvGender.setText("Tax Included: "+(int)Float.parseFloat(realmServiceList.get(position).getTaxApplicable())+"%");

            } else {
                // Non-product rows make the rel_service container visible and show the pre-tax
                // price.
                holder.relService.setVisibility(View.VISIBLE);
                holder.tvServicePrice.setText(context.getResources().getString(R.string.rupee_symbol)+" "+realmServiceList.get(position).getPriceWithoutTax());
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return realmServiceList !=null ? realmServiceList.size() : 0;
    }

    /**
     * Non-static inner class, so the click handlers can reach the adapter's list and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvServiceName, tvServicePrice, tvServiceTime, tvGender;
        ImageView ivCancel;
        RelativeLayout relService;
        TextView tvAddMultiple;
        View vDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            tvServiceName = itemView.findViewById(R.id.tv_service_name);
            tvServicePrice = itemView.findViewById(R.id.tv_service_price);
            tvServiceTime = itemView.findViewById(R.id.tv_service_time);
            ivCancel = itemView.findViewById(R.id.iv_cancel);
            tvGender = itemView.findViewById(R.id.tv_service_gender);
            vDivider = itemView.findViewById(R.id.v_divider);
            relService = itemView.findViewById(R.id.rel_service);
            tvAddMultiple = itemView.findViewById(R.id.tv_add_multiple);
            // getAdapterPosition returns NO_POSITION while a row is being removed or before a
            // pending layout runs. Both handlers return early in that case rather than index the
            // list with -1.
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    realmServiceListener.realmServiceClick(getAdapterPosition(), realmServiceList.get(getAdapterPosition()));
                }
            });
            tvAddMultiple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    realmServiceListener.realAddMultipleServiceClick(getAdapterPosition(), realmServiceList.get(getAdapterPosition()));
                }
            });
        }
    }

    /**
     * Callbacks the caller implements. Each receives the adapter position and the record at that
     * position when the tap happened.
     */
    public interface RealmServiceListener {
        void realmServiceClick(int position, RealmService serviceDetails);
        void realAddMultipleServiceClick(int position, RealmService serviceDetails);
    }
}
