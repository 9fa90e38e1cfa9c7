/*
 * Confirmation dialog for removing a stylist from a salon. newInstance stores the salon and
 * provider IDs as arguments. Pressing OK logs a "Stylist"/"Delete" analytics event and issues a
 * deleteStylist request with those IDs, and Cancel dismisses the dialog.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.analytics.HitBuilders;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.utils.ZenneriaCommand;

public class DeleteAlertDialogFragment extends BaseFragment {

    /**
     * Both IDs are stored under the keys that the OK handler reads back.
     */
    public static DeleteAlertDialogFragment newInstance(String salonId, String providerId) {
        DeleteAlertDialogFragment f = new DeleteAlertDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("SALON_ID",salonId);
        bundle.putString("PROVIDER_ID", providerId);
        f.setArguments(bundle);

        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Do you really want to remove this stylist?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Recorded under the "StylistProfileFragment" screen name before the
                        // delete request is issued.
                        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                                .setCategory( "Stylist")
                                .setAction("Delete")
                                .setLabel("Delete Stylist");
                        sendEventDataToGA("StylistProfileFragment", eventBuilder);
                        registerCommand(new ZenneriaCommand() {
                            @Override
                            public void execute() {
                                // The IDs are read from the arguments at click time, not when the
                                // dialog is built.
                                ServiceDelegate.getInstance(endpoint)
                                        .deleteStylist(getArguments().getString("SALON_ID"),getArguments().getString("PROVIDER_ID"));
                            }
                        }).execute();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .create();
    }
}
