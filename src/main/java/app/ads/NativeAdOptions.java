/*
 * Immutable native ad request options, copied field by field from a mutable NativeAdOptionsBuilder
 * at construction. Later assignments to builder fields therefore don't reach an existing
 * NativeAdOptions.
 */
package app.ads;

import video.VideoConfig;

/**
 * Options for requested native ads, built from a {@link NativeAdOptionsBuilder}.
 */
public final class NativeAdOptions
{
	public final boolean requestMultipleImages;

	public final boolean returnUrlsForImageAssets;

	public final int adChoicesPlacement;

	public final int mediaAspectRatio;

	/**
	 * Null when the builder's videoOptions was never assigned.
	 */
	public final VideoConfig videoOptions;

	//////////////////////////////////////////////////////////////
	// Public Constructor
	//////////////////////////////////////////////////////////////

	public NativeAdOptions(NativeAdOptionsBuilder builder)
	{
		returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
		adChoicesPlacement = builder.adChoicesPlacement;
		requestMultipleImages = builder.requestMultipleImages;
		mediaAspectRatio = builder.mediaAspectRatio;
		videoOptions = builder.videoOptions;
	}

	//////////////////////////////////////////////////////////////
	// Builder Class
	//////////////////////////////////////////////////////////////

	/**
	 * The builder used to create {@link NativeAdOptions}.
	 */
	public static final class NativeAdOptionsBuilder
	{
		/**
		 * Defaults are no image URLs, AdChoices placement -1, a single image, media aspect ratio 1
		 * and null video options.
		 */
		public boolean returnUrlsForImageAssets = false;
		public int adChoicesPlacement = -1;
		public boolean requestMultipleImages = false;
		public int mediaAspectRatio = 1;
		public VideoConfig videoOptions;
	}
}
