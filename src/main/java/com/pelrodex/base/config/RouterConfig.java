/*
 * Router scheme and per-section host names, read once from string resources when the class first
 * loads.
 */
package com.pelrodex.base.config;

import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.R;

public class RouterConfig {
	/**
	 * Every field uses BaseApplication.application, which is set only in the main process during
	 * BaseApplication.onCreate, so this class must first be touched after that point. The values
	 * are fixed for the life of the process and do not follow later resource or locale changes.
	 */
	public final static String routerScheme = BaseApplication.application.getString(R.string.router_scheme);

	//router host
	public final static String routerHostHome = BaseApplication.application.getString(R.string.router_host_home);
	public final static String routerHostNews = BaseApplication.application.getString(R.string.router_host_news);
	public final static String routerHostMoments = BaseApplication.application.getString(R.string.router_host_moments);
	public final static String routerHostUser = BaseApplication.application.getString(R.string.router_host_user);
	public final static String routerHostLol = BaseApplication.application.getString(R.string.router_host_lol);
	public final static String routerHostLscs = BaseApplication.application.getString(R.string.router_host_lscs);
	public final static String routerHostZzq = BaseApplication.application.getString(R.string.router_host_zzq);
	public final static String routerHostDnf = BaseApplication.application.getString(R.string.router_host_dnf);
	public final static String routerHostBlzz = BaseApplication.application.getString(R.string.router_host_blzz);
	public final static String routerHostSwxf = BaseApplication.application.getString(R.string.router_host_swxf);
	public final static String routerHostHyld = BaseApplication.application.getString(R.string.router_host_hyld);

}
