/*
 * Request parameters for editing an existing service. All values, including serviceId and
 * stylistIdArray, are plain strings that callers set directly.
 */
package com.zenneria.ssa.models.service;

import com.zenneria.ssa.models.BaseVO;

/**
 * POJO for EditServiceParams
 */
public class EditServiceParams extends BaseVO {

    public String  serviceName;
    public String  description;
    public String  price;
    public String  serviceTime;
    public String  subcategoryId;
    public String  categoryId;
    public String  salonId;
    public String serviceId;
    public String stylistIdArray;
}
