/*
 * Reads the app's own manifest through PackageManager: the application meta-data Bundle and the
 * class names of its activities, services, receivers and providers. getManifestInfoList calls the
 * four private helpers in that order and merges their names into one HashSet, so a name that
 * appears twice is kept once. Each helper makes its own getPackageInfo call with a single
 * component flag. Each returns an empty list when its array is null or empty.
 */
package com.valretix.commom.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Get AndroidManifest configuration information util
 */
public class ManifestUtil {

	/**
	 * <p>
	 * Get application MetaData information list
	 * </p>
	 * 
	 * @return metaData meta-data
	 */
	public static Bundle getApplicationMetaDataInfoList(final Context context) {
		// This empty Bundle survives only if the lookup throws NameNotFoundException. Otherwise
		// the ApplicationInfo metaData field is returned as is, and it can be null when the app
		// declares no meta-data.
		Bundle metaData = new Bundle();
		try {
			metaData = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA).metaData;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return metaData;

	}

	/**
	 * <p>
	 * Get manifest information list
	 * </p>
	 * 
	 * @return manifest Info
	 */
	public static Set<String> getManifestInfoList(final Context context) {
		// The helpers throw NameNotFoundException, which is caught once here. Names already added
		// stay in the set and the remaining helpers are skipped, so a failed lookup gives a
		// partial or empty set rather than an error.
		Set<String> manifestInfos = new HashSet<String>();
		try {
			manifestInfos.addAll(getActivityInfo(context));
			manifestInfos.addAll(getServiceInfos(context));
			manifestInfos.addAll(getReceiverInfos(context));
			manifestInfos.addAll(getProviderInfos(context));
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return manifestInfos;
	}

	/**
	 * <p>
	 * Get activity information list
	 * </p>
	 * 
	 * @return List<String>
	 * @throws NameNotFoundException NameNotFoundException
	 */
	private static List<String> getActivityInfo(final Context context)
			throws NameNotFoundException {
		List<String> activityList = new ArrayList<String>();
		// The GET_ACTIVITIES flag is what makes packageInfo.activities filled in; the other
		// helpers each pass their own matching flag.
		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), PackageManager.GET_ACTIVITIES);
		ActivityInfo[] activityInfos = packageInfo.activities;
		if (null != activityInfos && activityInfos.length >= 1) {
			for (ActivityInfo activityInfo : activityInfos) {
				activityList.add(activityInfo.name);
			}
		}
		return activityList;

	}

	/**
	 * <p>
	 * Get service information list
	 * </p>
	 * 
	 * @return List<String>
	 * @throws NameNotFoundException NameNotFoundException
	 */
	private static List<String> getServiceInfos(final Context context)
			throws NameNotFoundException {
		List<String> serviceList = new ArrayList<String>();
		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), PackageManager.GET_SERVICES);
		ServiceInfo[] serviceInfos = packageInfo.services;
		if (null != serviceInfos && serviceInfos.length >= 1) {
			for (ServiceInfo serviceInfo : serviceInfos) {
				serviceList.add(serviceInfo.name);
			}
		}
		return serviceList;

	}

	/**
	 * <p>
	 * Get receiver information list
	 * </p>
	 * 
	 * @return List<String>
	 * @throws NameNotFoundException NameNotFoundException
	 */
	private static List<String> getReceiverInfos(final Context context)
			throws NameNotFoundException {
		List<String> receiverList = new ArrayList<String>();
		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), PackageManager.GET_RECEIVERS);
		// Receivers come back as ActivityInfo, the same type used for activities, so only the
		// field read differs.
		ActivityInfo[] receiverInfos = packageInfo.receivers;
		if (null != receiverInfos && receiverInfos.length >= 1) {
			for (ActivityInfo receiverInfo : receiverInfos) {
				receiverList.add(receiverInfo.name);
			}
		}
		return receiverList;

	}

	/**
	 * <p>
	 * Get content provider information list
	 * </p>
	 * 
	 * @return List<String>
	 * @throws NameNotFoundException NameNotFoundException
	 */
	private static List<String> getProviderInfos(final Context context)
			throws NameNotFoundException {
		List<String> providerList = new ArrayList<String>();
		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), PackageManager.GET_PROVIDERS);
		ProviderInfo[] providerInfos = packageInfo.providers;
		if (null != providerInfos && providerInfos.length >= 1) {
			for (ProviderInfo provider : providerInfos) {
				// ProviderInfo.name is the provider class name, not its authority.
				providerList.add(provider.name);
			}
		}
		return providerList;
	}
}
