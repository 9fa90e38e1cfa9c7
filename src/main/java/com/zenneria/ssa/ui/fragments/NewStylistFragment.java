/*
 * Runs a three-step add or edit screen for a stylist: the information, schedule and additional
 * tabs are child fragments swapped into one container. Each tab gets the same stylistInformation
 * object and the add or edit flag. onClick moves between tabs and keeps lastTabId, the tab
 * underlines and the shared progress image in step. It validates the current tab before moving
 * forward, but never when moving back. The additional tab reports Done to onDoneClick, which
 * disables the Done menu item, flattens the slots with slotMap and sends an add or edit request
 * through ServiceDelegate. Replies arrive in the onEvent overloads: a save may start an image
 * upload, the screen then closes by popping the back stack or finishing the activity as viaSMA
 * decides, and an error re-enables Done.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.stylist.AddStylistCallBack;
import com.zenneria.ssa.models.stylist.StylistImageUploadCallback;
import com.zenneria.ssa.models.stylist.StylistInformationVO;
import com.zenneria.ssa.models.stylist.StylistResult;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.HashMap;
import java.util.List;

/**
 * Fragment which holds New Stylist and Edit Stylist screens
 * Screen contains three view
 * 1.NewStylistInformationFragment.java
 * 2.NewStylistScheduleFragment.java
 * 3.NewStylistAdditionalFragment.java
 */

public class NewStylistFragment extends BaseFragment implements View.OnClickListener,
        NewStylistAdditionalFragment.DoneClickListener {
    /**
     * Argument keys written by newInstance; onCreateView reads the same three keys back out of
     * getArguments().
     */
    public static final String ARGUMENT_VIA_SMA = "cameFromStylistManagementActivity";
    /**
     * TAG is also the screen name sent to analytics in onResume and the source passed with the
     * events in onDoneClick.
     */
    public static final String TAG = NewStylistFragment.class.getSimpleName();
    public static final String ARGUMENT_STYLIST_INFO = "StylistInfo";
    public static final String ARGUMENT_STYLIST_RESULT = "StylistResult";
    /**
     * Static so setProgressImageView can reach the current screen's progress image without an
     * instance. initViews sets it, and onDestroyView clears it only while it still points at this
     * fragment's view.
     */
    static ImageView progressImageview;
    TextView tabInfo;
    TextView tabSchedule;
    TextView tabAdditional;
    /**
     * One model object handed to every tab through newInstance and updateInstance, then sent by
     * onDoneClick. It is never null after onCreateView, which substitutes an empty one in the add
     * flow.
     */
    StylistInformationVO stylistInformation;
    /**
     * The first result of the last save reply, or an empty StylistResult. onDoneClick copies the
     * entered name onto it before each save.
     */
    StylistResult stylistResult;
    /**
     * Underlines under the three tabs; onClick shows the one for the tab it opens and hides the
     * one it leaves.
     */
    View lineInfo;
    View lineSchedule;
    View lineAdditional;
    //To Load tab arguments
    NewStylistInformationFragment newStylistInformationFragment;
    /**
     * Created on the first visit to their tab and reused after that, with updateInstance
     * refreshing them from stylistInformation before each replace.
     */
    NewStylistScheduleFragment newStylistScheduleFragment;
    NewStylistAdditionalFragment newStylistAdditionalFragment;
    /**
     * Either "add" or "edit", fixed in onCreateView. It picks the title, is passed to each tab,
     * chooses addStylist or editStylist in onDoneClick, and chooses the closing path in onEvent.
     */
    String flagEditAdd;
    /**
     * The active tab as 1, 2 or 3. onClick ignores a click on the tab already shown and uses this
     * value to decide which validation runs.
     */
    int lastTabId;
    View rootView;
    /**
     * Captured in onPrepareOptionsMenu. onDoneClick disables it and the save and error events
     * enable it again, so it must be captured before Done is pressed.
     */
    MenuItem menuItemDone;
    /**
     * When true, a completed save finishes the host activity instead of popping this fragment.
     */
    boolean viaSMA = false;

    /**
     * viaSMA defaults to false, so a save pops this fragment instead of finishing the activity.
     */
    public static NewStylistFragment newInstance(StylistInformationVO stylistInformationVO, StylistResult result) {
        return newInstance(stylistInformationVO, result, false);
    }

    /**
     * A null stylist opens the add flow. viaSMA is read back in onCreateView and decides how a
     * saved add without an image, or a save whose image has been uploaded, closes.
     */
    public static NewStylistFragment newInstance(StylistInformationVO stylistInformation, StylistResult result, boolean viaSMA) {
        NewStylistFragment fragment = new NewStylistFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARGUMENT_STYLIST_INFO, stylistInformation);
        args.putParcelable(ARGUMENT_STYLIST_RESULT, result);
        args.putBoolean(ARGUMENT_VIA_SMA, viaSMA);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires the host to be a BaseActivity; any other activity fails this cast with a
     * ClassCastException.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).showBackButton();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_stylist_fragment, container, false);
        Bundle args = getArguments();
        stylistInformation = args.getParcelable(ARGUMENT_STYLIST_INFO);
        stylistResult = args.getParcelable(ARGUMENT_STYLIST_RESULT);
        viaSMA = args.getBoolean(ARGUMENT_VIA_SMA);
        //Stylist Info holds details of New Stylist and Edit Stylist
        //Helps to identify New or Edit from SMA or STL
        if (stylistInformation == null) {
            stylistInformation = new StylistInformationVO();
            flagEditAdd = "add";
            setScreenTitle(getActivity().getString(R.string.action_title_add_stylist));
        } else {
            flagEditAdd = "edit";
            // This literal title shows until onResume replaces it with the edit title from
            // resources.
            setScreenTitle("edit");
        }
        //Stylist Result is needed for newly added StylistResult
        //To get providerId and salonId for updating image and schedule selection
        if (stylistResult == null) {
            // An empty result keeps stylistResult non-null, so onDoneClick can set its name before
            // any save reply exists.
            stylistResult = new StylistResult();
        }
        //Screen has three views
        initViews(rootView);
        //NewStylistInformation Fragment as Fragment argument
        lastTabId = R.id.new_stylist_tab1;
        newStylistInformationFragment = NewStylistInformationFragment.newInstance(stylistInformation, flagEditAdd);
        // From here on lastTabId holds 1, 2 or 3, and onClick compares against these numbers, not
        // view ids.
        lastTabId = 1;
        // The container starts empty, so the first tab is added; later switches in onClick mostly
        // use replace.
        getChildFragmentManager().beginTransaction().add(R.id.new_stylist_container, newStylistInformationFragment, "tab1").commit();
        // Needed for onPrepareOptionsMenu to run, which is where menuItemDone gets captured.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
        // Re-applies the title on every resume, so returning to this screen restores the add or
        // edit title.
        if (flagEditAdd.equalsIgnoreCase("add")) {
            setScreenTitle(getActivity().getString(R.string.action_title_add_stylist));
        } else {
            setScreenTitle(getActivity().getString(R.string.action_title_edit));
        }
    }

    /**
     * Does nothing once the view is gone and the static reference has been cleared, so late calls
     * have no effect.
     */
    public static void setProgressImageView(int resourceId) {
        if (progressImageview != null) {
            progressImageview.setImageResource(resourceId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check leaves the field alone if another instance has since inflated its own
        // view and overwritten it.
        if (rootView != null && progressImageview == rootView.findViewById(R.id.new_stylist_fragment_progress)) {
            progressImageview = null;
        }
    }

    void initViews(View rootView) {
        // Overwrites the shared static, so the most recently inflated screen receives
        // setProgressImageView calls.
        progressImageview = (ImageView) rootView.findViewById(R.id.new_stylist_fragment_progress);
        tabInfo = (TextView) rootView.findViewById(R.id.new_stylist_tab1);
        tabSchedule = (TextView) rootView.findViewById(R.id.new_stylist_tab2);
        tabAdditional = (TextView) rootView.findViewById(R.id.new_stylist_tab3);
        lineInfo = rootView.findViewById(R.id.new_stylist_tabline1);
        lineSchedule = rootView.findViewById(R.id.new_stylist_tabline2);
        lineAdditional = rootView.findViewById(R.id.new_stylist_tabline3);
        tabInfo.setOnClickListener(this);
        tabSchedule.setOnClickListener(this);
        tabAdditional.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard before any switch so it does not stay open over the next tab.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.new_stylist_tab1:
                // Going back to the information tab needs no validation; a click while already on
                // tab 1 does nothing.
                if (lastTabId != 1 && newStylistInformationFragment != null) {
                    newStylistInformationFragment.updateInstance(stylistInformation);
                    lastTabId = 1;
                    lineInfo.setVisibility(View.VISIBLE);
                    lineAdditional.setVisibility(View.INVISIBLE);
                    lineSchedule.setVisibility(View.INVISIBLE);
                    getChildFragmentManager().beginTransaction().replace(R.id.new_stylist_container, newStylistInformationFragment, "tab1").commit();
                } else if (lastTabId != 1 && newStylistInformationFragment == null) {
                    newStylistInformationFragment = NewStylistInformationFragment.newInstance(stylistInformation, flagEditAdd);
                    lastTabId = 1;
                    lineInfo.setVisibility(View.VISIBLE);
                    lineAdditional.setVisibility(View.INVISIBLE);
                    lineSchedule.setVisibility(View.INVISIBLE);
                    getChildFragmentManager().beginTransaction().add(R.id.new_stylist_container, newStylistInformationFragment, "tab1").commit();
                }
                break;
            case R.id.new_stylist_tab2:
                // Moving forward from tab 1 requires the information tab to validate. Moving back
                // from tab 3 skips validation, and a click on tab 2 while it is shown does
                // nothing.
                if (lastTabId == 1) {
                    if (newStylistInformationFragment.validate()) {
                        if (newStylistScheduleFragment == null) {
                            newStylistScheduleFragment = NewStylistScheduleFragment.newInstance(stylistInformation, flagEditAdd);
                            getChildFragmentManager().beginTransaction().replace(R.id.new_stylist_container, newStylistScheduleFragment, "tab2").commit();
                        } else {
                            newStylistScheduleFragment.updateInstance(stylistInformation);
                            getChildFragmentManager().beginTransaction().replace(R.id.new_stylist_container, newStylistScheduleFragment, "tab2").commit();
                        }
                        lineInfo.setVisibility(View.INVISIBLE);
                        lineSchedule.setVisibility(View.VISIBLE);
                        lastTabId = 2;
                        //To maintain statte of selection in NewStylistScheduleFragment
                        if (stylistInformation.getSlots() == null) {
                            //No changes take when no slot selection
                        } else if (stylistInformation.getSlots().size() == 0) {
                            // The progress image follows the slot list. An empty list shows
                            // state3, a list with one or more slots shows state4, and a null list
                            // leaves the image as it was.
                            setProgressImageView(R.drawable.new_stylist_progress_state3);
                        } else {
                            setProgressImageView(R.drawable.new_stylist_progress_state4);
                        }
                    }
                } else if (lastTabId == 3) {
                    if (newStylistScheduleFragment == null) {
                        newStylistScheduleFragment = NewStylistScheduleFragment.newInstance(stylistInformation, flagEditAdd);
                        getChildFragmentManager().beginTransaction().replace(R.id.new_stylist_container, newStylistScheduleFragment, "tab2").commit();
                    } else {
                        newStylistScheduleFragment.updateInstance(stylistInformation);
                        getChildFragmentManager().beginTransaction().replace(R.id.new_stylist_container, newStylistScheduleFragment, "tab2").commit();
                    }
                    lineAdditional.setVisibility(View.INVISIBLE);
                    lineSchedule.setVisibility(View.VISIBLE);
                    // Coming back from tab 3 means the schedule already passed validation, so the
                    // progress shows state4 whatever the slot count.
                    setProgressImageView(R.drawable.new_stylist_progress_state4);
                    lastTabId = 2;
                }
                break;
            case R.id.new_stylist_tab3:
                if (lastTabId == 2) {
                    // The schedule must validate before the additional tab opens.
                    if (newStylistScheduleFragment.validate()) {
                        if (newStylistAdditionalFragment == null) {
                            newStylistAdditionalFragment = NewStylistAdditionalFragment.newInstance(stylistInformation, flagEditAdd);
                            // The listener is set on every entry to this tab, so the additional
                            // tab's Done always reaches onDoneClick.
                            newStylistAdditionalFragment.setDoneClickListener(this);
                            getChildFragmentManager().beginTransaction().replace(R.id.new_stylist_container, newStylistAdditionalFragment, "tab3").commit();
                        } else {
                            newStylistAdditionalFragment.updateInstance(stylistInformation);
                            newStylistAdditionalFragment.setDoneClickListener(this);
                            getChildFragmentManager().beginTransaction().replace(R.id.new_stylist_container, newStylistAdditionalFragment, "tab3").commit();
                        }
                        lineSchedule.setVisibility(View.INVISIBLE);
                        lineAdditional.setVisibility(View.VISIBLE);
                        setProgressImageView(R.drawable.new_stylist_progress_state6);
                        lastTabId = 3;
                    }
                } else if (lastTabId == 1) {
                    // Jumping from 1 to 3 still walks the steps. The information tab must validate
                    // first; then the schedule either validates or its tab is shown instead of the
                    // additional one.
                    if (newStylistInformationFragment.validate()) {
                        if (newStylistScheduleFragment != null) {
                            if (newStylistScheduleFragment.validate()) {
                                if (newStylistAdditionalFragment != null) {
                                    newStylistAdditionalFragment.updateInstance(stylistInformation);
                                    getChildFragmentManager().beginTransaction().replace(R.id.new_stylist_container, newStylistAdditionalFragment, "tab3").commit();
                                } else {
                                    newStylistAdditionalFragment = NewStylistAdditionalFragment.newInstance(stylistInformation, flagEditAdd);
                                    getChildFragmentManager().beginTransaction().replace(R.id.new_stylist_container, newStylistAdditionalFragment, "tab3").commit();
                                }
                                lastTabId = 3;
                                newStylistAdditionalFragment.setDoneClickListener(this);
                                setProgressImageView(R.drawable.new_stylist_progress_state6);
                                lineAdditional.setVisibility(View.VISIBLE);
                            } else {
                                // The schedule is invalid, so the schedule tab is shown with
                                // state3 progress instead of the additional tab.
                                newStylistScheduleFragment.updateInstance(stylistInformation);
                                getChildFragmentManager().beginTransaction().replace(R.id.new_stylist_container, newStylistScheduleFragment, "tab2").commit();
                                lastTabId = 2;
                                lineSchedule.setVisibility(View.VISIBLE);
                                setProgressImageView(R.drawable.new_stylist_progress_state3);
                            }
                        } else {
                            // No schedule fragment exists yet. With no slots (null or size 0) the
                            // schedule tab opens; with one or more slots the additional tab opens
                            // directly.
                            if (stylistInformation.getSlots() == null || stylistInformation.getSlots().size() <= 0) {
                                newStylistScheduleFragment = NewStylistScheduleFragment.newInstance(stylistInformation, flagEditAdd);
                                getChildFragmentManager().beginTransaction().replace(R.id.new_stylist_container, newStylistScheduleFragment, "tab2").commit();
                                lastTabId = 2;
                                lineSchedule.setVisibility(View.VISIBLE);
                                setProgressImageView(R.drawable.new_stylist_progress_state3);
                            } else {
                                newStylistAdditionalFragment = NewStylistAdditionalFragment.newInstance(stylistInformation, flagEditAdd);
                                getChildFragmentManager().beginTransaction().replace(R.id.new_stylist_container, newStylistAdditionalFragment, "tab3").commit();
                                lastTabId = 3;
                                newStylistAdditionalFragment.setDoneClickListener(this);
                                setProgressImageView(R.drawable.new_stylist_progress_state6);
                                lineAdditional.setVisibility(View.VISIBLE);
                            }
                        }
                        // Every branch here leaves tab 1, so its underline is hidden once the
                        // information tab has validated.
                        lineInfo.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to information tabs held by the child manager; the other tabs never see
        // them. The null check guards against getFragments returning null.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof NewStylistInformationFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    //To create Schedule HashMap to get params in static format
    public HashMap<String, String> slotMap() {
        // Flattens the slots into indexed keys. Day k of slot j goes under schedule[j][days][k],
        // and its from and to times go under schedule[j][start_time] and schedule[j][end_time].
        // For example, one slot with two days yields four entries: schedule[0][days][0],
        // schedule[0][days][1], schedule[0][start_time] and schedule[0][end_time]. An empty slot
        // list gives an empty map, while a null slot list or a null day list throws a
        // NullPointerException.
        HashMap<String, String> params = new HashMap<>();
        for (int j = 0; j < stylistInformation.getSlots().size(); j++) {
            for (int k = 0; k < stylistInformation.getSlots().get(j).getDays().size(); k++) {
                params.put("schedule[" + j + "][days][" + k + "]", stylistInformation.getSlots().get(j).getDays().get(k));
            }
            params.put("schedule[" + j + "][start_time]", stylistInformation.getSlots().get(j).getFromTime());
            params.put("schedule[" + j + "][end_time]", stylistInformation.getSlots().get(j).getToTime());
        }

        return params;
    }

    /**
     * Handles a successful add or edit reply. It reads the first entry of the reply's results, so
     * an empty results list throws an IndexOutOfBoundsException.
     */
    public void onEvent(AddStylistCallBack addStylistCallBack) {
        // The progress dialog is dismissed and Done re-enabled before any image upload starts, so
        // the upload runs without the dialog.
        dismissProgressDialog();
        menuItemDone.setEnabled(true);
        showToast(addStylistCallBack.getAddStylistData().getStylistMessage());
        stylistResult = addStylistCallBack.getAddStylistData().getResults().get(0);
        // The host activity hears of the change only if it implements StylistChangedListener;
        // other hosts are skipped.
        if (getActivity() instanceof StylistChangedListener) {
            ((StylistChangedListener) getActivity()).onStylistChanged();
        }
        if (flagEditAdd.equalsIgnoreCase("add")) {
            //If user selected image in Stylist Info then update image otherwise Stylist Management view should update
            if (stylistInformation.getImageFile() != null) {
                // The upload uses the salon and provider ids from the save reply. Its reply
                // arrives in onEvent(StylistImageUploadCallback), which then closes the screen.
                registerCommand(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        ServiceDelegate
                                .getInstance(NewStylistFragment.this.endpoint)
                                .uploadStylistImage(addStylistCallBack.getAddStylistData().getResults().get(0).getSalonId(),
                                        addStylistCallBack.getAddStylistData().getResults().get(0).getProviderId(),
                                        NewStylistFragment.this.stylistInformation.getImageFile());
                    }
                }).execute();
            } else {
                // With no image to upload, the screen closes at once, as viaSMA decides.
                if (viaSMA) {
                    getActivity().finish();
                } else {
                    getFragmentManager().popBackStack();
                }

            }
        } else if (flagEditAdd.equalsIgnoreCase("edit")) {
            // Same upload path as an add; closing waits for the upload reply.
            if (stylistInformation.getImageFile() != null) {
                registerCommand(new ZenneriaCommand() {
                    @Override
                    public void execute() {
                        ServiceDelegate
                                .getInstance(NewStylistFragment.this.endpoint)
                                .uploadStylistImage(addStylistCallBack.getAddStylistData().getResults().get(0).getSalonId(),
                                        addStylistCallBack.getAddStylistData().getResults().get(0).getProviderId(),
                                        NewStylistFragment.this.stylistInformation.getImageFile());
                    }
                }).execute();
            } else {
                // An edit without an image always pops this fragment, whatever viaSMA holds.
                getFragmentManager().popBackStack();
            }
        }
    }

    public void onEvent(StylistImageUploadCallback callback) {
        // Closes the screen after an image upload: finishes the activity when opened with viaSMA,
        // otherwise pops this fragment.
        if (viaSMA) {
            getActivity().finish();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onEvent(ErrorVO error) {
        // The base class handles the error; Done is re-enabled so the save that onDoneClick
        // disabled can be tried again.
        super.onEvent(error);
        menuItemDone.setEnabled(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Among these entries only Done is shown, and a reference to it is kept; setVisible
        // returns the same item, so menuItemDone is the Done item.
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_bar_notification).setVisible(false);
        menu.findItem(R.id.action_stylist_search).setVisible(false);
        menuItemDone = menu.findItem(R.id.action_stylist_done).setVisible(true);
        menu.findItem(R.id.action_stylist_edit).setVisible(false);
        menu.findItem(R.id.action_stylist_delete).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isUsed = true;
        switch (item.getItemId()) {
            // Only this id pops the back stack here; every other item goes to the base class.
            case R.id.home:
                getFragmentManager().popBackStack();
                break;
            default:
                isUsed = super.onOptionsItemSelected(item);
        }
        return isUsed;
    }

    /**
     * Shows the support action bar with an up arrow. It requires an AppCompatActivity and does
     * nothing when there is no activity or no action bar.
     */
    private void customizeToolbar(Activity activity) {
        if (activity != null) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    //Executes when user clicks on done in actionbar
    @Override
    public void onDoneClick() {
        // Done stays disabled until AddStylistCallBack or ErrorVO enables it again.
        hideKeyboard();
        menuItemDone.setEnabled(false);
        showProgressDialog(getString(R.string.saving), false);
        //To send updated data to Stylist Management view
        if (stylistResult != null) {
            stylistResult.setName(stylistInformation.getName());
        }

        if (flagEditAdd.equalsIgnoreCase("add")) {
            // The analytics event is sent before the request, so it counts save attempts, not
            // successes.
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory("Stylist").setAction("Add").setLabel("Add Stylist");
            sendEventDataToGA(TAG, builder);
            // slotMap() is called inside execute, so the slots are read when the command runs. The
            // provider role id comes from the User singleton's selected role.
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate
                            .getInstance(NewStylistFragment.this.endpoint)
                            .addStylist(User.getInstance().getSelectedProviderRole().getId(),
                                    NewStylistFragment.this.stylistInformation, slotMap());
                }
            }).execute();
        } else {
            // Any flag other than "add" sends the edit request.
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory("Stylist").setAction("Edit").setLabel("Edit Stylist");
            sendEventDataToGA(TAG, builder);
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    ServiceDelegate
                            .getInstance(NewStylistFragment.this.endpoint)
                            .editStylist(User.getInstance().getSelectedProviderRole().getId(),
                                    NewStylistFragment.this.stylistInformation, slotMap());
                }
            }).execute();
        }
    }

    void hideKeyboard() {
        // Uses rootView's window token, so the view must already be inflated. It is called on each
        // tab click and on Done.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    /**
     * An optional contract for the host activity; this fragment only calls onStylistChanged, once
     * a save reply arrives.
     */
    public interface StylistChangedListener {
        boolean hasStylistChanged();

        void onStylistChanged();

        void resetStylistChanged();
    }
}
