/*
 * Builds an alert dialog whose whole body is a RecyclerView of stylists, made in code, and reports
 * the list through DialogListener when Done is tapped. The stylist list and listener live only in
 * fields that newInstance fills in, and both onCreateDialog and the Done click read them.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.stylist.StylistResult;
import com.zenneria.ssa.ui.adapters.StylistCustomComponentDialogAdapter;

import java.util.ArrayList;

/**
 * Multi-choice list of stylists. The adapter writes each row's isChecked flag into the list it was
 * given; Done hands that list to the listener, Cancel just closes.
 */
public class CustomComponentDialogFragment extends DialogFragment {

    /**
     * Single callback, called from the Done button with the adapter's data set.
     */
    public interface DialogListener {
        void getDialogData(ArrayList<StylistResult> data);
    }

    private ArrayList<StylistResult> stylists;
    private DialogListener listener;

    /**
     * The entry point: a fragment made with the bare constructor leaves stylists and listener
     * null, and onCreateDialog and the Done click rely on both.
     */
    public static DialogFragment newInstance(ArrayList<StylistResult> stylists, DialogListener listener) {
        CustomComponentDialogFragment fragment = new CustomComponentDialogFragment();
        fragment.stylists = stylists;
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final StylistCustomComponentDialogAdapter adapter = new StylistCustomComponentDialogAdapter(stylists, getActivity());
        // Built in code rather than inflated, then passed to setView as the dialog's content.
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_select_stylists)
                .setView(list)
                .setPositiveButton(R.string.done_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reached only from Done; the list passed on carries each row's checked
                        // state as it stands when the button is tapped.
                        listener.getDialogData(adapter.mDataSet);
                    }
                })
                .setNegativeButton(R.string.cancel_button, null)
                .create();
    }
}
