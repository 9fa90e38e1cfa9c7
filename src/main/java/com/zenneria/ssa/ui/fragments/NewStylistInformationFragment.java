/*
 * Collects a stylist's basic details (name, mobile, email, designation, gender, gender preference,
 * categories and a profile photo) and reads and writes them on a StylistInformationVO passed in
 * the arguments. onCreateView fills the form from that object, and onPause writes the form back
 * through saveData, so the object holds the latest edits whenever the fragment is left. Categories
 * live in a child SpecialityCategoryComponentFragment, whose dialogData list is read by
 * checkCategory, validate and saveData. Text, item and category callbacks recompute a static
 * progress image on NewStylistFragment, and validate gives the final pass or fail and shows inline
 * errors.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.stylist.StylistInformationVO;
import com.zenneria.ssa.ui.adapters.ZenneriaMaterialSpinnerAdapter;
import com.zenneria.ssa.ui.widgets.ZenneriaCircularImageView;
import com.zenneria.ssa.ui.widgets.ZenneriaMaterialSpinner;
import com.zenneria.ssa.ui.widgets.ZenneriaTextInputLayout;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ImageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit.mime.TypedFile;

public class NewStylistInformationFragment extends BaseFragment implements TextWatcher, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Request code for the gallery pick: setStylistProfilePicture starts the activity with it, and
     * onActivityResult acts only on this code.
     */
    static final int ACTIVITY_IMAGE_PICK = 1;
    public static final String TAG = NewStylistInformationFragment.class.getSimpleName();
    /**
     * Result of the last validate call; validate sets it to true at the start, and each failed
     * check then sets it to false.
     */
    boolean flag = true;
    /**
     * Child fragment holding the category choices; when its dialogData is null, checkCategory
     * treats that as valid but validate returns false.
     */
    SpecialityCategoryComponentFragment frag;
    StylistInformationVO stylistInformationVO;
    TextView categoryError;
    ZenneriaCircularImageView stylistImage;
    ImageView addImage;
    String flagAddEdit;
    ZenneriaTextInputLayout nameTextInputLayout;
    EditText nameEditText;
    ZenneriaTextInputLayout mobileTextInputLayout;
    EditText mobileEditText;
    ZenneriaTextInputLayout emailTextInputLayout;
    EditText emailEditText;
    EditText designationEditText;
    ZenneriaTextInputLayout designationTextInputLayout;
    ZenneriaMaterialSpinner genderPreferredSpinner;
    ZenneriaMaterialSpinner zenneriaGenderSpnr;

    /**
     * Both values travel in the arguments bundle under FLAG and KEY_STYLIST_INFORMATION, which
     * onCreateView reads back, so they survive fragment re-creation.
     */
    public static NewStylistInformationFragment newInstance(StylistInformationVO stylistInformationVO, String flag) {
        NewStylistInformationFragment f = new NewStylistInformationFragment();
        Bundle args = new Bundle();
        args.putString("FLAG", flag);
        args.putParcelable("KEY_STYLIST_INFORMATION", stylistInformationVO);
        f.setArguments(args);
        return f;
    }

    private void setStylistProfilePicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The activity is started from the parent fragment, not from this one, with request code
        // ACTIVITY_IMAGE_PICK.
        NewStylistInformationFragment.this.getParentFragment().startActivityForResult(intent, ACTIVITY_IMAGE_PICK);
    }

    /**
     * Swaps the object that saveData writes to and setDataIfExists reads from; the form fields are
     * not refreshed by this call.
     */
    public void updateInstance(StylistInformationVO stylistInformationVO) {
        this.stylistInformationVO = stylistInformationVO;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.new_stylist_information_fragment, container, false);
        Bundle bundle = getArguments();
        flagAddEdit = bundle.getString("FLAG");
        // Views are bound and the spinners get their adapters before setDataIfExists runs, because
        // it sets text and spinner selections on them.
        initViews(rootView);
        populateSpinners();
        stylistInformationVO = bundle.getParcelable("KEY_STYLIST_INFORMATION");
        setHasOptionsMenu(true);
        // Only the name and designation fields trigger onTextChanged; typing in mobile or email
        // neither refreshes progress nor clears errors.
        nameEditText.addTextChangedListener(this);
        designationEditText.addTextChangedListener(this);
        if (stylistInformationVO != null) {
            setDataIfExists();
        }
        // The child is built from the stored category list and a label; its listener refreshes
        // progress and hides the category error whenever the category selection changes.
        frag = SpecialityCategoryComponentFragment.newInstance(stylistInformationVO.getCategory(), "category*");
        frag.setSpecialtyCategoryChangeListener(new SpecialityCategoryComponentFragment.SpecialtyCategoryChangeListener() {
            @Override
            public void onSpecialtyCategoryChange() {
                updateProgressImageView();
                categoryError.setVisibility(View.GONE);
            }
        });
        getChildFragmentManager().beginTransaction().add(R.id.stylist_info_category_container, frag).commit();

        return rootView;
    }

    void initViews(View rootViews) {
        addImage = (ImageView) rootViews.findViewById(R.id.new_stylist_add_image);
        stylistImage = (ZenneriaCircularImageView) rootViews.findViewById(R.id.new_stylist_profile_image);
        nameTextInputLayout = (ZenneriaTextInputLayout) rootViews.findViewById(R.id.new_stylist_name_textinputlayout);
        nameEditText = (EditText) rootViews.findViewById(R.id.new_stylist_name_edittext);
        mobileTextInputLayout = (ZenneriaTextInputLayout) rootViews.findViewById(R.id.new_stylist_mobile_textinputlayout);
        mobileEditText = (EditText) rootViews.findViewById(R.id.new_stylist_mobile_edittext);
        emailTextInputLayout = (ZenneriaTextInputLayout) rootViews.findViewById(R.id.new_stylist_email_textinputlayout);
        emailEditText = (EditText) rootViews.findViewById(R.id.new_stylist_email_edittext);
        categoryError = (TextView) rootViews.findViewById(R.id.category_error_txt);
        designationTextInputLayout = (ZenneriaTextInputLayout) rootViews.findViewById(R.id.new_stylist_designation_textinputlayout);
        designationEditText = (EditText) rootViews.findViewById(R.id.new_stylist_designation_edittext);
        genderPreferredSpinner = (ZenneriaMaterialSpinner) rootViews.findViewById(R.id.spnr_zenneria_gender_pref);
        zenneriaGenderSpnr = (ZenneriaMaterialSpinner) rootViews.findViewById(R.id.spnr_zenneria_gender);

        addImage.setOnClickListener(this);
        stylistImage.setOnClickListener(this);
        genderPreferredSpinner.setOnItemClickListener(this);
        zenneriaGenderSpnr.setOnItemClickListener(this);
    }

    /**
     * The position in gender_array and gender_preferred_array is what saveData stores and
     * setDataIfExists restores, so reordering either array changes what saved values mean.
     */
    void populateSpinners() {
        ZenneriaMaterialSpinnerAdapter gender_adapter = new ZenneriaMaterialSpinnerAdapter(getActivity(), new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.gender_array))), false);
        ZenneriaMaterialSpinnerAdapter gender_preferred_adapter = new ZenneriaMaterialSpinnerAdapter(getActivity(), new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.gender_preferred_array))), false);
        genderPreferredSpinner.setAdapter(gender_preferred_adapter);
        zenneriaGenderSpnr.setAdapter(gender_adapter);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A keystroke in name or designation recomputes progress and clears the name, email,
        // spinner and category errors at once, even though only one field changed.
        updateProgressImageView();
        setEdtNormalState(nameEditText, nameTextInputLayout, getResources().getColor(R.color.normal_text_color));
        setEdtNormalState(emailEditText, emailTextInputLayout, getResources().getColor(R.color.normal_text_color));
        genderPreferredSpinner.setError(null);
        zenneriaGenderSpnr.setError(null);
        categoryError.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void updateProgressImageView() {
        // Progress stays at the first state until the name is non-empty, both spinners have a
        // selection and checkCategory passes; for example, a typed name with no gender selected
        // still shows state1.
        if (nameEditText.getText().toString().length() == 0 || zenneriaGenderSpnr.getSelectedItem() == null || genderPreferredSpinner.getSelectedItem() == null || !checkCategory()) {
            NewStylistFragment.setProgressImageView(R.drawable.new_stylist_progress_state1);
        } else {
            Log.d("TextChangeCondition", "true");
            NewStylistFragment.setProgressImageView(R.drawable.new_stylist_progress_state2);
        }

    }

    /**
     * Each spinner's error is cleared only once that spinner has a selection; a spinner that is
     * still empty keeps its error.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        updateProgressImageView();
        if (genderPreferredSpinner.getSelectedItem() != null)
            genderPreferredSpinner.setError(null);
        if (zenneriaGenderSpnr.getSelectedItem() != null)
            zenneriaGenderSpnr.setError(null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
    }

    public boolean validate() {

        flag = true;
        // This combined check sets flag to false without showing any message, which also covers an
        // empty category list: checkCategory fails on it, while the loop below skips it.
        if (nameEditText.getText().toString().length() == 0 || zenneriaGenderSpnr.getSelectedItem() == null || genderPreferredSpinner.getSelectedItem() == null || !checkCategory()) {
            flag = false;
        }
        if (nameEditText.getText().toString().length() == 0) {
            showEdtError(nameEditText, nameTextInputLayout, getActivity().getResources().getString(R.string.name_error_message));
            flag = false;
        }
        // Categories not loaded yet: invalid, and the remaining checks are skipped
        if (frag.dialogData == null) {
            return false;
        }
        if (frag.dialogData.size() != 0) {
            int i;
            // The loop stops at the first checked category, so i == size means none is checked;
            // for example, three unchecked entries leave i at 3.
            for (i = 0; i < frag.dialogData.size(); i++) {
                if (frag.dialogData.get(i).isChecked()) {
                    break;
                }
            }
            if (i == frag.dialogData.size()) {
                flag = false;
                categoryError.setText("Please select a category");
                categoryError.setVisibility(View.VISIBLE);
            }
        }
        // An empty email is accepted; only non-empty text that fails AppUtils.isValidEmail shows
        // the error.
        if (!AppUtils.isValidEmail(emailEditText.getText().toString()) && emailEditText.getText().toString().length() != 0) {
            showEdtError(emailEditText, emailTextInputLayout, getActivity().getResources().getString(R.string.email_error_message));
            flag = false;

        }
        if (zenneriaGenderSpnr.getSelectedItem() == null) {
            zenneriaGenderSpnr.setError("Please select the gender");
            flag = false;
        }
        if (genderPreferredSpinner.getSelectedItem() == null) {
            genderPreferredSpinner.setError("Please select the gender preferred");
            flag = false;
        }

        return flag;
    }

    /**
     * Copies stored values into the form. Only the first mobile number is shown, and a null gender
     * or preference leaves that spinner untouched.
     */
    public void setDataIfExists() {
        nameEditText.setText(stylistInformationVO.getName());
        if (stylistInformationVO.getMobile() != null && stylistInformationVO.getMobile().size() != 0)
            mobileEditText.setText(stylistInformationVO.getMobile().get(0));
        emailEditText.setText(stylistInformationVO.getEmail());
        designationEditText.setText(stylistInformationVO.getDesignation());
        // Stored gender is 1-based, spinner positions are 0-based
        if (stylistInformationVO.getGender() != null)
            zenneriaGenderSpnr.setSelectedItem(Integer.parseInt(stylistInformationVO.getGender()) - 1);
        if (stylistInformationVO.getGenderPreferred() != null)
            genderPreferredSpinner.setSelectedItem(Integer.parseInt(stylistInformationVO.getGenderPreferred()));
        // A bitmap picked earlier takes precedence over the remote URL, which Picasso loads with a
        // placeholder; with neither, the placeholder drawable is shown.
        if (stylistInformationVO.getImageBitmap() != null)
            stylistImage.setImageBitmap(stylistInformationVO.getImageBitmap());
        else if (stylistInformationVO.getImageUrl() != null && stylistInformationVO.getImageBitmap() == null) {
            Picasso.with(getActivity()).load(stylistInformationVO.getImageUrl()).placeholder(R.drawable.placeholder_profile).into(stylistImage);
        } else {
            stylistImage.setImageResource(R.drawable.placeholder_profile);
        }
        // Sets progress to the second state when all four required values are non-null; an empty
        // category list still counts as present here.
        if (stylistInformationVO.getName() != null && stylistInformationVO.getCategory() != null && stylistInformationVO.getGender() != null && stylistInformationVO.getGenderPreferred() != null) {
            NewStylistFragment.setProgressImageView(R.drawable.new_stylist_progress_state2);
        }
    }

    /**
     * Runs from onPause, so leaving the fragment writes the current form into
     * stylistInformationVO.
     */
    void saveData() {
        stylistInformationVO.setName(nameEditText.getText().toString());
        ArrayList<String> temp = new ArrayList<String>();
        // Mobile is always stored as a one-element list, holding an empty string when the field is
        // blank.
        temp.add(mobileEditText.getText().toString());
        stylistInformationVO.setMobile(temp);
        // Categories are replaced only when the child has a non-empty list; with null or empty
        // dialogData the stored categories are kept. Checked IDs are added in list order.
        if (frag.dialogData != null) {
            ArrayList<String> temp1 = new ArrayList<String>();
            if (frag.dialogData.size() != 0) {
                for (int i = 0; i < frag.dialogData.size(); i++) {
                    if (frag.dialogData.get(i).isChecked())
                        temp1.add(frag.dialogData.get(i).getCategoryId());
                }
                stylistInformationVO.setCategory(temp1);
            }
        }
        stylistInformationVO.setEmail(emailEditText.getText().toString());
        stylistInformationVO.setDesignation(designationEditText.getText().toString());
        if (zenneriaGenderSpnr.getSelectedItem() != null)
            stylistInformationVO.setGender("" + (zenneriaGenderSpnr.getSelectedItemPosition() + 1));
        if (genderPreferredSpinner.getSelectedItem() != null)
            stylistInformationVO.setGenderPreferred("" + genderPreferredSpinner.getSelectedItemPosition());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Applies the same progress rule as updateProgressImageView, whichever spinner item was
        // clicked.
        if (nameEditText.getText().toString().length() == 0 || zenneriaGenderSpnr.getSelectedItem() == null || genderPreferredSpinner.getSelectedItem() == null || !checkCategory()) {
            NewStylistFragment.setProgressImageView(R.drawable.new_stylist_progress_state1);
        } else {
            NewStylistFragment.setProgressImageView(R.drawable.new_stylist_progress_state2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        saveData();

    }

    @Override
    public void onClick(View view) {
        // The photo and the add icon both open the same gallery picker.
        switch (view.getId()) {
            case R.id.new_stylist_profile_image:
                setStylistProfilePicture();
                break;
            case R.id.new_stylist_add_image:
                setStylistProfilePicture();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_IMAGE_PICK:
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver resolver = getActivity().getContentResolver();
                    if (data != null) {
                        Uri filePath = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // Looks up the file path for the picked content URI through the MediaStore
                        // DATA column; a null cursor ends handling with no change.
                        Cursor cursor = resolver.query(filePath, proj, null, null, null);
                        if (cursor == null) {
                            break;
                        }
                        // A break from inside the try still runs finally, so the cursor is also
                        // closed when the path is null.
                        try {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        if (path == null) {
                            break;
                        }
                        File f = new File(path);
                        // The bitmap shown is decoded through ImageManager with 1024 by 1024 as
                        // the requested size, while the file itself is wrapped as an image/jpeg
                        // TypedFile. Both go on the VO, and the stored bitmap makes
                        // setDataIfExists prefer it over the URL.
                        Bitmap bitmap = ImageManager.decodeSampledBitmapFromResource(
                                path, 1024, 1024);
                        TypedFile file = new TypedFile("image/jpeg", f);
                        stylistInformationVO.setImageFile(file);
                        stylistInformationVO.setImageBitmap(bitmap);
                        stylistImage.setImageBitmap(bitmap);
                        } finally {
                            cursor.close();
                        }
                    }
                }
        }
    }

    /**
     * Returns true when dialogData is null, false when it is empty or has no checked entry, and
     * true as soon as any entry is checked.
     */
    boolean checkCategory() {
        if (frag.dialogData != null) {
            int i;
            for (i = 0; i < frag.dialogData.size(); i++) {
                if (frag.dialogData.get(i).isChecked())
                    break;
            }
            if (i == frag.dialogData.size()) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the four stylist actions while this form is shown.
        menu.findItem(R.id.action_stylist_search).setVisible(false);
        menu.findItem(R.id.action_stylist_done).setVisible(false);
        menu.findItem(R.id.action_stylist_edit).setVisible(false);
        menu.findItem(R.id.action_stylist_delete).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The home item pops the fragment manager's back stack; every other item goes to the
            // superclass.
            case R.id.home:
                getFragmentManager().popBackStack();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
