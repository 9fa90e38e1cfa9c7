/*
 * Shows billing line items, each a service or a product, in a RecyclerView, and reports every user
 * change through a BillingServiceListener rather than editing the items itself. onBindViewHolder
 * fills in the name, time, gender, divider, a stylist spinner and the price, while each holder
 * wires its cancel, add and price-edit callbacks once, when it is created. Binding and the holder
 * callbacks both index the shared realmServicesList by position, so that list must match what the
 * RecyclerView was last told. Because the price watcher is attached before binding sets the price
 * text, each bind also reports the bound price back as an edit.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.RealmService;
import com.zenneria.ssa.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineBillingAdapter extends RecyclerView.Adapter<OfflineBillingAdapter.ViewHolder> {

    /**
     * Held by reference and read by both binding and click callbacks; getItemCount treats null as
     * an empty list.
     */
    List<RealmService> realmServicesList;
    /**
     * Stylist names offered in every row's spinner; when this is null or empty, the spinner gets
     * no new adapter.
     */
    ArrayList<String> stylistList;
    Context context;
    BillingServiceListener listener;


    public OfflineBillingAdapter(List<RealmService> realmServicesList, ArrayList<String> stylistList, Context context, BillingServiceListener listener) {
        this.realmServicesList = realmServicesList;
        this.stylistList = stylistList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_billing_service_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Skips binding for a null list or an out-of-range position, so the row keeps whatever a
        // recycled holder last showed.
        if (realmServicesList != null && realmServicesList.size() > position) {

            holder.tvServiceName.setText(realmServicesList.get(position).getServiceName());

            if (AppUtils.isStringDataValid(realmServicesList.get(position).getServiceTimeText())) {
                holder.tvServiceTime.setVisibility(View.VISIBLE);
                holder.tvServiceTime.setText(realmServicesList.get(position).getServiceTimeText());

            } else {
                holder.tvServiceTime.setVisibility(View.GONE);
            }

            // Gender code "1" shows MALE and "2" shows FEMALE, each with its bullet; null or any
            // other code hides both views.
            if (realmServicesList.get(position).getGender() != null && realmServicesList.get(position).getGender().equalsIgnoreCase("1")) {
                holder.tvGender.setVisibility(View.VISIBLE);
                holder.vBullet.setVisibility(View.VISIBLE);
                holder.tvGender.setText("MALE");
            } else if (realmServicesList.get(position).getGender() != null && realmServicesList.get(position).getGender().equalsIgnoreCase("2")) {
                holder.tvGender.setVisibility(View.VISIBLE);
                holder.vBullet.setVisibility(View.VISIBLE);
                holder.tvGender.setText("FEMALE");
            } else {
                holder.tvGender.setVisibility(View.GONE);
                holder.vBullet.setVisibility(View.GONE);
            }


            // Only the last row drops its divider: with 4 items, position 3 hides it and positions
            // 0 to 2 show it.
            if (position == realmServicesList.size() - 1) {
                holder.vDivider.setVisibility(View.GONE);
            } else {
                holder.vDivider.setVisibility(View.VISIBLE);
            }

            if (stylistList != null && stylistList.size() > 0) {
                // A fresh spinner adapter is built on each bind, and no selection is read from the
                // item, so the spinner shows its own default choice.
                ArrayAdapter<String> stylistListAdapter = new ArrayAdapter<String>(context, R.layout.tv_spinner_item, stylistList);
                stylistListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                holder.stylist.setAdapter(stylistListAdapter);

                // The listener captures the bind-time position rather than getAdapterPosition, and
                // reports the chosen index and name with the item at that position.
                holder.stylist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (realmServicesList != null && realmServicesList.size() > position) {
                            if (realmServicesList != null && realmServicesList.size() > position) {
                                String selectedStylistName = adapterView.getItemAtPosition(i).toString();

                                listener.serviceStylistChanged(position, i, realmServicesList.get(position), selectedStylistName);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }

            // Products hide the service panel with INVISIBLE, which keeps its space, and show the
            // original price, stock text and tax; services show the price without tax.
            if (realmServicesList.get(position).isProduct()) {
                holder.relService.setVisibility(View.INVISIBLE);
                holder.relProduct.setVisibility(View.VISIBLE);
                holder.etServicePrice.setText("" + realmServicesList.get(position).getOriginalPrice());
                holder.tvProdStockValue.setText(realmServicesList.get(position).getProductData());
                // The tax string is parsed as a float and truncated, so "18.5" shows as "Tax
                // Included: 18%"; a non-numeric value throws NumberFormatException here.
                holder.tvProdSock.setText("Tax Included: " + (int) Float.parseFloat(realmServicesList.get(position).getTaxApplicable()) + "%");
            } else {
                holder.relService.setVisibility(View.VISIBLE);
                holder.relProduct.setVisibility(View.INVISIBLE);
                holder.etServicePrice.setText("" + realmServicesList.get(position).getPriceWithoutTax());
            }
        }
    }

    @Override
    public int getItemCount() {
        return realmServicesList != null ? realmServicesList.size() : 0;
    }


    /**
     * Holds one row's views; the price watcher is created and attached once here, so it stays with
     * the holder across rebinds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvServiceName;
        EditText etServicePrice;
        TextView tvServiceTime;
        ImageView ivCancel;
        TextView tvGender;
        View vBullet;
        View vDivider;
        Spinner stylist;
        TextView tvAddService;
        TextView tvProdStockValue;
        TextView tvProdSock;
        RelativeLayout relService;
        RelativeLayout relProduct;
        /**
         * Kept so the single watcher instance stays reachable from the holder.
         */
        TextWatcher twPrice;

        public ViewHolder(View itemView) {
            super(itemView);

            tvServiceName = (TextView) itemView.findViewById(R.id.tv_service_name);
            etServicePrice = (EditText) itemView.findViewById(R.id.et_service_price);
            tvServiceTime = (TextView) itemView.findViewById(R.id.tv_service_time);
            ivCancel = (ImageView) itemView.findViewById(R.id.iv_cancel);
            tvGender = (TextView) itemView.findViewById(R.id.tv_service_gender);
            vBullet = (View) itemView.findViewById(R.id.v_gender_bullet);
            vDivider = (View) itemView.findViewById(R.id.v_divider);
            stylist = (Spinner) itemView.findViewById(R.id.spinner_stylist);
            tvAddService = (TextView) itemView.findViewById(R.id.tvAddService);

            setupTextWatcher(etServicePrice);


            tvProdStockValue = (TextView) itemView.findViewById(R.id.tv_prod_stack_value);
            tvProdSock = (TextView) itemView.findViewById(R.id.tv_prod_stock);
            relService = (RelativeLayout) itemView.findViewById(R.id.rel_service);
            relProduct = (RelativeLayout) itemView.findViewById(R.id.rel_product);


            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps made while the row is being removed or laid out give NO_POSITION and
                    // are ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.serviceCancel(pos, realmServicesList.get(pos), R.id.iv_cancel);
                }
            });

            tvAddService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Adding forwards only the position and item, with no view id.
                    listener.serviceAdd(pos, realmServicesList.get(pos));
                }
            });

        }

        /**
         * Reports every change to the price field as a decimal string, looking up the row from the
         * adapter position at the moment of the change.
         */
        public void setupTextWatcher(EditText etServicePrice) {

            twPrice = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        Log.e("Price :", s.toString() + ", position :" + getAdapterPosition());
                        // Text that parses reports its value, so "12.5" reports "12.5"; text that
                        // fails the parse reports "0.0" after printing the stack trace; text
                        // rejected by AppUtils.isStringDataValid also reports "0.0".
                        if (AppUtils.isStringDataValid(s.toString())) {
                            double d = 0;
                            try {
                                d = Double.parseDouble(s.toString());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            listener.servicePriceEdited(getAdapterPosition(), realmServicesList.get(getAdapterPosition()), "" + d, R.id.et_service_price);
                        } else {
                            double d = 0;
                            listener.servicePriceEdited(getAdapterPosition(), realmServicesList.get(getAdapterPosition()), "" + d, R.id.et_service_price);
                        }
                    }
                }
            };

            etServicePrice.addTextChangedListener(twPrice);
        }
    }

    /**
     * Each callback receives the adapter position and the item at it; the int id carries the
     * resource id of the control that fired, R.id.iv_cancel or R.id.et_service_price.
     */
    public interface BillingServiceListener {
        void serviceAdd(int position, RealmService realmService);

        void serviceCancel(int position, RealmService realmService, int id);

        void servicePriceEdited(int position, RealmService realmService, String price, int id);

        /**
         * stylistPosition is the spinner index chosen, and stylistName is its displayed text.
         */
        void serviceStylistChanged(int position, int stylistPosition,  RealmService realmService, String stylistName);
    }
}
