/*
 * Gives each icon constant one fixed char code, passed to the constructor and kept in the
 * character field for code in this package to read. No two constants share a code. The codes are
 * neither contiguous nor in declaration order, since ic_uparrow and the ic_fab_plus group sit
 * apart from the rest, so a char cannot be derived from ordinal().
 */
package com.zenneria.ssa.ui.utils;

public enum Icon {

    ic_facebook('\ue600'),
    ic_google('\ue601'),
    ic_plus('\ue602'),
    ic_tick('\ue603'),
    ic_call('\ue604'),
    ic_addressbook('\ue605'),
    ic_pencil('\ue606'),
    ic_delete('\ue607'),
    ic_cancel('\ue608'),
    ic_arrived('\ue609'),
    ic_reminder('\ue610'),
    ic_noshow('\ue611'),
    ic_reschedule('\ue612'),
    ic_filter('\ue613'),
    ic_stats('\ue614'),
    ic_dustbin('\ue615'),
    ic_notification('\ue616'),
    ic_rupee('\ue617'),
    ic_dot('\ue618'),
    ic_happy('\ue619'),
    ic_sad('\ue620'),
    ic_reply('\ue621'),
    ic_report('\ue622'),
    ic_dots('\ue623'),
    ic_fab_plus('\ue501'),
    ic_dropdown1('\ue502'),
    ic_uparrow('\ue112'),
    ic_dropdown('\ue503'),
    ic_fab_arrow('\ue504'),
    ic_circle_delete('\ue505'),
    ic_calender('\ue506'),
    ic_calender1('\ue507'),
    ic_calender2('\ue508'),
    ic_fab_right_arrow1('\ue509'),
    ic_fab_right_arrow('\ue510'),
    ic_review_fill_star('\ue511'),
    ic_review_outline_star('\ue512'),
    ic_empty_checkbox('\ue513'),
    ic_checked_checkbox('\ue514');

    /**
     * Package-private, so it is readable only within com.zenneria.ssa.ui.utils.
     */
    char character;
    /**
     * Runs once per constant while the enum initializes.
     */
    Icon(char character) {
        this.character = character;
    }
}
