/*
 * Builds an alert dialog around a RecyclerView of categories, made in code, and reports the chosen
 * set through DialogListener when Done is tapped. The category list and listener exist only as
 * fields filled in by newInstance, and onCreateDialog and the Done click read them.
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
import com.zenneria.ssa.models.service.Category;
import com.zenneria.ssa.ui.adapters.CategoryCustomComponentAdapter;

import java.util.ArrayList;

/**
 * Multi-choice list of categories. The adapter sets each Category's checked flag in the list it
 * was given (the caller passes clones); Done hands that list to the listener, Cancel drops it.
 */
public class SpecialityCategoryCustomComponentDialog extends DialogFragment {

    /**
     * One callback, fired from Done with the adapter's data set.
     */
    public interface DialogListener {
        void getDialogData(ArrayList<Category> data);
    }

    private ArrayList<Category> categories;
    private DialogListener listener;

    /**
     * The required entry point: a fragment made with the bare constructor has null categories and
     * listener, and both the adapter and the Done click depend on them.
     */
    public static DialogFragment newInstance(ArrayList<Category> categories, DialogListener listener) {
        SpecialityCategoryCustomComponentDialog fragment = new SpecialityCategoryCustomComponentDialog();
        fragment.categories = categories;
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final CategoryCustomComponentAdapter adapter = new CategoryCustomComponentAdapter(categories);
        // Created in code instead of inflated; setView makes it the entire dialog content under
        // the title.
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_select_categories)
                .setView(list)
                .setPositiveButton(R.string.done_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only Done reaches here; the list passed on holds the checked flags as
                        // they are at the moment of the tap.
                        listener.getDialogData(adapter.mDataSet);
                    }
                })
                .setNegativeButton(R.string.cancel_button, null)
                .create();
    }
}
