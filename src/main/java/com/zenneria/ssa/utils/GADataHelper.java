/*
 * Maps thirteen screen-state flags to an analytics label for a walk-in booking source: the service
 * label, the stylist label or an empty string.
 */
package com.zenneria.ssa.utils;

public class GADataHelper {

    /**
     * Package-private labels returned below; they share names but not types with the int BOOK_VIA
     * constants in Constants.
     */
    static final String BOOK_VIA_SERVICE = "Walk-in via Service";
    static final String BOOK_VIA_STYLIST = "Walk-in via Stylist";

    /**
     * Only two exact flag combinations give a label, and they differ only in needToSelectStylist:
     * false gives the service label and true the stylist label. Both need userCanEditDiscount,
     * isAddServiceSecondary and navigatedFromCheckoutScreen true and the other nine flags false.
     * For example, setting isPackageSelected true with everything else matching returns the empty
     * string.
     */
    public static String GetAppointmentSourceForWalkingCustomer(
            boolean needToSelectStylist,
            boolean isEditDiscountRupeesActive, boolean isEditDiscountPercentActive, boolean needToSelectServices,
            boolean noActionFromActivityResult, boolean isMarkAsPaidActive,
            boolean isPackageSelected, boolean needDateTimeSelectionFromStart,
            boolean userCanEditDiscount, boolean isOverflowIconVisible, boolean isAddServiceSecondary, boolean isShowAddPayment, boolean navigatedFromCheckoutScreen
    ) {
        // Stays empty for every other combination; the result is never null.
        String GACustomerSource = "";
        if (needToSelectStylist == false &&
                isEditDiscountRupeesActive == false &&
                isEditDiscountPercentActive == false &&
                needToSelectServices == false &&
                noActionFromActivityResult == false &&
                isMarkAsPaidActive == false &&
                isPackageSelected == false &&
                needDateTimeSelectionFromStart == false &&
                userCanEditDiscount == true &&
                isOverflowIconVisible == false &&
                isAddServiceSecondary == true &&
                isShowAddPayment == false &&
                navigatedFromCheckoutScreen == true) {
            GACustomerSource = BOOK_VIA_SERVICE;
        } else if (needToSelectStylist == true &&
                isEditDiscountRupeesActive == false &&
                isEditDiscountPercentActive == false &&
                needToSelectServices == false &&
                noActionFromActivityResult == false &&
                isMarkAsPaidActive == false &&
                isPackageSelected == false &&
                needDateTimeSelectionFromStart == false &&
                userCanEditDiscount == true &&
                isOverflowIconVisible == false &&
                isAddServiceSecondary == true &&
                isShowAddPayment == false &&
                navigatedFromCheckoutScreen == true) {
            GACustomerSource = BOOK_VIA_STYLIST;
        }
        return GACustomerSource;
    }
}
