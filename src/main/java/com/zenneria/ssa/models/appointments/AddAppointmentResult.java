/*
 * Declares an empty appointment result type with no fields or methods.
 */
package com.zenneria.ssa.models.appointments;

public class AddAppointmentResult {
}
