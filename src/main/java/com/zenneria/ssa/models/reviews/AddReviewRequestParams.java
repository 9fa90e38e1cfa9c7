/*
 * Mutable holder for add-review request values; callers set its public fields directly, and it has
 * no logic of its own.
 */
package com.zenneria.ssa.models.reviews;

import java.util.LinkedHashMap;

public class AddReviewRequestParams {

    public String object_type;
    public String object_id;
    public String appointment_id;
    public LinkedHashMap<String, String> addReviewMap = new LinkedHashMap<>(1);
}
