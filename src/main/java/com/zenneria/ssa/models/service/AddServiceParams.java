/*
 * Request parameters for adding a service. Callers fill the public string fields directly, and
 * stylistInfo carries extra string key-value pairs alongside them.
 */
package com.zenneria.ssa.models.service;

import com.zenneria.ssa.models.BaseVO;

import java.util.HashMap;

/**
 * Pojo for AddServiceParams
 */
public class AddServiceParams extends BaseVO {

    public String  name;
    public String  description;
    public String  price;
    public String  serviceTime;
    public String  subcategoryId;
    public String  categoryId;
    public String  salonId;
    public String brandUsed;

    public HashMap<String, String> stylistInfo;
}
