package com.zenneria.ssa.utils;

/**
 * Data accessors for an item that can be searched.
 */

public interface SearchableItf {

    /**
     * Each accessor supplies one piece of text or an image URL that search uses for this item.
     */
    String getPrimaryData();

    String getSecondaryData();

    String getImageUrlForSearch();

    String getSubPrimaryData();
}
