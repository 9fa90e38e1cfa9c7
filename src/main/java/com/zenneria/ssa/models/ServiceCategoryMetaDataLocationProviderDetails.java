package com.zenneria.ssa.models;

/**
 * The "location_provider_details" of the catalogue metadata; the app reads none of its keys.
 */
public class ServiceCategoryMetaDataLocationProviderDetails {
}
