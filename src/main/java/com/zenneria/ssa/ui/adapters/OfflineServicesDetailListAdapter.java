/*
 * Binds the services of one master task into checkable rows for a RecyclerView, showing each entry
 * either as a plain service with its price without tax or as a product with brand, size, stock and
 * original price. The adapter reads the task's service list on every call rather than keeping a
 * copy, so the item count and each row follow whatever list the task holds when the RecyclerView
 * asks. Each row's checkbox reflects whether the entry is in the cart, looked up through AppUtils.
 * Taps on the row or on the checkbox go to the ServiceListListener with the adapter position, the
 * service at that position and the row's checkbox.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ServiceCategoryDetailsDataResultMasterTask;
import com.zenneria.ssa.models.ServiceCategoryDetailsDataResultMasterTaskService;
import com.zenneria.ssa.utils.AppUtils;

/**
 * Custom Adapter for handling list items
 */
public class OfflineServicesDetailListAdapter extends RecyclerView.Adapter<OfflineServicesDetailListAdapter.ViewHolder> {

    /**
     * Source of all rows; when null, getItemCount reports zero and binding leaves the holder
     * untouched.
     */
    ServiceCategoryDetailsDataResultMasterTask masterTask;
    /**
     * Receives every row and checkbox tap; the ViewHolder click handlers call it without a null
     * check, so it must be supplied.
     */
    OfflineServicesDetailListAdapter.ServiceListListener listListener;
    /**
     * Resolves the currency string resource and is passed to the cart lookup in AppUtils.
     */
    Context context;

    public OfflineServicesDetailListAdapter(ServiceCategoryDetailsDataResultMasterTask masterTask, Context context,
                                            ServiceListListener listListener) {
        this.masterTask = masterTask;
        this.context = context;
        this.listListener = listListener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public OfflineServicesDetailListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                          int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offline_services_detail_list_item, parent, false);

        OfflineServicesDetailListAdapter.ViewHolder holder = new OfflineServicesDetailListAdapter.ViewHolder(view);
        return holder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final OfflineServicesDetailListAdapter.ViewHolder holder, int position) {

        if (masterTask != null) {

            // The size check skips positions past the end of the list; in that case the recycled
            // holder keeps whatever it showed before.
            if (masterTask.getServices() != null && masterTask.getServices().size() > position) {

                holder.tvServiceName.setText(masterTask.getServices().get(position).getServiceName());
                // The time line is hidden when AppUtils rejects the text, so rows without a time
                // leave no blank line.
                if (AppUtils.isStringDataValid(masterTask.getServices().get(position).getServiceTimeText())) {
                    holder.tvServiceTime.setVisibility(View.VISIBLE);
                    holder.tvServiceTime.setText(masterTask.getServices().get(position).getServiceTimeText());
                } else {
                    holder.tvServiceTime.setVisibility(View.GONE);
                }
                // Gender codes "1" and "2" map to MALE and FEMALE, compared case-insensitively;
                // null or any other value hides both the label and its bullet together.
                if (masterTask.getServices().get(position).getGender() != null
                        && masterTask.getServices().get(position).getGender().equalsIgnoreCase("1")) {
                    holder.tvGender.setVisibility(View.VISIBLE);
                    holder.vBullet.setVisibility(View.VISIBLE);
                    holder.tvGender.setText("MALE");
                } else if (masterTask.getServices().get(position).getGender() != null
                        && masterTask.getServices().get(position).getGender().equalsIgnoreCase("2")) {
                    holder.tvGender.setVisibility(View.VISIBLE);
                    holder.vBullet.setVisibility(View.VISIBLE);
                    holder.tvGender.setText("FEMALE");
                } else {
                    holder.tvGender.setVisibility(View.GONE);
                    holder.vBullet.setVisibility(View.GONE);
                }
                // Only the last row drops its divider: with three services, position 2 hides it
                // while positions 0 and 1 show it. Both branches set visibility because holders
                // are reused across positions.
                if (position == masterTask.getServices().size() - 1) {
                    holder.vDivider.setVisibility(View.GONE);
                } else {
                    holder.vDivider.setVisibility(View.VISIBLE);
                }
                // An entry uses the product layout only when it is flagged as a product and also
                // has product data; otherwise it falls back to the service layout.
                if (masterTask.getServices().get(position).getProductData() != null && masterTask.getServices().get(position).isProduct()) {
                    holder.relService.setVisibility(View.GONE);
                    holder.relProduct.setVisibility(View.VISIBLE);

                    String brand = "Brand: ";
                    // Brands are joined with a trailing space each, so ["A", "B"] gives "Brand: A
                    // B ".
                    for (int i = 0; i < masterTask.getServices().get(position).getProductData().getBrandsUsed().size(); i++) {
                        brand = brand + masterTask.getServices().get(position).getProductData().getBrandsUsed().get(i) + " ";
                    }
                    holder.tvBrand.setText(brand);
                    holder.tvServicePrice.setText(context.getResources().getString(R.string.rupee_symbol) + " " + masterTask.getServices().get(position).getOriginalPrice());

                    holder.tvProdStockValue.setText(masterTask.getServices().get(position).getProductData().getMetadata().getSize() + " " + masterTask.getServices().get(position).getProductData().getMetadata().getUnit());
                    // Stock text is parsed as a float, so a non-numeric value throws
                    // NumberFormatException here. A positive value such as "3" prints as "In
                    // Stock: 3.0" because the float is concatenated, while zero or negative stock
                    // prints "In Stock: 0".
                    float stock = Float.parseFloat(masterTask.getServices().get(position).getProductData().getInStock());
                    if (stock > 0) {
                        holder.tvProdSock.setText("In Stock: " + stock);
                    } else {
                        holder.tvProdSock.setText("In Stock: " + 0);
                    }
                } else {
                    holder.relService.setVisibility(View.VISIBLE);
                    holder.relProduct.setVisibility(View.GONE);
                    // Services show the price without tax, whereas products above show the
                    // original price.
                    holder.tvServicePrice.setText(context.getResources().getString(R.string.rupee_symbol) + " " + masterTask.getServices().get(position).getPriceWithoutTax());
                }
                // The id passed to the cart lookup depends on the entry type: the package discount
                // id for packages and the location-provider task price id for single services.
                String package_task_id;
                if (masterTask.getServices().get(position).isPackage()) {
                    package_task_id = masterTask.getServices().get(position).getPackageDiscountId();
                } else {
                    package_task_id = masterTask.getServices().get(position).getLocationProviderTaskPriceId();
                }
                boolean isInCart = AppUtils.checkServiceIfIsInCart(package_task_id, context);

                // The checked state is set both ways on every bind, since a reused checkbox could
                // still carry another row's state.
                if (isInCart) {
                    holder.cbService.setChecked(true);
                } else {
                    holder.cbService.setChecked(false);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return masterTask != null ? (masterTask.getServices() != null ? masterTask.getServices().size() : 0) : 0;
    }

    /**
     * Callback for a tap on a row or its checkbox; it receives the checkbox itself along with the
     * position and the service.
     */
    public interface ServiceListListener {
        void listClicked(int position, ServiceCategoryDetailsDataResultMasterTaskService serviceItem, CheckBox cbService);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvServiceName;
        TextView tvServicePrice;
        TextView tvServiceTime;
        CheckBox cbService;
        TextView tvGender;
        View vBullet;

        View vDivider;
        TextView tvProdStockValue;
        TextView tvProdSock;
        RelativeLayout relService;
        RelativeLayout relProduct;
        TextView tvBrand;

        public ViewHolder(View itemView) {
            super(itemView);
            tvServiceName = itemView.findViewById(R.id.tv_service_name);
            tvServicePrice = itemView.findViewById(R.id.tv_service_price);
            tvServiceTime = itemView.findViewById(R.id.tv_service_time);
            cbService = itemView.findViewById(R.id.cb_service);
            tvGender = itemView.findViewById(R.id.tv_service_gender);
            vBullet = itemView.findViewById(R.id.v_gender_bullet);
            vDivider = itemView.findViewById(R.id.v_divider);
            tvProdStockValue = itemView.findViewById(R.id.tv_prod_stack_value);
            tvProdSock = itemView.findViewById(R.id.tv_prod_stock);
            relService = itemView.findViewById(R.id.rel_service);
            relProduct = itemView.findViewById(R.id.rel_product);
            tvBrand = itemView.findViewById(R.id.tv_brand);

            cbService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the item is being removed or
                    // before layout, so taps in that window are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listListener.listClicked(position, masterTask.getServices().get(position), cbService);
                }
            });

            // A tap anywhere on the row reports the same arguments as a tap on the checkbox; this
            // handler does not toggle the checkbox itself.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listListener.listClicked(position, masterTask.getServices().get(position), cbService);
                }
            });
        }
    }
}
