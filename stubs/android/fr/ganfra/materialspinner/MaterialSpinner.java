// Stand-in for material-spinner (fr.ganfra.materialspinner), which no registry serves: a plain
// Spinner with the library's three constructors.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class MaterialSpinner extends Spinner {

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
