/*
 * Makes a TextInputLayout act as a drop-down picker. The inflated EditText only shows the chosen
 * item's text, and a ListPopupWindow anchored to it lists the adapter's items. Gaining focus is
 * the only thing that opens the popup. Picking an item, tapping the field or dismissing the popup
 * moves focus to a stub TextView, so the next tap can focus the field and open the popup again.
 * The chosen position lives in mCurrentSelectedPosition, where -1 means none, and nothing can be
 * shown or selected until setAdapter is called.
 */
package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenneria.ssa.R;
import com.zenneria.ssa.ui.utils.Icon;
import com.zenneria.ssa.ui.utils.IconDrawable;

public class ZenneriaMaterialSpinner extends TextInputLayout {

    private EditText mEditText;
    private TextView mStubView;
    private ListAdapter mAdapter;
    private ListPopupWindow mPopWindow;
    /**
     * When true, position 0 is a hint row: choosing it leaves the field empty.
     */
    private boolean mIsHintAListItem = false;
    private int mCurrentSelectedPosition = -1;
    private AdapterView.OnItemClickListener mItemClickListener;

    public ZenneriaMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZenneriaMaterialSpinner(Context context) {
        this(context, null);
    }

    public ZenneriaMaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zenneria_spinner_layout, this, true);
        // TextInputLayout moves the EditText into its input frame (child 0), so the field comes
        // from getEditText and the stub TextView after it is child 1.
        mEditText = getEditText();
        // setShowSoftInputOnFocus exists only from API 21, so on older devices the keyboard may
        // still appear when the field gains focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mEditText.setShowSoftInputOnFocus(false);
        }

        // Puts a 16 dp dropdown arrow at the right end of the field.
        mEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, new IconDrawable(context, Icon.ic_dropdown).sizeDp(16).color(getResources().getColor(R.color.service_normal_state)),
                null);

        // Must come after mEditText is assigned, because the popup anchors to it.
        initPopupWindow(context);

        mStubView = (TextView) getChildAt(1);

        // Index 0 of the zenneriaSpinner styleable is taken as the hint. The TypedArray is recycled
        // right after the read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.zenneriaSpinner);
        String mHintStr = typedArray.getString(0);
        typedArray.recycle();

        setHint(mHintStr);

        // Modal, so a touch outside dismisses the popup instead of reaching the views beneath it.
        mPopWindow.setModal(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mStubView.requestFocus();
            }
        });

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPopWindow.show();
                }
            }
        });

        mEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mStubView.requestFocus();
            }
        });

    }

    private void initPopupWindow(Context context) {
        mPopWindow = new ListPopupWindow(context);
        mPopWindow.setAnchorView(mEditText);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Does nothing but dismiss once the popup is no longer showing. A negative position falls
        // back to the popup's selected item; if no item is found, the handler returns early and
        // the popup stays open. Otherwise the field shows the item's text (empty for the hint
        // row), the raw position is stored, any error is cleared, and the external listener is
        // called last.
        mPopWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPopWindow.isShowing()) {
                    Object selectedItem = null;
                    if (position < 0) {
                        selectedItem = mPopWindow.getSelectedItem();
                    } else {
                        selectedItem = mAdapter.getItem(position);
                    }
                    if (selectedItem == null) {
                        return;
                    }
                    String selectedStr = selectedItem.toString();
                    if (mIsHintAListItem && position == 0) {
                        mEditText.setText("");
                    } else {
                        mEditText.setText(selectedStr);
                    }
                    mCurrentSelectedPosition = position;
                    mPopWindow.dismiss();
                    mStubView.requestFocus();
                    setErrorEnabled(false);
                    if (mItemClickListener != null){
                        mItemClickListener.onItemClick(parent,view,position,id);
                    }
                }
                // Runs even when the popup was already closed, so any stray click still closes it.
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * The same adapter feeds the popup and the position lookups in getSelectedItem and
     * setSelectedItem.
     */
    public void setAdapter(ArrayAdapter adapter) {
        if (mPopWindow != null) {
            mPopWindow.setAdapter(adapter);
        }
        mAdapter = adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener){
        mItemClickListener = clickListener;
    }

    public void setHintAsListItem(boolean isHintAListItem) {
        mIsHintAListItem = isHintAListItem;
    }

    /**
     * Returns null when no adapter is set or nothing is chosen; with a hint row, position 0
     * returns the hint item itself.
     */
    public Object getSelectedItem() {
        if (mAdapter != null && mCurrentSelectedPosition != -1) {
            return mAdapter.getItem(mCurrentSelectedPosition);
        }
        return null;
    }

    public int getSelectedItemPosition(){
        return mCurrentSelectedPosition;
    }

    /**
     * A negative position clears the choice; a position at or beyond getCount, or a missing
     * adapter, is ignored. The item click listener is not called. Example with a hint row:
     * position 0 is stored as 0 but the field shows empty.
     */
    public void setSelectedItem(int position) {
        if (position < 0) {
            mCurrentSelectedPosition = -1;
            mEditText.setText("");
            return;
        }
        if (mAdapter != null && position < mAdapter.getCount()) {
            mCurrentSelectedPosition = position;
            Object selectedObj = mAdapter.getItem(position);
            if(selectedObj != null){
                if (mIsHintAListItem) {
                    if (position == 0) {
                        mEditText.setText("");
                    } else {
                        mEditText.setText(selectedObj.toString());
                    }
                } else {
                    mEditText.setText(selectedObj.toString());
                }
            }

        }
    }

    /**
     * Also stops the inner field from taking clicks or focus, so a disabled spinner cannot open
     * its popup.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEditText.setEnabled(enabled);
        mEditText.setClickable(enabled);
        mEditText.setFocusable(enabled);
    }
}
