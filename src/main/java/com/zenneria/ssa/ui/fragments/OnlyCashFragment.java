/*
 * Inflates the cash-only layout and fills its single checkbox from the arguments bundle that
 * newInstance attached.
 */
package com.zenneria.ssa.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zenneria.ssa.R;

/**
 * Cash-only payment page. The bundle gives the statement text and "is_checked" ("true"/"false").
 */
public class OnlyCashFragment extends BaseFragment {

    CheckBox statement;

    public static OnlyCashFragment newInstance(Bundle bundle) {
        OnlyCashFragment fragment = new OnlyCashFragment();
        // A null bundle leaves the fragment without arguments, so onCreateView skips the text and
        // checked setup and the checkbox keeps its layout defaults.
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.only_cash_fragment, container, false);
        statement = (CheckBox) rootView.findViewById(R.id.only_cash_statement);
        if (getArguments() != null) {
            statement.setText(getArguments().getString("statement"));
            // is_checked is stored as a string; Boolean.parseBoolean returns true only for "true"
            // in any case, so null or any other text leaves the box unchecked.
            statement.setChecked(Boolean.parseBoolean(getArguments().getString("is_checked")));
        }
        return rootView;
    }
}
