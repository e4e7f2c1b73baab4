package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout with no added behaviour; it only passes the context to its superclass.
 */
public final class NativeAdRelativeLayout
	extends RelativeLayout
{
	////////////////////////////////////////////////////////////////////////
	// Public Constructor
	////////////////////////////////////////////////////////////////////////
	
	/**
	 * Creates a new NativeAdRelativeLayout using the given context.
	 */
	public NativeAdRelativeLayout(Context context)
	{
		super(context);
	}
}
