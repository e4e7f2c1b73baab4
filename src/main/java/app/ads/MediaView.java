/*
 * A FrameLayout that records an image scale type and media content and forwards them once a
 * delegate or listener exists. setImageScaleType and applyDelegate both push the stored scale type
 * to the wrapped NativeAdDelegate, so it reaches the delegate whether it is set before or after
 * the delegate arrives. setMediaContent hands content on only if a listener is already set.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;
import android.widget.FrameLayout;
import android.widget.ImageView;

import media.MediaContentHandler;
import app.util.CommonUtils;
import wrapper.ValueWrapper;

public final class MediaView extends FrameLayout
{
	////////////////////////////////////////////////////////////////////////
	// Fields
	////////////////////////////////////////////////////////////////////////

	public NativeAdMedia.MediaContent mediaContent;
	public boolean hasMediaContent;

	/**
	 * setMediaContent casts this to MediaContentHandler, so it must be one when set.
	 */
	public com.google.android.gms.internal.ads.d_2 mediaContentListener;

	/**
	 * Both forwarding paths cast this to NativeAdDelegateWrapper and its held object to
	 * NativeAdDelegate; any other object makes them throw ClassCastException.
	 */
	public com.google.android.gms.internal.ads.f_2 delegate;

	// The image scale type and whether one has been set.
	public ImageView.ScaleType imageScaleType;
	/**
	 * Set true by setImageScaleType; applyDelegate replays imageScaleType only when this is true.
	 */
	public boolean imageScaleTypeSet;

	////////////////////////////////////////////////////////////////////////
	// Public Constructor
	////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a new MediaView using the given context.
	 */
	public MediaView(Context context)
	{
		super(context);
	}

	////////////////////////////////////////////////////////////////////////
	// Public Methods
	////////////////////////////////////////////////////////////////////////

	/**
	 * Sets the image scale type and passes it on to the delegate, if one is set.
	 */
	public void setImageScaleType(ImageView.ScaleType scaleType)
	{
		imageScaleTypeSet = true;
		imageScaleType = scaleType;
		if (delegate == null) return;

		((NativeAdDelegate) ((NativeAdDelegateWrapper) delegate).delegate).getClass();
		try {
			if (false) {
				throw (RemoteException) null;
			}
			// A null scale type fails instanceof, so the method returns after recording it and
			// never calls the delegate.
			if (!(scaleType instanceof ImageView.ScaleType)) {
				return;
			}
			((NativeAdDelegate) ((NativeAdDelegateWrapper) delegate).delegate).setMediaViewImageScaleType(new ValueWrapper<>(scaleType));
		} catch (RemoteException e) {
			// A failed remote call is only logged, and the scale type stays recorded here.
			CommonUtils.logErrorWithThrowable("Unable to call setMediaViewImageScaleType on delegate", e);
			return;
		}
	}

	/**
	 * Sets the media content and hands it to the listener, if one is set.
	 */
	public void setMediaContent(NativeAdMedia.MediaContent mediaContent)
	{
		hasMediaContent = true;
		this.mediaContent = mediaContent;
		if (mediaContentListener != null)
		{
			((MediaContentHandler) mediaContentListener).onMediaContent(mediaContent);
		}
	}

	////////////////////////////////////////////////////////////////////////
	// Internal Methods
	////////////////////////////////////////////////////////////////////////

	public final synchronized void applyDelegate(NativeAdDelegateWrapper delegate)
	{
		// Stored before the replay, so later setImageScaleType calls also forward to this
		// delegate.
		this.delegate = delegate;
		if (imageScaleTypeSet)
		{
			ImageView.ScaleType scaleType = imageScaleType;
			((NativeAdDelegate) delegate.delegate).getClass();

			try
			{
				if (false)
				{
					throw (RemoteException) null;
				}
				if (!(scaleType instanceof ImageView.ScaleType))
				{
					return;
				}
				((NativeAdDelegate) delegate.delegate).setMediaViewImageScaleType(new ValueWrapper<>(scaleType));
			}
			catch (RemoteException e)
			{
				CommonUtils.logErrorWithThrowable("Unable to call setMediaViewImageScaleType on delegate", e);
				return;
			}
		}
	}
}
