/*
 * Adapts a list of strings for a spinner, inflating material_spinner_item for each row and
 * optionally drawing the first entry in grey as a hint. All other rows, and row 0 when there is no
 * hint, are drawn in black on a single line.
 */
package com.zenneria.ssa.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenneria.ssa.R;

import java.util.ArrayList;

public class ZenneriaMaterialSpinnerAdapter extends ArrayAdapter<String> {

    private boolean ishint;

    public ZenneriaMaterialSpinnerAdapter(Context context, ArrayList<String> array, boolean ishint) {
        super(context, R.layout.material_spinner_item, array);
        this.ishint = ishint;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String menuItem = getItem(position);

        // Recycled views are reused, and the colour is set on every call so that a former hint row
        // does not stay grey at another position.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.material_spinner_item, parent, false);
        }

        TextView name = (TextView) convertView.findViewById(R.id.item_name);

        // the first entry is shown greyed out when it acts as a hint
        if (ishint && position == 0) {
            name.setTextColor(Color.GRAY);
        } else {
            name.setTextColor(Color.BLACK);
        }
        name.setSingleLine(true);
        name.setText(menuItem);

        return convertView;
    }

    private static class ViewHolder {
        TextView name;
    }


}
