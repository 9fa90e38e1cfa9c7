package com.zenneria.ssa.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenneria.ssa.R;
import com.zenneria.ssa.models.stylist.StylistInformationVO;
import com.zenneria.ssa.ui.widgets.IconTextView;

import java.util.ArrayList;

/**
 * Edits a stylist's certificates, interests and celebrities. Edits are written back into the
 * stylist object on done or on pause.
 */
public class NewStylistAdditionalFragment extends BaseFragment implements View.OnClickListener {
	TextInputLayout addCertificateTextInputLayout, interestsTextInputLayout, celebritiesTextInputLayout;
	EditText addCertificateEditText, interestsEditText, celebritiesEditText;
	DoneClickListener mDoneClickListener;
	public static final String TAG = NewStylistAdditionalFragment.class.getSimpleName();
	StylistInformationVO stylistInformationVO;
	ArrayList<String> certificates;
	ImageView addCertificate;
	LinearLayout showCertificates;
	String flagAddEdit;
	//flag to check whether back button is clicked or done button is clicked
	boolean flagDoneClick = false;
	//keep count of number of certificates added
	int countOfCertificates = 0;

	/**
	 * To get instance of this fragment and pass data to it
	 *
	 * @param stylistInformationVO
	 * @param flag Differentiate between add or edit stylist
	 * @return
	 */
	public static NewStylistAdditionalFragment newInstance(StylistInformationVO stylistInformationVO, String flag) {
		NewStylistAdditionalFragment newStylistAdditionalFragment = new NewStylistAdditionalFragment();
		Bundle arguments = new Bundle();
		arguments.putParcelable("KEY_STYLIST_INFORMATION", stylistInformationVO);
		arguments.putString("FLAG", flag);
		newStylistAdditionalFragment.setArguments(arguments);
		return newStylistAdditionalFragment;
	}

	/**
	 * Resets indexing so the next createCertificate call uses id 0 and starts a new list.
	 */
	public void updateInstance(StylistInformationVO stylistInformationVO){
		this.stylistInformationVO= stylistInformationVO;
		this.countOfCertificates=0;
		this.certificates=null;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.new_stylist_additional_fragment, container, false);
		// Arguments are read only when no stylist object has been set yet, so a stylist object
		// set by updateInstance is kept.
		if (stylistInformationVO == null)
			stylistInformationVO = getArguments().getParcelable("KEY_STYLIST_INFORMATION");
		flagAddEdit = getArguments().getString("FLAG");

		initViews(rootView);

		//start a new list for the new view before the stored certificates are added
		countOfCertificates = 0;
		certificates = null;
		//show the existing certificates, interests, celebrities of stylist if any
		if (stylistInformationVO != null) {
			// add certificates list to the view
			if (stylistInformationVO.getCertificates() != null) {
				// Existing certificates go through createCertificate, which rebuilds certificates
				// and assigns ids from the current count.
				for (int i = 0; i < stylistInformationVO.getCertificates().size(); i++) {
					createCertificate(stylistInformationVO.getCertificates().get(i));
				}
			}
			//add interests of stylist
			if (stylistInformationVO.getInterests() != null && stylistInformationVO.getInterests().size() > 0)
				interestsEditText.setText(stylistInformationVO.getInterests().get(0));

			//add celebrities of stylist
			if (stylistInformationVO.getCelebrities() != null && stylistInformationVO.getCelebrities().size() > 0)
				celebritiesEditText.setText(stylistInformationVO.getCelebrities().get(0));
		}
		addCertificate.setOnClickListener(this);

		setHasOptionsMenu(true);
		return rootView;
	}

	/**
	 * set doneClickListener
	 *
	 * @param doneClickLister
	 */
	void setDoneClickListener(DoneClickListener doneClickLister) {
		this.mDoneClickListener = doneClickLister;
	}

	public void initViews(View rootView) {
		addCertificateEditText = (EditText) rootView.findViewById(R.id.new_stylist_add_certificate_edittext);
		addCertificateTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.new_stylist_add_certificate_textinputlayout);
		interestsEditText = (EditText) rootView.findViewById(R.id.new_stylist_interest_edittext);
		interestsTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.new_stylist_interests_textinputlayout);
		celebritiesEditText = (EditText) rootView.findViewById(R.id.new_stylist_celebrities_edittext);
		celebritiesTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.new_stylist_celebrities_textinputlayout);
		showCertificates = (LinearLayout) rootView.findViewById(R.id.certificates_list);
		addCertificate = (ImageView) rootView.findViewById(R.id.add_certificate);
	}

	/**
	 * to handle click of buttons on required views
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_certificate:
				createCertificate(addCertificateEditText.getText().toString());
				//To clear the add certificate edittext
				addCertificateEditText.setText("");
				break;
			default:
				break;
		}
	}

	/**
	 * Helper Function to create certificates when user adds certificate
	 *
	 * @param nameOfCertificate : To get name of certificate
	 */
	public void createCertificate(String nameOfCertificate) {
		Log.d("tag", "Inside create certificate");
		//Create a listitem view to show in linearLayout
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View certificateItem = layoutInflater.inflate(R.layout.certificates_list_item, null);
		final EditText certificateAdded = (EditText) certificateItem.findViewById(R.id.certificate_name);
		final IconTextView edit = (IconTextView) certificateItem.findViewById(R.id.certificate_edit);
		final IconTextView done = (IconTextView) certificateItem.findViewById(R.id.certificate_done);
		final IconTextView remove = (IconTextView) certificateItem.findViewById(R.id.certificate_remove);
		final View underline = (View) certificateItem.findViewById(R.id.edittext_underline);
		edit.setOnClickListener(this);
		done.setOnClickListener(this);

		//show edit buttons hide save buttons and remove option
		done.setVisibility(View.GONE);
		underline.setVisibility(View.INVISIBLE);
		remove.setVisibility(View.GONE);
		// The view ids double as the certificate's index in certificates. The count rises only
		// when a non-empty name is added, so ids match list positions. For example, the third
		// added certificate gets id 2 and is updated via certificates.set(2, ...).
		certificateItem.setId(countOfCertificates);
		edit.setId(countOfCertificates);
		done.setId(countOfCertificates);
		certificateAdded.setId(countOfCertificates);
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//show save buttons hide edit buttons and show remove option
				done.setVisibility(View.VISIBLE);
				remove.setVisibility(View.VISIBLE);
				edit.setVisibility(View.GONE);
				underline.setVisibility(View.VISIBLE);
				certificateAdded.setEnabled(true);
				certificateAdded.requestFocus();
				certificateAdded.setSelection(certificateAdded.getText().length(), certificateAdded.getText().length());
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//show edit buttons hide save and remove buttons and update the certificate item in arraylist
				done.setVisibility(View.GONE);
				edit.setVisibility(View.VISIBLE);
				underline.setVisibility(View.INVISIBLE);
				certificates.set(certificateAdded.getId(), certificateAdded.getText().toString());
				remove.setVisibility(View.GONE);
				certificateAdded.setEnabled(false);
			}
		});
		remove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				certificateAdded.setText("");
				// A removed certificate is kept as "" so later ids still match list positions.
				// getCorrectCertificates drops these entries.
				certificates.set(certificateAdded.getId(), "");
				certificateItem.setVisibility(View.GONE);
			}
		});
		// An empty name adds no view, leaves the count unchanged and only shows a toast.
		if (!nameOfCertificate.equals("")) {
			// Add created item to linearLayout and update the arraylist
			certificateAdded.setText(nameOfCertificate);
			Log.d("name of certificate", nameOfCertificate);
			certificateAdded.setEnabled(false);
			countOfCertificates++;
			if (certificates == null)
				certificates = new ArrayList<>();
			certificates.add(nameOfCertificate);
			showCertificates.addView(certificateItem);
			Log.d("Length of cert", "" + certificates.size());
		} else
			showToast("no certificate written");
	}

	/**
	 * To save data of this fragment
	 */
	public void saveData() {
		stylistInformationVO.setCertificates(getCorrectCertificates());
		ArrayList<String> tempInterests = new ArrayList<>();
		// Always stores exactly one entry, which may be an empty string.
		tempInterests.add(interestsEditText.getText().toString());
		stylistInformationVO.setInterests(tempInterests);
		ArrayList<String> tempCelebrities = new ArrayList<>();
		tempCelebrities.add(celebritiesEditText.getText().toString());
		stylistInformationVO.setCelebrities(tempCelebrities);
	}

	@Override
	public void onPause() {
		super.onPause();
		//save data if back button is pressed
		if (!flagDoneClick)
			saveData();
	}

	@Override
	public void onResume() {
		super.onResume();
		flagDoneClick = false;
		sendScreenDataToGA(TAG);
	}

	/**
	 * Interface to notify the done button clicked
	 */
	public interface DoneClickListener {
		void onDoneClick();
	}

	/**
	 * Function to return the non-empty certificates, or an empty list if there are none
	 *
	 * @return Correct Certificates
	 */
	public ArrayList<String> getCorrectCertificates() {
		// Never returns null. For example, ["A", "", "C"] gives ["A", "C"].
		ArrayList<String> correctCertificates = new ArrayList<>();
		if (certificates != null) {
			for (int i = 0; i < certificates.size(); i++) {
				if (!certificates.get(i).equals(""))
					correctCertificates.add(certificates.get(i));
			}
		}
		return correctCertificates;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Each item must exist in the menu, or findItem returns null here.
		menu.findItem(R.id.action_stylist_search).setVisible(false);
		menu.findItem(R.id.action_stylist_done).setVisible(true);
		menu.findItem(R.id.action_stylist_edit).setVisible(false);
		menu.findItem(R.id.action_stylist_delete).setVisible(false);
	}

	/**
	 * @param item
	 * @return boolean value to perform action according to item selected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			case R.id.action_stylist_done:
				saveData();
				// setDoneClickListener must have been called before done is selected.
				mDoneClickListener.onDoneClick();
				// Set after the save so the following onPause does not save again.
				flagDoneClick = true;
				break;
			default:
				handled = false;
				break;
		}
		return handled;
	}

}
