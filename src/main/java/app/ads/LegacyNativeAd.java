package app.ads;

/**
 * Should not be used.
 */
@Deprecated
public abstract class LegacyNativeAd extends NativeAdMapper
{
	/**
	 * Empty interface that declares no callback methods.
	 */
	public interface LegacyNativeAdCallbacks 
	{
	}
}
