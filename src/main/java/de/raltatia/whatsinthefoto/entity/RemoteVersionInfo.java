/*
 * Parcelable holder for a version string and a list of info lines, so it can be passed between
 * Android components. Writing and reading handle the two fields in the same order.
 */
package de.raltatia.whatsinthefoto.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RemoteVersionInfo implements Parcelable
{
	public final String version;
	public final List<String> infos;

	public RemoteVersionInfo(String version, List<String> infos)
	{
		this.version = version;
		this.infos = infos;
	}

    @Override
    public int describeContents()
    {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order, version then infos, must match the read order in the Parcel
        // constructor.
        dest.writeString(version);
        dest.writeStringList(infos);
    }

    public static final Parcelable.Creator<RemoteVersionInfo> CREATOR = new Parcelable.Creator<RemoteVersionInfo>() {
        @Override
        public RemoteVersionInfo createFromParcel(Parcel source) {
            return new RemoteVersionInfo(source);
        }

        @Override
        public RemoteVersionInfo[] newArray(int size) {
            return new RemoteVersionInfo[size];
        }
    };

    protected RemoteVersionInfo(Parcel in) {
        this.version = in.readString();
        // Reads back the list written by writeStringList as a new ArrayList.
        this.infos = in.createStringArrayList();
    }
}
