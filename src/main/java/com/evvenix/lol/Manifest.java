package com.evvenix.lol;

public final class Manifest {
	/**
	 * Both names embed the application id com.evvenix.lol; keep them in step.
	 */
	public static final class permission {
		public static final String MIPUSH_RECEIVE = "com.evvenix.lol.permission.MIPUSH_RECEIVE";
		public static final String lol = "getui.permission.GetuiService.com.evvenix.lol";
	}
}
