/*
 * Carries a manual impressions flag and two binders across a Parcel. The constructor turns the
 * first binder into an app event listener. writeToParcel writes fields 1 to 3 inside a header, and
 * AppEventParcelCreator reads them back by the same field numbers and calls the constructor again.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.id1;
import com.google.android.gms.internal.ads.ne1;
import com.google.android.gms.internal.ads.pe1;

import parcel.ParcelableBase;
import writer.ParcelWriter;

/**
 * Parcelable holding the manual impressions flag, the app event listener and a second binder.
 */
public final class AppEventParcel
	extends ParcelableBase
{
	////////////////////////////////////////////////////////////////////////
	// Fields
	////////////////////////////////////////////////////////////////////////
	
	/**
	 * The app event listener, or null if no binder was given.
	 */
	public final ne1 appEventListener;
	
	public final boolean manualImpressionsEnabled;
	
	/**
	 * Kept as the raw binder passed third and written unchanged as field 3.
	 */
	public final IBinder listenerBinder;
	
	public static final Parcelable.Creator<AppEventParcel> CREATOR =
		new AppEventParcelCreator();
	
	////////////////////////////////////////////////////////////////////////
	// Public Constructor
	////////////////////////////////////////////////////////////////////////
	
	public AppEventParcel(boolean manualImpressionsEnabled, IBinder binder, IBinder iBinder)
	{
		this.manualImpressionsEnabled = manualImpressionsEnabled;
		
		ne1 listener = null;
		if (binder != null)
		{
			int version = id1.b;
			IInterface iface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
			// If the binder's local interface is already an ne1 it is used as is; otherwise the
			// binder is wrapped in a new pe1.
			listener = iface instanceof ne1 ? (ne1) iface : new pe1(binder);
		}
		
		appEventListener = listener;
		listenerBinder = iBinder;
	}
	
	@Override
	public final void writeToParcel(Parcel dest, int flags)
	{
		int position = ParcelWriter.beginHeader(dest, 20293);
		ParcelWriter.writeBoolean(dest, 1, manualImpressionsEnabled);
		IInterface appEventListener = this.appEventListener;
		// The listener is written back as its binder, or as null when the constructor got no
		// binder, so the creator can pass it to the constructor again.
		ParcelWriter.writeBinder(dest, 2, appEventListener == null ? null : appEventListener.asBinder());
		ParcelWriter.writeBinder(dest, 3, listenerBinder);
		// finishHeader needs the position returned by beginHeader to close the header around
		// fields 1 to 3.
		ParcelWriter.finishHeader(dest, position);
	}
}
