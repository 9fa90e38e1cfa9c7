/*
 * Adds nothing to BaseVO; it only gives that shape its own type.
 */
package com.zenneria.ssa.models;

public class PasswordResetVO extends BaseVO{

}
