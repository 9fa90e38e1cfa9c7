/*
 * Shows the selected provider's salon profile (name, locality, address, image and a five-star
 * rating) and lets the user pick a gallery image to display in its place. onCreate shows the
 * progress bar and runs a command that requests the profile through ServiceDelegate. The response
 * arrives in onEvent as a SalonProfileCallback, which fills the views, hides the progress bar and
 * builds the stars. onEvent writes to views bound in onCreateView, so the response must arrive
 * after the view exists. A picked image is decoded and set on the ImageView.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.SalonProfileCallback;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.widgets.IconTextView;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.io.File;
import java.io.IOException;

public class SalonProfileFragment extends BaseFragment implements View.OnClickListener {

    ImageView salonImage;
    TextView salonName;
    TextView salonAddressHeading;
    TextView salonCompleteAddress;
    LinearLayout salonRating;
    double salonRatingValue;
    IconTextView changeProfileImage;

    /**
     * Request code that ties the gallery result in onActivityResult back to getImageFromGallery.
     */
    static final int REQUEST_CODE_SALON_IMAGE = 1;

    /**
     * Also sent as the screen name to analytics in onResume.
     */
    public static final String TAG = SalonProfileFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.salon_profile_fragment, container, false);
        initViews(rootView);
        setHasOptionsMenu (true);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragmentProgressBar();
        // registerCommand returns the command, which runs at once and requests the profile for the
        // currently selected provider role's id.
        registerCommand(new ZenneriaCommand() {
            @Override
            public void execute() {
                ServiceDelegate.getInstance(endpoint).getSalonProfile(User.getInstance().getSelectedProviderRole().getId());
            }
        }).execute();
    }

    void initViews(View rootView) {

        salonImage = (ImageView) rootView.findViewById(R.id.salon_profile_image);
        salonName = (TextView) rootView.findViewById(R.id.salon_profile_name);
        salonAddressHeading = (TextView) rootView.findViewById(R.id.salon_profile_address_heading);
        salonCompleteAddress = (TextView) rootView.findViewById(R.id.salon_profile_complete_address);
        salonRating = (LinearLayout) rootView.findViewById(R.id.salon_profile_rating);
        changeProfileImage = (IconTextView) rootView.findViewById(R.id.salon_profile_edit_image);

        setOnClickListeners();
    }

    void setOnClickListeners() {
        changeProfileImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.salon_profile_edit_image:
                getImageFromGallery();
                break;
        }
    }

    void getImageFromGallery(){
        // ACTION_PICK over external image content lets the user choose one image, whose URI comes
        // back in the result Intent.
        Intent imagePickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(imagePickerIntent, REQUEST_CODE_SALON_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the salon image request is handled, and a cancelled pick (any result other than
        // RESULT_OK) changes nothing.
        switch (requestCode) {
            case REQUEST_CODE_SALON_IMAGE:

                if (resultCode == Activity.RESULT_OK) {

                    ContentResolver contentResolver = getActivity().getContentResolver();
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    if (data != null) {
                        try {
                            // Looks up the DATA column of the picked URI to resolve a file path.
                            // An empty cursor or null path skips that step without stopping the
                            // decode below.
                            Cursor cursor = contentResolver.query(data.getData(), filePathColumn, null, null, null);
                            try {
                                if (cursor != null && cursor.moveToFirst()) {
                                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                    if (imagePath != null) {
                                        File file = new File(imagePath);
                                    }
                                }
                                // The bitmap is decoded straight from the content URI, so it is
                                // shown even when no file path was found. An IOException is
                                // printed and the old image stays.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                                salonImage.setImageBitmap(bitmap);
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the toolbar and title are set again whenever the screen comes
        // back into view.
        customizeToolbar(getActivity());
        setScreenTitle(getActivity().getString(R.string.action_title_salon_profile));
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
    }

    public void onEvent(SalonProfileCallback salonProfileCallback) {

        salonName.setText(salonProfileCallback.getData().getResults().getSalonName());
        salonAddressHeading.setText(salonProfileCallback.getData().getResults().getLocality());
        salonCompleteAddress.setText(salonProfileCallback.getData().getResults().getAddress());
        // The rating arrives as text and must parse as a number such as "3.6". Otherwise
        // Double.parseDouble throws and the rest of the view is not filled.
        salonRatingValue = Double.parseDouble(salonProfileCallback.getData().getResults().getRating());
        // The first image's normal URL is loaded only when the image list is non-empty, with a
        // placeholder shown until it loads. The progress bar is hidden in both branches.
        if (salonProfileCallback.getData().getResults().getImage() != null
                && !salonProfileCallback.getData().getResults().getImage().isEmpty()) {
            Picasso.with(getActivity().getBaseContext()).
                    load(salonProfileCallback.getData().getResults().getImage().get(0).getNormalImage().getImageUrl()).
                    placeholder(R.drawable.image_holder_salon_profile).
                    into(salonImage);

            hideFragmentProgressBar();
        }
        else {
            hideFragmentProgressBar();
        }
        // The location icon is made visible only once profile data has been applied.
        getView().findViewById(R.id.salon_profile_location_icon).setVisibility(View.VISIBLE);
        setRatingView();
    }

    void addStar(boolean value) {

        // Builds one star view and appends it to the rating row, using the filled token when value
        // is true and the outline token otherwise.
        IconTextView starIcon = new IconTextView(getActivity().getBaseContext());
        starIcon.setTextColor(getResources().getColor(R.color.salon_profile_star_color));
        starIcon.setTextSize(25);
        starIcon.setPadding(2, 2, 2, 0);
        if (value)
            starIcon.setText("{ic_review_fill_star}");
        else
            starIcon.setText("{ic_review_outline_star}");

        salonRating.addView(starIcon);
    }

    void setRatingView() {
        // Rounds the rating and pads with empty stars up to five. For example, 3.6 gives 4 filled
        // and 1 empty, while 3.4 gives 3 filled and 2 empty. A rating above 5 makes the empty
        // count negative, so its loop does not run.
        int filledStars = (int) Math.round(salonRatingValue);

        for (int i = 1; i <= filledStars; i++)
            addStar(true);

        int emptyStarCount = 5 - filledStars;
        for (int i = 1; i <= emptyStarCount; i++)
            addStar(false);
    }

    /**
     * The activity is cast to AppCompatActivity to reach the support action bar, which is shown
     * with an up button and a fixed title.
     */
    private void customizeToolbar(Activity activity) {
        if (activity != null) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar ();
            if (actionBar != null) {
                actionBar.show ();
                actionBar.setDisplayHomeAsUpEnabled (true);
                actionBar.setTitle ("Salon Profile");
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
}
