/*
 * Shows a booking planner grid: it requests a calendar from the service delegate, receives the
 * response in onEvent, and builds a table. The table has a header row of stylist avatars or week
 * dates, a column of time labels, and a grid of slot cells drawn as coloured dots, one per
 * appointment of each status. The arguments bundle carries the selected stylist, a stylist result,
 * the customer, a caller id, a booking intent and a timestamp in milliseconds. onStart uses these
 * to pick the screen title and which fetch to run. Each clickable cell is tagged with a Stylist or
 * a Schedule, and onClick routes on that tag to another planner, an appointment dialog, a service
 * card or ServiceActivity. The header row, the time column and the grid keep their scroll
 * positions in step.
 */
package com.zenneria.ssa.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenneria.ssa.R;
import com.zenneria.ssa.models.ErrorVO;
import com.zenneria.ssa.models.User;
import com.zenneria.ssa.models.appointments.AppointmentDataWrapper;
import com.zenneria.ssa.models.appointments.AppointmentStatuses;
import com.zenneria.ssa.models.appointments.Body;
import com.zenneria.ssa.models.appointments.Data;
import com.zenneria.ssa.models.appointments.Header;
import com.zenneria.ssa.models.appointments.Result;
import com.zenneria.ssa.models.appointments.Schedule;
import com.zenneria.ssa.models.appointments.Stylist;
import com.zenneria.ssa.models.appointments.Week;
import com.zenneria.ssa.models.customers.CustomerData;
import com.zenneria.ssa.models.landing_page_stylist.StylistResult;
import com.zenneria.ssa.models.stylist.ImageResults;
import com.zenneria.ssa.models.stylist.StylistImage;
import com.zenneria.ssa.network.ServiceDelegate;
import com.zenneria.ssa.ui.activities.BaseActivity;
import com.zenneria.ssa.ui.activities.ServiceActivity;
import com.zenneria.ssa.ui.activities.StylistManagementActivity;
import com.zenneria.ssa.ui.utils.Icon;
import com.zenneria.ssa.ui.utils.IconDrawable;
import com.zenneria.ssa.ui.widgets.IconTextView;
import com.zenneria.ssa.ui.widgets.ZenneriaCircularImageView;
import com.zenneria.ssa.ui.widgets.ZenneriaPlannerHorizontalScrollView;
import com.zenneria.ssa.ui.widgets.ZenneriaPlannerVerticalScrollView;
import com.zenneria.ssa.utils.ZenneriaCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the whole grid in code rather than from a layout, and is itself the click listener for
 * the header text, the add-stylist button and every cell it creates.
 */
public class PlannerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Also passed as the screen name in onResume.
     */
    public static final String TAG = PlannerFragment.class.getSimpleName();
    /**
     * Argument keys; the other keys ("customerId", "callerId", "bookingIntent") are written as
     * literals and must match between newInstance, onStart, addRowData and onClick.
     */
    private static final String STYLIST_ID = "stylistID";
    private static final String STYLIST_RESULT_ID = "stylistResultID";
    private static final String SELECTED_TIMESTAMP = "selectedDateTime";
    /**
     * Request code for ServiceActivity; onActivityResult acts only when it comes back with this
     * code and RESULT_OK.
     */
    private static final int SERVICE_RESPONSE_CODE = 1;
    /**
     * Shows the selected stylist's name, or a placeholder that onEvent replaces with the display
     * date of the first header.
     */
    private TextView mTxtSectionTimeHeader;

    /**
     * Kept across onCreateView calls, so the built table is still there when the fragment's view
     * is recreated, for example on returning from the back stack.
     */
    private View mCachedView;
    /**
     * Cell height and width in pixels, read from dimension resources at the start of setTableData;
     * they stay 0 until then, and every cell, divider and container is sized from them.
     */
    private int mTableWidth = 0, mTableHeight = 0;
    private TableLayout mDataTableLayout;
    /**
     * Last calendar response; while it is null, onStart starts a fetch.
     */
    private AppointmentDataWrapper mDataWrapper;
    /**
     * Headers of the first result: entry 0 is the corner cell, and entry i + 1 belongs to schedule
     * column i.
     */
    private List<Header> mTableHeaders;
    /**
     * Selected time in milliseconds; 0 means it has not yet been taken from the arguments.
     */
    private long mSelectedTimestamp = 0, minimumTimestamp, maximumTimestamp;
    private int monthOfYear, dayOfMonth, year;
    private StylistResult stylistResult;
    /**
     * Slot clicked in booking intent 1, held while ServiceActivity is open so onActivityResult can
     * pass it on.
     */
    private Schedule mSelectedSchedule;


    /**
     * Customer flow: no stylist and no stylist result, so the planner shows all stylists unless
     * intent 1 is given.
     */
    public static PlannerFragment newInstance(CustomerData customerId, int intent, long timestamp, int callerID) {
        return newInstance(customerId, null, intent, timestamp, callerID, null);
    }

    /**
     * Uses the result's own stylist as the selected stylist, with caller id 0 and no customer.
     */
    public static PlannerFragment newInstance(int intent, StylistResult stylistID, long timestamp) {
        return newInstance(null, stylistID.getStylist(), intent, timestamp, 0, stylistID);
    }

    /**
     * Puts every value into the arguments bundle, which the framework keeps with the fragment; any
     * of the parcelables may be null.
     */
    public static PlannerFragment newInstance(CustomerData customerId,
                                              Stylist stylistID,
                                              int intent,
                                              long timestamp,
                                              int callerID,
                                              StylistResult stylistResult) {
        PlannerFragment plannerFragment = new PlannerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(STYLIST_ID, stylistID);
        bundle.putParcelable(STYLIST_RESULT_ID, stylistResult);
        bundle.putParcelable("customerId", customerId);
        bundle.putInt("callerId", callerID);
        bundle.putInt("bookingIntent", intent);
        bundle.putLong(SELECTED_TIMESTAMP, timestamp);
        plannerFragment.setArguments(bundle);
        return plannerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host activity must be a BaseActivity, otherwise this cast throws.
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).showBackButton();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and builds the view; later calls hand back the cached view.
        if (mCachedView == null) {
            mCachedView = inflater.inflate(R.layout.planner_fragment, container, false);
            Bundle bundle = getArguments();
            // The argument is read only while the field is still 0, so a value already held is
            // kept.
            if (mSelectedTimestamp == 0)
                mSelectedTimestamp = bundle.getLong(SELECTED_TIMESTAMP);
            setTopSection(mCachedView);
            mDataTableLayout = (TableLayout) mCachedView.findViewById(R.id.tbl_data_container);
            // If a response is already held, the table is rebuilt at once instead of waiting for a
            // new one.
            if (mDataWrapper != null) {
                setTableData(mCachedView);
            }
        } else {
            // A reused view may still be attached to its old container, and adding a view that
            // already has a parent throws, so it is detached first.
            ViewParent parentView = mCachedView.getParent();
            if (parentView != null) {
                ((ViewGroup) parentView).removeView(mCachedView);
            }
        }
        return mCachedView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
        // Intent 1 always gets the weekly title; intents 2 and 3 get weekly with a selected
        // stylist and daily without one; any other value leaves the title unchanged.
        int bookingIntent = bundle.getInt("bookingIntent");
        switch (bookingIntent) {
            case 1:
                setScreenTitle(R.string.weekly_planner);
                break;
            case 2:
                if (getSelectedStylistName() != null) {
                    setScreenTitle(R.string.weekly_planner);
                } else {
                    setScreenTitle(R.string.daily_planner);
                }
                break;
            case 3:
                if (getSelectedStylistName() != null) {
                    setScreenTitle(R.string.weekly_planner);
                } else {
                    setScreenTitle(R.string.daily_planner);
                }
                break;
        }
        // Skipping the fetch when data is held keeps a returning view from reloading.
        if (mDataWrapper == null) {
            if (bundle != null) {
                Stylist stylistModel = bundle.getParcelable(STYLIST_ID);
                // With a stylist argument, the single-stylist calendar (intent 1) is fetched
                // whatever the booking intent is, keyed by the stylist's location provider id.
                if (stylistModel != null) {
                    fetchSchedule(1, stylistModel.getLocationProviderProviderId());
                    return;
                }
            }
            // Without a stylist, the fetch follows the booking intent; the stylist id is null
            // here.
            fetchSchedule(bookingIntent, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sendScreenDataToGA(TAG);
    }

    /**
     * Intents 2 and 3 ask for all stylists' calendars for the selected provider role, intent 1
     * asks for one stylist's calendar, and other values send nothing. The timestamp is divided by
     * 1000 to convert milliseconds to seconds, so 90000 becomes 90. Each request is wrapped in a
     * command, registered with the base fragment and run at once.
     */
    private void fetchSchedule(int bookingIntent, final String stylistID) {
        if (bookingIntent == 2 ||
                bookingIntent == 3) {
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    // Hides the table while loading; onEvent shows it again once data arrives.
                    // This needs the fragment's view, which exists by onStart.
                    dataContainerVisibility(View.GONE);
                    ServiceDelegate.getInstance(endpoint).getAllStylistCalendar(User.getInstance()
                            .getSelectedProviderRole().getId(), mSelectedTimestamp / 1000);
                }
            }).execute();
        } else if (bookingIntent == 1) {
            registerCommand(new ZenneriaCommand() {
                @Override
                public void execute() {
                    dataContainerVisibility(View.GONE);
                    ServiceDelegate.getInstance(endpoint).getStylistCalender(User.getInstance()
                            .getSelectedProviderRole().getId(), stylistID, mSelectedTimestamp / 1000);
                }
            }).execute();
        }
    }

    /**
     * Builds the legend: the same four colours that addRowData uses for the dots, in the same
     * order (past violet, ongoing apple green, upcoming vivid purple, pending scarlet).
     */
    public void setTopSection(View v) {
        TextView txtPast = (TextView) v.findViewById(R.id.txt_past);
        IconDrawable pastDrawable = new IconDrawable(getActivity(), Icon.ic_dot)
                .color(getResources().getColor(R.color.violet)).sizeDp(12);
        txtPast.setCompoundDrawablesWithIntrinsicBounds(pastDrawable, null, null, null);
        txtPast.setText(getString(R.string.tab_past));

        TextView txtOnGoing = (TextView) v.findViewById(R.id.txt_ongoing);
        IconDrawable onGoingDrawable = new IconDrawable(getActivity(), Icon.ic_dot)
                .color(getResources().getColor(R.color.apple_green)).sizeDp(12);
        txtOnGoing.setCompoundDrawablesWithIntrinsicBounds(onGoingDrawable, null, null, null);
        txtOnGoing.setText(getString(R.string.tab_ongoing));

        TextView txtUpComing = (TextView) v.findViewById(R.id.txt_upcoming);
        IconDrawable upComingDrawable = new IconDrawable(getActivity(), Icon.ic_dot)
                .color(getResources().getColor(R.color.vivid_purple)).sizeDp(12);
        txtUpComing.setCompoundDrawablesWithIntrinsicBounds(upComingDrawable, null, null, null);
        txtUpComing.setText(getString(R.string.tab_upcoming));

        // This view shows the pending label in scarlet, matching the pending dots.
        TextView txtCancelled = (TextView) v.findViewById(R.id.txt_pending);
        IconDrawable cancelDrawable = new IconDrawable(getActivity(), Icon.ic_dot)
                .color(getResources().getColor(R.color.scarlet)).sizeDp(12);
        txtCancelled.setCompoundDrawablesWithIntrinsicBounds(cancelDrawable, null, null, null);
        txtCancelled.setText(getString(R.string.tab_pending));

        mTxtSectionTimeHeader = (TextView) v.findViewById(R.id.txt_date_time);
        String selectedStylistName = getSelectedStylistName();
        // With a stylist selected, the header shows that stylist's name and is not clickable;
        // otherwise it gets a dropdown icon and a click listener, and holds a placeholder until
        // onEvent sets the date.
        if (selectedStylistName != null) {
            changeAppointmentTime(selectedStylistName);
        } else {
            mTxtSectionTimeHeader.setCompoundDrawablePadding(5);
            IconDrawable drawable = new IconDrawable(getActivity(), Icon.ic_dropdown);
            drawable.sizeDp(15);
            mTxtSectionTimeHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            mTxtSectionTimeHeader.setOnClickListener(this);
            changeAppointmentTime("Loading...");
        }
    }

    /**
     * Rebuilds the header row, the time column and the grid from mDataWrapper, then links their
     * scrolling. The cell size is read before the early returns because addRowHeader, addRowData
     * and getRowItemContainer size their views from it. Only the first result is used.
     */
    private void setTableData(final View rootView) {
        Context context = getActivity();
        Resources res = getResources();
        mTableHeight = (int) res.getDimension(R.dimen.table_row_height);
        mTableWidth = (int) res.getDimension(R.dimen.table_row_width);
        // If there is no data, a null data object or no results, the method returns early and
        // leaves the views from the last build in place.
        if (mDataWrapper == null)
            return;
        Data data = mDataWrapper.getData();
        if (data == null)
            return;
        List<Result> results = data.getResults();
        if (results == null || results.size() <= 0)
            return;

        mTableHeaders = results.get(0).getHeader();
        final ZenneriaPlannerHorizontalScrollView tableHeaderView =
                (ZenneriaPlannerHorizontalScrollView) rootView.findViewById(R.id.scrl_header_row);
        if (mTableHeaders != null) {
            // Clearing before adding keeps a rebuild from stacking a second header row.
            tableHeaderView.removeAllViews();
            tableHeaderView.addView(addRowHeader(mTableHeaders, rootView));
        }
        List<Body> data_list = results.get(0).getBody();
        final ZenneriaPlannerVerticalScrollView scrlColumnHeader = (ZenneriaPlannerVerticalScrollView)
                rootView.findViewById(R.id.scrl_column_header);
        // The time column is cleared even when the body list is null.
        scrlColumnHeader.removeAllViews();
        if (data_list != null) {
            LinearLayout columnHeaderLayout = new LinearLayout(context);
            LinearLayout.LayoutParams colLayoutParams = new LinearLayout.LayoutParams(mTableWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            columnHeaderLayout.setLayoutParams(colLayoutParams);
            // Top padding of one cell height moves the first label down by one row.
            columnHeaderLayout.setPadding(0, mTableHeight, 0, 0);
            columnHeaderLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            columnHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            columnHeaderLayout.setBackgroundColor(res.getColor(R.color.white_color));
            // The grid is cleared only here, so it is rebuilt only when there are body rows; each
            // Body adds one label here and one row through addRowData, keeping label i beside row
            // i.
            mDataTableLayout.removeAllViews();
            for (Body dataModel : data_list) {
                TextView txtColumnHeader = new TextView(context);
                txtColumnHeader.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, mTableHeight));
                String time = dataModel.getTime();
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                if (time != null) {
                    // Splits the time into a value and its last three characters, so "10:00 AM"
                    // gives "10:00" and " AM". The suffix, space included, goes on a second line
                    // in turquoise. The time must have at least three characters.
                    String timeValuePart = time.substring(0, time.length() - 3);
                    String timeAMPMPart = time.substring(time.length() - 3, time.length());
                    spanBuilder.append(timeValuePart).append("\n");
                    SpannableString spanTimeAMPMPart = new SpannableString(timeAMPMPart);
                    spanTimeAMPMPart.setSpan(new ForegroundColorSpan(res.getColor(R.color.turquoise)),
                            0, timeAMPMPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanBuilder.append(spanTimeAMPMPart);
                }
                txtColumnHeader.setText(spanBuilder);
                txtColumnHeader.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                columnHeaderLayout.addView(txtColumnHeader);
                // A one-pixel-high divider after each label matches the divider addRowData puts
                // under each row, so the label column and the grid stay the same height.
                columnHeaderLayout.addView(getTableDivider(context, true));
                addRowData(dataModel.getSchedule());
            }
            scrlColumnHeader.addView(columnHeaderLayout);
        }

        final ZenneriaPlannerVerticalScrollView tableVerticalScroll =
                (ZenneriaPlannerVerticalScrollView) rootView.findViewById(R.id.scrl_vertical_table);
        // The grid and the time column each copy the other's vertical position, so dragging either
        // one scrolls both.
        tableVerticalScroll.setVerticalScrollChangeListener(new ZenneriaPlannerVerticalScrollView.OnVerticalScrollChangedListener() {
            @Override
            public void onVerticalScrollChange(int scrollY) {
                scrlColumnHeader.scrollTo(scrlColumnHeader.getScrollX(), scrollY);
            }
        });

        scrlColumnHeader.setVerticalScrollChangeListener(new ZenneriaPlannerVerticalScrollView.OnVerticalScrollChangedListener() {
            @Override
            public void onVerticalScrollChange(int scrollY) {
                tableVerticalScroll.scrollTo(tableVerticalScroll.getScrollX(), scrollY);
            }
        });


        final ZenneriaPlannerHorizontalScrollView tableHorizontalScroll = (ZenneriaPlannerHorizontalScrollView)
                rootView.findViewById(R.id.scrl_horizontal_table);
        // The grid and the header row copy each other's horizontal position in the same way.
        tableHorizontalScroll
                .setHorizontalScrollChangeListener(new ZenneriaPlannerHorizontalScrollView.OnHorizontalScrollChangedListener() {
                    @Override
                    public void onHorizontalScrollChange(int scrollX) {
                        tableHeaderView.scrollTo(scrollX, tableHeaderView.getScrollY());
                    }
                });
        tableHeaderView
                .setHorizontalScrollChangeListener(new ZenneriaPlannerHorizontalScrollView.OnHorizontalScrollChangedListener() {
                    @Override
                    public void onHorizontalScrollChange(int scrollX) {
                        tableHorizontalScroll.scrollTo(scrollX, tableHorizontalScroll.getScrollY());
                    }
                });
    }

    /**
     * Entry 0 only sets the month text in the corner view. Each later entry becomes one cell the
     * width of a grid cell: a stylist avatar when it has a stylist, otherwise a date cell when it
     * has a week. Returns null when the list is null.
     */
    private View addRowHeader(List<Header> data, View rootView) {
        Context context = getActivity();
        int width = (int) getResources().getDimension(R.dimen.fourty_eight_dp);
        LinearLayout layout = null;
        if (data != null) {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, mTableHeight);

            int size = data.size();
            layout.setLayoutParams(layoutParams);

            for (int i = 0; i < size; i++) {
                Header headerData = data.get(i);
                if (i == 0) {
                    TextView txtTopCorner = (TextView) rootView.findViewById(R.id.txt_table_corner);
                    txtTopCorner.setText(headerData.getMonth());
                } else {
                    Stylist stylistModel = headerData.getStylist();
                    if (stylistModel != null) {// for stylist
                        LinearLayout container = getRowItemContainer(context);
                        ZenneriaCircularImageView imageView = new ZenneriaCircularImageView(context);
                        LinearLayout.LayoutParams paramsStylist = new LinearLayout.LayoutParams(width, width);
                        imageView.setLayoutParams(paramsStylist);
                        // The Stylist tag lets onClick open a planner for that stylist.
                        imageView.setTag(stylistModel);
                        imageView.setOnClickListener(this);
                        List<ImageResults> resultList = stylistModel.getStylistImages();
                        String url = null;
                        // Only the normal image of the first image result is used.
                        if (resultList != null && !resultList.isEmpty()) {

                            ImageResults result = resultList.get(0);
                            if (result != null) {
                                StylistImage stylistImage = result.getNormalImage();
                                if (stylistImage != null) {
                                    url = stylistImage.getImageUrl();
                                }
                            }
                        }

                        if (url != null) {
                            // Picasso shows the profile drawable until the image has loaded.
                            Picasso.with(context).load(url).placeholder(R.drawable.ic_profile).into(imageView);
                            container.addView(imageView);
                        } else {
                            Resources res = getResources();
                            TextView txtStylistName = new TextView(context);
                            LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(width, width);
                            txtStylistName.setLayoutParams(paramsText);
                            txtStylistName.setGravity(Gravity.CENTER);
                            txtStylistName.setTextColor(res.getColor(android.R.color.white));
                            txtStylistName.setBackgroundResource(R.drawable.circular_image_bg);
                            String name = stylistModel.getName();
                            // A circular badge with up to three letters in upper case: a
                            // five-letter name gives its first three letters, and a two-letter
                            // name is kept whole. The name must not be null.
                            String defaultLetter = name.length() > 3 ? name.substring(0, 3) : name;
                            txtStylistName.setText(defaultLetter.toUpperCase());
                            txtStylistName.setTag(stylistModel);
                            txtStylistName.setOnClickListener(this);
                            container.addView(txtStylistName);
                        }
                        layout.addView(container);
                    } else {

                        Week week = headerData.getWeek();
                        if (week != null) {
                            Resources res = getResources();
                            TextView txtPlannerDate = new TextView(context);
                            LinearLayout.LayoutParams paramsDate = new LinearLayout.LayoutParams(mTableWidth,
                                    mTableHeight);
                            txtPlannerDate.setLayoutParams(paramsDate);
                            txtPlannerDate.setGravity(Gravity.CENTER);

                            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                            String date = week.getDate();
                            boolean isSelectedDate = false;
                            // The header's ts is a seconds string, compared with the selected
                            // milliseconds divided by 1000, so ts "90" matches 90000. ts must
                            // parse as a long.
                            if (Long.parseLong(week.getTs()) == mSelectedTimestamp / 1000) {
                                isSelectedDate = true;
                            }
                            if (date != null) {
                                SpannableString spanDate = new SpannableString(date);
                                // The selected day is drawn in the accent colour on both lines;
                                // other days get dark indigo for the date and medium grey for the
                                // day name.
                                spanDate.setSpan((isSelectedDate) ? new ForegroundColorSpan(res.getColor(
                                        R.color.app_accent_color))
                                        : new ForegroundColorSpan(res.getColor(R.color.dark_indigo)), 0,
                                        spanDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spanBuilder.append(spanDate).append("\n");
                            }

                            String day = week.getDay();
                            if (day != null) {
                                SpannableString spanDay = new SpannableString(day);
                                spanDay.setSpan(
                                        (isSelectedDate) ? new ForegroundColorSpan(res.getColor(R.color.app_accent_color))
                                                : new ForegroundColorSpan(res.getColor(R.color.medium_grey)), 0,
                                        spanDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spanBuilder.append(spanDay);
                            }

                            txtPlannerDate.setText(spanBuilder);
                            layout.addView(txtPlannerDate);
                        }
                    }
                }
            }
        }
        return layout;
    }

    /**
     * Appends one table row for a time slot: one cell per schedule, each followed by a vertical
     * divider, then a horizontal divider below the row. The cell text is a run of dots per status
     * in a fixed order. For example, 1 past and 2 pending give one violet dot and then two scarlet
     * dots.
     */
    private void addRowData(List<Schedule> data_list) {
        Context context = getActivity();
        Resources res = getResources();
        int heightOfHorizontalDivider = (int) res.getDimension(R.dimen.one_dp);
        LinearLayout rowLayout = new LinearLayout(context);
        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mTableHeight, data_list.size());
        rowLayout.setLayoutParams(rowLayoutParams);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        int size = data_list.size();
        // The arguments are read once per row and used for every cell.
        Bundle bundle = getArguments();
        for (int i = 0; i < size; i++) {
            Schedule scheduleModel = data_list.get(i);
            IconTextView txtRowItem = new IconTextView(context);
            LinearLayout.LayoutParams txtLayoutParams =
                    new LinearLayout.LayoutParams(mTableWidth, mTableHeight);
            txtRowItem.setLayoutParams(txtLayoutParams);
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            AppointmentStatuses statuses = scheduleModel.getAppointmentStatuses();
            if (statuses != null) {
                SpannableString spanPast = getStatusText(statuses.getPast(), res.getColor(R.color.violet));
                if (spanPast != null) {
                    spannableBuilder.append(spanPast);
                }

                SpannableString spanOnGoing =
                        getStatusText(statuses.getOngoing(), res.getColor(R.color.apple_green));
                if (spanOnGoing != null) {
                    spannableBuilder.append(spanOnGoing);
                }

                SpannableString spanUpComing =
                        getStatusText(statuses.getUpcoming(), res.getColor(R.color.vivid_purple));
                if (spanUpComing != null) {
                    spannableBuilder.append(spanUpComing);
                }

                SpannableString spanPending =
                        getStatusText(statuses.getPending(), res.getColor(R.color.scarlet));
                if (spanPending != null) {
                    spannableBuilder.append(spanPending);
                }
            }
            txtRowItem.setPadding(10, 5, 5, 5);
            txtRowItem.setText(spannableBuilder);
            txtRowItem.setGravity(Gravity.LEFT);
            txtRowItem.setTextSize(15);
            txtRowItem.setBackgroundColor(res.getColor(R.color.white_color));
            // Writes a stylist into each Schedule from the response so onClick can read it later.
            // The stylist argument wins; otherwise header i + 1 is used, offset by one because
            // header 0 is the corner. This needs at least one more header than schedules.
            if (mTableHeaders != null) {
                Stylist selectedStylist = null;
                if (bundle != null)
                    selectedStylist = bundle.getParcelable(STYLIST_ID);
                if (selectedStylist == null) {
                    Header selectedStylistHeader = mTableHeaders.get(i + 1);
                    if (selectedStylistHeader != null) {
                        selectedStylist = selectedStylistHeader.getStylist();
                    }
                }
                scheduleModel.setStylist(selectedStylist);
            }
            txtRowItem.setTag(scheduleModel);
            txtRowItem.setOnClickListener(this);
            // Unavailable slots are greyed out unless the caller id is 1; onClick applies the same
            // rule and shows a toast instead of opening the slot.
            if (bundle != null && bundle.getInt("callerId", 0) != 1
                    && !scheduleModel.isAvailable()) {
                txtRowItem.setBackgroundColor(getResources().getColor(R.color.service_item_background_color));
            }
            rowLayout.addView(txtRowItem);
            rowLayout.addView(getTableDivider(context, false));
        }
        TableRow row = new TableRow(context);
        row.setLayoutParams(new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(rowLayout);
        mDataTableLayout.addView(row);
        View horizontalDivider = getTableDivider(context, true);
        mDataTableLayout.addView(horizontalDivider,
                new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, heightOfHorizontalDivider));
    }

    /**
     * Fixed to one cell's size and centred, so the avatar column lines up with the grid column
     * below it.
     */
    private LinearLayout getRowItemContainer(Context context) {
        LinearLayout container = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mTableWidth, mTableHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(layoutParams);
        container.setGravity(Gravity.CENTER);
        return container;
    }

    /**
     * A horizontal divider spans the full width and is one dp high; a vertical divider is one dp
     * wide and one cell high.
     */
    private View getTableDivider(Context context, boolean isHorizontal) {
        View divider = new View(context);
        int dividerHeight = (int) getResources().getDimension(R.dimen.one_dp);
        if (isHorizontal) {
            divider.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
        } else {
            divider.setLayoutParams(new LinearLayout.LayoutParams(
                    dividerHeight, mTableHeight));
        }
        divider.setBackgroundColor(getResources().getColor(R.color.grey_db));
        return divider;
    }

    /**
     * Repeats the nine-character token "{ic_dot} " once per appointment and colours the whole run,
     * so a count of 3 gives 27 characters. A count of zero or less gives an empty span, never
     * null.
     */
    private SpannableString getStatusText(int noApptPending, int color) {
        String iconCode = "{ic_dot}";
        iconCode = iconCode + " ";
        StringBuilder dotsBuilder = new StringBuilder();
        for (int i = 0; i < noApptPending; i++) {
            dotsBuilder.append(iconCode);
        }
        SpannableString pendingSpan = new SpannableString(dotsBuilder);
        pendingSpan.setSpan(new ForegroundColorSpan(color), 0, dotsBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return pendingSpan;
    }

    private void dataContainerVisibility(int visibility) {
        // Needs the fragment's view to exist; getView is null before onCreateView.
        View contentPage = getView().findViewById(R.id.frm_table_container);
        contentPage.setVisibility(visibility);
    }


    /**
     * Null means no single stylist is selected; that drives the screen title, the header behaviour
     * and whether onEvent overwrites the header.
     */
    private String getSelectedStylistName() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Stylist selectedStylist = bundle.getParcelable(STYLIST_ID);
            if (selectedStylist != null) {
                return selectedStylist.getName();
            }
        }
        return null;
    }

    private void changeAppointmentTime(String headerText) {
        // Looks the header up from the view if setTopSection has not stored it.
        if (mTxtSectionTimeHeader == null) {
            mTxtSectionTimeHeader = (TextView) getView().findViewById(R.id.txt_date_time);
        }
        mTxtSectionTimeHeader.setText(headerText);
    }

    /**
     * Fixed ids are handled first. Every other view is routed by its tag: a Stylist opens a
     * planner for that stylist, and a Schedule opens a booking or details step. Views with no tag
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.txt_date_time:
                break;
            case R.id.btn_add_stylist:
                Intent intent = new Intent(getActivity(), StylistManagementActivity.class);
                // Starts stylist management with the "from landing" extra set to 1.
                intent.putExtra("from landing", 1);
                startActivity(intent);
                break;
            default:
                Object obj = v.getTag();
                Bundle bundle = getArguments();
                CustomerData customerId = bundle.getParcelable("customerId");
                StylistResult stylistResult = bundle.getParcelable(STYLIST_RESULT_ID);
                if (obj != null) {
                    if (obj instanceof Stylist) {
                        // The new planner keeps the customer, booking intent, caller id and
                        // timestamp but drops the stylist result. Because it has a stylist
                        // argument, its onStart fetches the single-stylist calendar.
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container, newInstance(customerId, (Stylist) obj, bundle
                                                .getInt("bookingIntent"),
                                        mSelectedTimestamp, bundle.getInt("callerId"), null))
                                .addToBackStack(null)
                                .commit();
                    } else {
                        if (obj instanceof Schedule) {
                            // Unavailable slots stop here unless the caller id is 1.
                            if (bundle.getInt("callerId", 0) != 1
                                    && !((Schedule) obj).isAvailable()) {
                                showToast(getString(R.string.slot_unavailable));
                                return;
                            }
                            int bookingIntent = bundle.getInt("bookingIntent");
                            if (bookingIntent == 2 ||
                                    bookingIntent == 3) {
                                // With caller id 1, tapping a slot shows its appointments instead
                                // of booking it.
                                if (bundle != null && bundle.getInt("callerId",
                                        0) == 1) {
                                    Schedule schedule = (Schedule) obj;
                                    AppointmentStatuses statuses = schedule.getAppointmentStatuses();
                                    // If all four status counts are zero (0 + 0 + 0 + 0), there is
                                    // nothing to show, so only a toast appears.
                                    if ((statuses.getOngoing() + statuses.getPast() + statuses.getPending() +
                                            statuses.getUpcoming()) == 0) {
                                        showToast(getString(R.string.no_appointments_message));
                                    } else {
                                        // This stylist was written onto the schedule by
                                        // addRowData.
                                        Stylist stylistModel = schedule.getStylist();
                                        AppointmentDetailsDialogFragment appointmentDialog = AppointmentDetailsDialogFragment
                                                .newInstance(true, stylistModel.getLocationProviderProviderId(),
                                                        stylistModel.getName(),
                                                        schedule.getTimestamp(), true, null);
                                        appointmentDialog.show(getFragmentManager().beginTransaction(),
                                                null);
                                    }
                                } else if (bookingIntent == 3) {
                                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                    ServiceCardFragment serviceCardFragment = ServiceCardFragment
                                            .newInstance(customerId, (Schedule) obj, bookingIntent, stylistResult);
                                    transaction.replace(R.id.container, serviceCardFragment).addToBackStack(null)
                                            .commit();
                                } else {
                                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                    ServiceCardFragment cardFragment = ServiceCardFragment
                                            .newInstance(customerId, (Schedule) obj, bookingIntent);
                                    transaction.replace(R.id.container, cardFragment).addToBackStack(null).commit();
                                }
                            } else if (bookingIntent == 1) {
                                // Must be stored before the activity starts, because
                                // onActivityResult reads it to build the service card.
                                mSelectedSchedule = (Schedule) obj;
                                Intent intent1 = new Intent(getActivity(), ServiceActivity.class);
                                intent1.putExtra("CallFromAppointmnet",true);
                                startActivityForResult(intent1, SERVICE_RESPONSE_CODE);
                            }
                        }
                    }
                }
                break;
        }

    }

    /**
     * Handles a calendar response. The response is stored before setTableData, which reads the
     * field. A null results list hides the planner and offers the add-stylist button instead. The
     * table is then rebuilt and shown in both cases. The response must have non-null data.
     */
    public void onEvent(AppointmentDataWrapper dataWrapper) {
        mDataWrapper = dataWrapper;
        hideFragmentProgressBar();
        Button btnAddNewStylist = (Button) getView().findViewById(R.id.btn_add_stylist);
        if (dataWrapper.getData().getResults() == null) {
            getView().findViewById(R.id.lnr_planner_container).setVisibility(View.GONE);
            btnAddNewStylist.setOnClickListener(this);
            btnAddNewStylist.setVisibility(View.VISIBLE);
        } else {
            // Header 0 of the first result supplies the display date, but only in all-stylist
            // mode, where the header still shows the placeholder.
            if (getSelectedStylistName() == null && !dataWrapper.getData().getResults().isEmpty()) {
                Result model = dataWrapper.getData().getResults().get(0);
                changeAppointmentTime(model.getHeader().get(0).getDisplayDate());
            }
            getView().findViewById(R.id.lnr_planner_container).setVisibility(View.VISIBLE);
            btnAddNewStylist.setVisibility(View.GONE);
        }
        // With null results, setTableData returns early and the previous table stays, hidden
        // inside the planner container.
        setTableData(getView());
        dataContainerVisibility(View.VISIBLE);
    }

    @Override
    public void onEvent(ErrorVO errorVO) {
        super.onEvent(errorVO);
        View plannerContainer = getView().findViewById(R.id.lnr_planner_container);
        plannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result intent must be non-null here, and mSelectedSchedule must still hold the
        // clicked slot.
        if (resultCode == Activity.RESULT_OK && requestCode == SERVICE_RESPONSE_CODE) {
            int bookingIntent;
            Bundle bundle = getArguments();
            bookingIntent = bundle.getInt("bookingIntent");
            CustomerData customerId = bundle.getParcelable("customerId");
            FragmentTransaction transaction1 = getFragmentManager().beginTransaction();

            // The key is the one ServiceListingFragment's selection bar puts, trailing space included.
            // mSelectedSchedule was set by the slot click that started the activity.
            ServiceCardFragment cardFragment =
                    ServiceCardFragment.newInstance(customerId, mSelectedSchedule, ((ArrayList)
                             data.getSerializableExtra("send data to Add customer to Appt Page ")), bookingIntent, null);
            transaction1.replace(R.id.container, cardFragment).addToBackStack(null).commit();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
