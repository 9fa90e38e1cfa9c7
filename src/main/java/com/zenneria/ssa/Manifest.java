/*
 * Holds the app's C2D_MESSAGE permission name as a single string constant, nested so it reads as
 * Manifest.permission.C2D_MESSAGE.
 */
package com.zenneria.ssa;

final public class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.zenneria.ssa.permission.C2D_MESSAGE";
	}
}
