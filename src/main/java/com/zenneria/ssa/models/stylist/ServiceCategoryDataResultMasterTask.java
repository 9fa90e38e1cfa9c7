package com.zenneria.ssa.models.stylist;

import com.zenneria.ssa.models.ServiceCategoryDetailsDataResultMasterTask;

/**
 * A master task of a category in /providerlocation/get_categories: the same object as the
 * category details' master task.
 */
public class ServiceCategoryDataResultMasterTask extends ServiceCategoryDetailsDataResultMasterTask {
}
