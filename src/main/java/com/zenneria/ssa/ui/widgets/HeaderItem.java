/*
 * Same shape as CustomerItem but carries a String header instead of customer data; its public
 * fields are filled by the four-argument constructor or left at defaults by the empty one.
 */
package com.zenneria.ssa.ui.widgets;

public class HeaderItem {
    public boolean isHeader;
    public String header;
    public int sectionManager;
    public int sectionFirstPosition;

    public HeaderItem(){}

    public HeaderItem(String header, boolean isHeader, int sectionManager, int sectionFirstPosition) {
        this.isHeader = isHeader;
        this.header = header;
        this.sectionManager = sectionManager;
        this.sectionFirstPosition = sectionFirstPosition;
    }
}
