/*
 * Static helper whose setNativeAd reads the mapper's video controller and then always logs a
 * missing container view warning. It changes no view.
 */
package app.ads;

import android.view.View;

import java.util.WeakHashMap;

import app.util.CommonUtils;

public final class NativeAdViewHolder
{
	//////////////////////////////////////////////////////////
	// Constants
	//////////////////////////////////////////////////////////

	public static final WeakHashMap<View, NativeAdViewHolder> viewHolders =
		new WeakHashMap<View, NativeAdViewHolder>();

	//////////////////////////////////////////////////////////
	// Static Methods
	//////////////////////////////////////////////////////////

	/**
	 * Reads the mapper's video controller, then logs that no container view exists.
	 */
	public static void setNativeAd(final NativeAdMapper nativeAdMapper)
	{
		nativeAdMapper.getVideoController();

		logMissingContainerView();
	}

	public static void logMissingContainerView()
	{
		CommonUtils.logWarning("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
	}
}
