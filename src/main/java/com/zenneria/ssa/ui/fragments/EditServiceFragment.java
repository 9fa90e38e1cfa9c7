/*
 * Displays an existing service's details for editing. The ServiceField given to newInstance is
 * stored in the fragment arguments and read back in onCreate. Its first stylist entry supplies the
 * tax label, both prices and the time shown in onCreateView. Deleting goes through a confirmation
 * dialog that starts the request through ServiceDelegate and shows a progress dialog. The matching
 * onEvent handler closes that dialog, reports the server message, passes the service's category id
 * to the host's UpdateDataListener and clears the back stack. The host activity must be a
 * ServiceActivity that implements UpdateDataListener.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.service.AddServiceCallback;
import com.zenneria.ssa.models.service.AddServiceResult;
import com.zenneria.ssa.models.service.Category;
import com.zenneria.ssa.models.service.DeleteServiceCallback;
import com.zenneria.ssa.models.service.DeleteServiceResult;
import com.zenneria.ssa.models.service.EditServiceParams;
import com.zenneria.ssa.models.service.ServiceField;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.adapters.UpdateDataListener;
import com.zenneria.ssa.ui.adapters.ZenneriaMaterialSpinnerAdapter;
import com.zenneria.ssa.ui.widgets.ZenneriaTextInputLayout;
import com.zenneria.ssa.utils.AppUtils;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditServiceFragment extends BaseFragment {

	public static final String TAG = EditServiceFragment.class.getSimpleName();
	/**
	 * Argument key shared by newInstance and onCreate; both must use it for the ServiceField to
	 * round-trip.
	 */
	private static final String PARCELABLE_LABEL = "SelectedService";
	/**
	 * Sole entry put into the sub-category list in onCreateView.
	 */
	static final String serviceSubCategory = "service sub-category";
	ArrayList<String> categoryItemsList;
	ArrayList<String> subCategoryItemsList;
	TextView edtServiceName, spinServiceCategory, spinServiceSubcategory,
			spinServiceTime, edtTotalPrice;
	TextView edtServicePrice;
	TextView txtInputLayoutTotalPrice;
	ZenneriaTextInputLayout txtInputLayoutServiceName, txtInputLayoutServicePrice,
			txtInputLayoutServiceDescription;
	ServiceField serviceDetails;
	EditServiceParams editServiceVo;
	MenuItem menuItemDone;
	StylistCustomComponentFragment stylistComponentFragment;
	List<Category> categoryList;
	/**
	 * Category id of the shown service, handed to UpdateDataListener.updateData after an add or
	 * delete succeeds.
	 */
	String categoryData;
	/**
	 * Multiplier of 1 plus tax/100, computed in onCreateView; it stays 0.0 until then.
	 */
	Double taxValue = 0.0;
	UpdateDataListener updateDataListener;
	HashMap<String, String> stylistInfo = new HashMap<>();

	/**
	 * The fragment must be created this way, because onCreate reads serviceDetails back out of
	 * these arguments.
	 */
	public static EditServiceFragment newInstance(ServiceField serviceField) {
		EditServiceFragment frag = new EditServiceFragment();
		Bundle args = new Bundle();
		args.putParcelable(PARCELABLE_LABEL, serviceField);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// getArguments() is null unless arguments were set, as newInstance does, so any other way
		// of creating the fragment fails here.
		serviceDetails = getArguments().getParcelable(PARCELABLE_LABEL);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.service_details_fragment,
				container, false);
		txtInputLayoutTotalPrice = (TextView) view
				.findViewById(R.id.text_input_layout_total_price);
		spinServiceCategory = (TextView) view
				.findViewById(R.id.category_spinner);
		spinServiceSubcategory = (TextView) view
				.findViewById(R.id.subcategory_spinner);
		spinServiceTime = (TextView) view.findViewById(R.id.servicetime_spinner);
		edtServiceName = (TextView) view.findViewById(R.id.edt_service_name);
		edtServicePrice = (TextView) view.findViewById(R.id.edt_service_price);
		edtTotalPrice = (TextView) view.findViewById(R.id.edt_service_total_price);
		// Stylist 0 drives the tax label, both prices and the time, so serviceDetails must hold at
		// least one stylist. A tax of " 5 " is trimmed and shown as "Price with tax (5%)". A
		// non-numeric tax makes Double.parseDouble on the next line throw.
		txtInputLayoutTotalPrice.setText("Price with tax ("+serviceDetails.getStylist().get(0).getTaxApplicable().trim()+"%)");
		// Multiplier for the price including tax, e.g. 1.18 for 18%
		taxValue = 1 + ((Double.parseDouble(serviceDetails.getStylist().get(0).getTaxApplicable().trim())/100));
		categoryData = serviceDetails.getCategoryId();
		edtServiceName.setText(serviceDetails.getServiceName());
		edtServicePrice.setText(serviceDetails.getStylist().get(0).getPriceWithoutTax());
		// The total shows the stored price as it is, and the field is disabled so it cannot be
		// typed over.
		edtTotalPrice.setText(serviceDetails.getStylist().get(0).getPrice());
		edtTotalPrice.setEnabled(false);
		// The host must be a ServiceActivity. Its category names are copied into categoryItemsList
		// in the same order, so index i in both lists refers to the same category.
		categoryList = ((ServiceActivity)getActivity()).getCategory();
		categoryItemsList = new ArrayList<String>();
		for (int itemCount = 0; itemCount < categoryList.size(); itemCount++) {
			categoryItemsList.add(categoryList.get(itemCount).getCategoryName());
		}

		subCategoryItemsList = new ArrayList<String>();
		subCategoryItemsList.clear();
		subCategoryItemsList.add(serviceSubCategory);
		new ZenneriaMaterialSpinnerAdapter(getActivity(), subCategoryItemsList, true);
		spinServiceCategory.setText(serviceDetails.getCategoryName());
		spinServiceSubcategory.setText(serviceDetails.getSubCategoryName());
		// A service time of "30" shows as "30 mins". Only ArrayIndexOutOfBoundsException is
		// caught; in that case the field keeps its layout text.
		try {
			spinServiceTime.setText(serviceDetails.getStylist()
					.get(0).getServiceTime() + " mins");
		} catch (ArrayIndexOutOfBoundsException ae) {

		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The toolbar is first given an up arrow and the "Edit Service" title, and only then is
		// setScreenTitle called with the service name.
		customizeToolbar(getActivity());
		setScreenTitle(serviceDetails.getServiceName());
	}

	@Override
	public void onResume() {
		super.onResume();
		sendScreenDataToGA(TAG);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails at attach time if the host lacks the interface, and the exception is
			// rethrown with the activity named in the message.
			updateDataListener = (UpdateDataListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement UpdateDataListener");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// No item ids are handled here; returning false lets normal menu handling continue
		// elsewhere.
		switch (item.getItemId()) {
			default:
				return false;
		}
	}

	/**
	 * Handles the add-service reply. It re-enables the done item and closes the progress dialog.
	 * On a non-null result it shows the message, notifies the listener with categoryData and pops
	 * every back-stack entry. A null callback or null result falls through to the failure
	 * snackbar.
	 */
	public void onEvent(AddServiceCallback addServiceCallback) {
		menuItemDone.setEnabled(true);
		dismissProgressDialog();
		if (addServiceCallback != null) {
			AddServiceResult result = addServiceCallback.getResult();
			if (result != null) {
				showToast(result.getMessage());
				updateDataListener.updateData(categoryData);
				getFragmentManager().popBackStack(null,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				return;
			}
		}
		showAlertSnackBar(getResources().getString(
				R.string.add_service_failure));
	}

	/**
	 * Same flow as the add handler, applied to a delete reply and using the delete failure text.
	 */
	public void onEvent(DeleteServiceCallback deleteServiceCallback) {
		menuItemDone.setEnabled(true);
		dismissProgressDialog();
		if (deleteServiceCallback != null) {
			DeleteServiceResult result = deleteServiceCallback.getResult();
			if (result != null) {
				showToast(result.getMessage());
				updateDataListener.updateData(categoryData);
				getFragmentManager().popBackStack(null,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				return;
			}
		}
		showAlertSnackBar(getResources().getString(
				R.string.delete_service_failure));
	}

	@Override
	public void onEvent(ErrorVO error) {
		super.onEvent(error);
		// The null check keeps an error that arrives before the done item is assigned from
		// throwing.
		if (menuItemDone != null) {
			menuItemDone.setEnabled(true);
		}
	}

	/**
	 * Writes three bracketed keys for one stylist. For example, id "7" and price "250" give
	 * "stylists[7][stylist_id]"="7" and "stylists[7][price_without_tax]"="250". Calling again with
	 * the same id overwrites those keys, while a different id adds new ones.
	 */
	private void addServiceDetailsToHashMap(HashMap<String, String> params,
											String stylistId, EditServiceParams editServiceVo) {
		params.put("stylists[" + stylistId + "][stylist_id]", stylistId);
		params.put("stylists[" + stylistId + "][price_without_tax]",
				editServiceVo.price);
		params.put("stylists[" + stylistId + "][service_time]",
				editServiceVo.serviceTime);
	}

	/**
	 * Only the positive button sends anything; the cancel listener does nothing beyond the dialog
	 * closing.
	 */
	private void deleteService() {

		new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom)
				.setPositiveButton(R.string.delete_button,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
												int i) {
								// Read again here so that the later updateData call uses this
								// service's category.
								categoryData = serviceDetails.getCategoryId();
								HitBuilders.EventBuilder hitBuilder = new HitBuilders.EventBuilder().setCategory("Services").setAction("Delete").setLabel("Delete Service");
								sendEventDataToGA(TAG, hitBuilder);
								// The command calls ServiceDelegate with the selected provider
								// role's id and the service id. The progress dialog shown next is
								// closed by the onEvent handlers.
								registerCommand(new ZenneriaCommand() {
									@Override
									public void execute() {
										ServiceDelegate.getInstance(endpoint)
												.deleteService(
														User.getInstance().getSelectedProviderRole().getId(),
														serviceDetails.getServiceId());

									}
								}).execute();
								showProgressDialog(getResources().getString(
										R.string.please_wait), false);
							}
						})
				.setNegativeButton(R.string.cancel_button,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
												int i) {

							}
						}).setTitle(R.string.delete_title)
				.setMessage(R.string.delete_message).show();

	}

	private void customizeToolbar(Activity activity) {
		if (activity != null) {
			// The cast requires the host to be an AppCompatActivity.
			ActionBar actionBar = ((AppCompatActivity) activity)
					.getSupportActionBar();
			actionBar.show();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("Edit Service");
		}
	}


	/**
	 * Both checks run without stopping at the first failure, so name and price errors can show
	 * together; the result is true only when both pass.
	 */
	private boolean isValidUserCredentials() {
		boolean status = true;
		if (!AppUtils
				.isStringDataValid(edtServiceName.getText().toString())) {
			status = false;
			txtInputLayoutServiceName
					.setError(getResources().getString(
							R.string.invalid_service_name));
		}
		if (!AppUtils.isStringDataValid(edtServicePrice.getText()
				.toString())) {
			status = false;
			txtInputLayoutServicePrice
					.setError(getResources().getString(
							R.string.invalid_service_price));
		} else {
			// A price that is not a number, such as ".", counts as zero too.
			double price;
			try {
				price = Double.parseDouble(edtServicePrice.getText()
						.toString().trim());
			} catch (NumberFormatException e) {
				price = 0;
			}
			// Prices within 0.001 of zero are rejected. "0.0009" fails, while "0.001" passes
			// because its difference from zero is not below the threshold.
			if (Math.abs(price - 0.0d) < 0.001) {
				status = false;
				txtInputLayoutServicePrice
						.setError(getResources().getString(
								R.string.zero_service_price));
			}
		}
		return status;
	}
}
