/*
 * Rebuilds an AppEventParcel from a Parcel by reading fields in any order until the header's end
 * position, then passing them to the constructor.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/**
 * Parcelable boilerplate for AppEventParcel
 */
public final class AppEventParcelCreator
	implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel source)
	{
		int length = ParcelReader.readHeader(source);

		boolean manualImpressionsEnabled = false;
		IBinder iBinder = null;
		IBinder iBinder2 = null;

		while (source.dataPosition() < length)
		{
			int position = source.readInt();
			// The cast keeps the low 16 bits of the field header as the field id. Ids other than 1
			// to 3 are skipped, and fields that never appear keep false or null.
			switch ((char) position)
			{
				case 1:
					manualImpressionsEnabled = ParcelReader.readBoolean(source, position);
					break;
				case 2:
					iBinder = ParcelReader.readBinder(source, position);
					break;
				case 3:
					iBinder2 = ParcelReader.readBinder(source, position);
					break;
				default:
					ParcelReader.skipField(source, position);
					break;
			}
		}

		ParcelReader.checkEnd(source, length);
		return new AppEventParcel(manualImpressionsEnabled, iBinder, iBinder2);
	}

	@Override
	public final Object[] newArray(int length)
	{
		return new AppEventParcel[length];
	}
}
