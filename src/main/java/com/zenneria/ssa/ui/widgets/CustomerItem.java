/*
 * Plain holder for one row of a sectioned customer list: a CustomerData, a header flag and two int
 * section values, all public and set together by the four-argument constructor.
 */
package com.zenneria.ssa.ui.widgets;

import com.zenneria.ssa.models.customers.CustomerData;

public class CustomerItem {
    public boolean isHeader;
    public CustomerData newData;
    public int sectionManager;
    public int sectionFirstPosition;

    /**
     * Leaves every field at its default: false, null and zeros.
     */
    public CustomerItem(){}

    public CustomerItem(CustomerData newData, boolean isHeader, int sectionManager, int sectionFirstPosition) {
        this.isHeader = isHeader;
        this.newData = newData;
        this.sectionManager = sectionManager;
        this.sectionFirstPosition = sectionFirstPosition;
    }
}
