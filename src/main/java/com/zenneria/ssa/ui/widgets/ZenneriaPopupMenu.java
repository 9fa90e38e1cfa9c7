/*
 * Builds and shows a popup menu anchored to a view. On Honeycomb and later it uses the platform
 * PopupMenu, and on older versions the support-library PopupMenu. The constructor inflates the
 * menu, removes the listed items, sets icons and forces them to show. setOnMenuItemClickListener
 * and show repeat the same version check, so they act on whichever menu the constructor created.
 */
package com.zenneria.ssa.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class ZenneriaPopupMenu {

    /**
     * Set only when SDK_INT is at least Honeycomb; otherwise it stays null and popupMenuOld is
     * used.
     */
    PopupMenu popupMenuNew;
    /**
     * Set only below Honeycomb, the mirror of popupMenuNew.
     */
    android.support.v7.widget.PopupMenu popupMenuOld;

    /**
     * Callback given the clicked item; its boolean result goes back to the underlying menu's
     * listener unchanged.
     */
    public interface OnMenuItemClickListener {
        public boolean onMenuItemClick(MenuItem menuItem);
    }

    /**
     * Either the map or the list may be null to skip that step. Items are removed before icons are
     * set, so each icon key must name an item still in the menu, because findItem's result is used
     * without a check.
     */
    public ZenneriaPopupMenu(Context context, View anchor, int menuResId, Map<Integer, Drawable> mapMenuItemIdToDrawable, List<Integer> arrMenuIdToHide) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            popupMenuNew = new PopupMenu(context, anchor);
            popupMenuNew.getMenuInflater().inflate(menuResId, popupMenuNew.getMenu());

            if(arrMenuIdToHide != null) {
                for (Integer menuId : arrMenuIdToHide) {
                    popupMenuNew.getMenu().removeItem(menuId);
                }
            }

            if(mapMenuItemIdToDrawable != null) {
                for(Integer menuItemId : mapMenuItemIdToDrawable.keySet()) {
                    popupMenuNew.getMenu().findItem(menuItemId).setIcon(mapMenuItemIdToDrawable.get(menuItemId));
                }

                // Reaches the menu's private mPopup helper by reflection and calls
                // setForceShowIcon(true) so the icons just set are drawn. Any exception from a
                // missing or inaccessible field or method is dropped, and the menu then shows as
                // the platform draws it.
                try {
                    Field fMenuHelper = PopupMenu.class.getDeclaredField("mPopup");
                    fMenuHelper.setAccessible(true);
                    Object menuHelper = fMenuHelper.get(popupMenuNew);
                    Class[] argTypes = new Class[] {boolean.class};
                    menuHelper.getClass().getDeclaredMethod("setForceShowIcon", argTypes).invoke(menuHelper, true);
                } catch (Exception e) {
                    /**
                     * Eat. Just eat this up.
                     */
                }

            }
        } else {
            // Same steps as the branch above, against the support-library PopupMenu and its own
            // mPopup field.
            popupMenuOld = new android.support.v7.widget.PopupMenu(context, anchor);
            popupMenuOld.getMenuInflater().inflate(menuResId, popupMenuOld.getMenu());

            if(arrMenuIdToHide != null) {
                for (Integer menuId : arrMenuIdToHide) {
                    popupMenuOld.getMenu().removeItem(menuId);
                }
            }

            if(mapMenuItemIdToDrawable != null) {
                for(Integer menuItemId : mapMenuItemIdToDrawable.keySet()) {
                    popupMenuOld.getMenu().findItem(menuItemId).setIcon(mapMenuItemIdToDrawable.get(menuItemId));
                }

                try {
                    Field fMenuHelper = android.support.v7.widget.PopupMenu.class.getDeclaredField("mPopup");
                    fMenuHelper.setAccessible(true);
                    Object menuHelper = fMenuHelper.get(popupMenuOld);
                    Class[] argTypes = new Class[] {boolean.class};
                    menuHelper.getClass().getDeclaredMethod("setForceShowIcon", argTypes).invoke(menuHelper, true);
                } catch (Exception e) {
                    /**
                     * Eat. Just eat this up.
                     */
                }
            }
        }
    }

    /**
     * Wraps the caller's listener in an adapter of the active menu's listener type, which forwards
     * each click and returns the caller's result.
     */
    public void setOnMenuItemClickListener(final OnMenuItemClickListener onMenuItemClickListener) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            popupMenuNew.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    return onMenuItemClickListener.onMenuItemClick(menuItem);
                }
            });
        } else {
            popupMenuOld.setOnMenuItemClickListener(new android.support.v7.widget.PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    return onMenuItemClickListener.onMenuItemClick(menuItem);
                }
            });
        }
    }

    public void show() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            popupMenuNew.show();
        } else {
            popupMenuOld.show();
        }
    }
}
