/*
 * Holds two empty nested interfaces; MediaContent is the type that MediaView stores.
 */
package app.ads;

public abstract class NativeAdMedia
{
	////////////////////////////////////////////////////////////////////////
	// Inner Classes
	////////////////////////////////////////////////////////////////////////

	public interface MediaContent
	{
	}

	public interface MediaContentListener
	{
	}
}
