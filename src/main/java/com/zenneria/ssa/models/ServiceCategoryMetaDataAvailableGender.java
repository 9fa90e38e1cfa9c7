package com.zenneria.ssa.models;

/**
 * An entry of "available_genders" in the catalogue metadata; the app reads none of its keys.
 */
public class ServiceCategoryMetaDataAvailableGender {
}
