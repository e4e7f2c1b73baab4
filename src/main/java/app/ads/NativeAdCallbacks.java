/*
 * Groups two empty nested interfaces that declare no methods.
 */
package app.ads;

public interface NativeAdCallbacks
{
	interface AdClickListener
	{
	}

	interface AdImpressionListener
	{
	}
}
