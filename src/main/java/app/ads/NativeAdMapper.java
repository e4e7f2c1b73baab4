/*
 * Abstract base for ad mappers. Subclasses supply a video controller handle, and NativeAdImage
 * describes one image asset by drawable, URI and scale.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import wrapper.WrappedHandle;

public abstract class NativeAdMapper
{
	////////////////////////////////////////////////////////////////////////
	// Abstract Methods
	////////////////////////////////////////////////////////////////////////

	public abstract WrappedHandle getVideoController();

	////////////////////////////////////////////////////////////////////////
	// Inner Classes
	////////////////////////////////////////////////////////////////////////

	public static abstract class NativeAdMapperBuilder
	{
	}

	public static abstract class NativeAdImage
	{
		public abstract Drawable getDrawable();

		public abstract Uri getUri();

		public abstract double getScale();

		/**
		 * Returns -1 unless overridden.
		 */
		public int getWidth()
		{
			return -1;
		}

		/**
		 * Returns -1 unless overridden.
		 */
		public int getHeight()
		{
			return -1;
		}
	}
}
