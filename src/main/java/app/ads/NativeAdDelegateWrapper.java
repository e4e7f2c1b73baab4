/*
 * Wraps one object whose type depends on the constructor used and also provides a static
 * measurement hook. initMeasurement looks up a remote measurement manager by name and passes it
 * the context and callback, logging any failure instead of throwing it. deliverResponse marks a
 * request as responded under its lock, tags it, then posts the response work to the held object as
 * an Executor.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.an_2;
import com.google.android.gms.internal.ads.bn_2;
import com.google.android.gms.internal.ads.cn_2;
import com.google.android.gms.internal.ads.da1;
import com.google.android.gms.internal.ads.g61;
import com.google.android.gms.internal.ads.gh_2;
import com.google.android.gms.internal.ads.ih_2;
import com.google.android.gms.internal.ads.o6_2;
import com.google.android.gms.internal.ads.s4_2;
import com.google.android.gms.internal.ads.vg1;
import com.google.android.gms.internal.ads.z31;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import measurement.MeasurementCallback;
import app.util.CommonUtils;
import wrapper.ValueWrapper;

public final class NativeAdDelegateWrapper
	implements com.google.android.gms.internal.ads.f_2
{
	// Holds a NativeAdDelegate, an Executor or an AtomicBoolean, depending on the constructor used.
	public final Object delegate;
	
	public NativeAdDelegateWrapper(NativeAdDelegate delegate)
	{
		this.delegate = delegate;
	}
	
	public static NativeAdDelegateWrapper instance;
	
	public static void initMeasurement(final Context context, final MeasurementCallback listener)
	{
		try
		{
			bn_2 mgr;
			try
			{
				IBinder binder = (IBinder) gh_2.a(context)
						.b("com.google.android.gms.ads.measurement.DynamiteMeasurementManager");
				final int i = an_2.a;
				
				// A null binder leaves mgr null, so the call below throws NullPointerException,
				// which the outer catch logs like any other failed call.
				if (binder != null)
				{
					IInterface iface = binder.queryLocalInterface(
							"com.google.android.gms.ads.measurement.IMeasurementManager");
					// A local interface of type bn_2 is used directly; otherwise the binder is
					// wrapped in cn_2.
					mgr = iface instanceof bn_2 ? ((bn_2) iface) : new cn_2(binder);
				} else
				{
					mgr = null;
				}
			}
			catch (Exception exc)
			{
				// Any failure while looking up the manager is reported like a failed remote call.
				throw new ih_2(exc);
			}
			mgr.O3(new ValueWrapper<>(context), new o6_2(listener));
		}
		catch (ih_2 | NullPointerException  | RemoteException exc)
		{
			CommonUtils.logWarningWithCaller("#007 Could not call remote method.", exc);
		}
	}
	
	public NativeAdDelegateWrapper()
	{
		delegate = new AtomicBoolean(false);
	}
	
	public NativeAdDelegateWrapper(Handler handler)
	{
		delegate = new z31(handler);
	}
	
	public final void deliverResponse(da1 request, vg1 response, s4_2 postResponseRunnable)
	{
		// request.j is set while holding request.e, before the response is posted.
		synchronized (request.e)
		{
			request.j = true;
		}
		request.w("post-response");
		((Executor) delegate).execute(new g61(request, response, postResponseRunnable));
	}
}
