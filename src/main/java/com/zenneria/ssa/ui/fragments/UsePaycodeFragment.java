/*
 * Collects a paycode from the user under a statement and a payment-type image, both taken from the
 * arguments. onCreate converts the argument bundle into paramsMap before onCreateView calls
 * initViews, which reads the "statement" and "image_url" keys. getPaycode returns the entered
 * code, or null when the field is empty.
 */
package com.zenneria.ssa.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.utils.AppUtils;

import java.util.HashMap;

public class UsePaycodeFragment extends BaseFragment {

    EditText payCodeText;
    TextView statement;
    ImageView paymentTypeImage;

    /**
     * Raw map produced by AppUtils.getDataFromBundle; only the "statement" and "image_url" keys
     * are read.
     */
    HashMap paramsMap;

    /**
     * A null bundle leaves the fragment without arguments.
     */
    public static UsePaycodeFragment newInstance(Bundle bundle) {
        UsePaycodeFragment fragment = new UsePaycodeFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.use_paycode_fragment, container, false);
        initViews(rootView);
        return rootView;
    }

    public void initViews(View rootView) {
        payCodeText = (EditText)rootView.findViewById(R.id.pay_code_edit_text);
        statement = (TextView)rootView.findViewById(R.id.use_paycode_statement);
        paymentTypeImage = (ImageView)rootView.findViewById(R.id.wallet_image);

        // paramsMap stays null when the fragment was created without arguments
        if(paramsMap != null && paramsMap.get("statement") != null)
            statement.setText(paramsMap.get("statement").toString());

        // The image is requested only when an "image_url" entry is present.
        if(paramsMap != null && paramsMap.get("image_url") != null)
            Picasso.with(getActivity()).load(paramsMap.get("image_url").toString()).into(paymentTypeImage);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
            paramsMap = AppUtils.getDataFromBundle(getArguments());
    }

    /**
     * Requires the view to exist. Empty text returns null, and "AB12" returns "AB12".
     */
    public String getPaycode() {
        if(payCodeText.getText().toString().length() != 0)
            return payCodeText.getText().toString();
        return null;
    }

}
