/*
 * A base for Parcelable types that travel through a Parcel as one Gson JSON string. writeToParcel
 * serializes the whole object, and createCreator builds the matching Creator, which parses that
 * string back into the given subclass. Android finds a Parcelable's Creator through a static
 * CREATOR field, so a subclass needs to store one built here.
 */
package de.raltatia.whatsinthefoto.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

public abstract class JsonParcelable<T extends JsonParcelable> implements Parcelable {

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Gson serializes the non-transient fields of the runtime subclass, not just those of this
		// base.
		dest.writeString(new Gson().toJson(this));
	}

    protected interface OnDeserializedFromJsonListener<TSubClass extends JsonParcelable> {
        void onDeserializedFromJson(TSubClass subClass);
    }

    protected static <TSubClass extends JsonParcelable> Creator<TSubClass> createCreator(final Class<TSubClass> subClass) {
       return createCreator(subClass, null);
    }

    protected static <TSubClass extends JsonParcelable> Creator<TSubClass> createCreator(final Class<TSubClass> subClass,
                                                                                        final @Nullable OnDeserializedFromJsonListener<TSubClass> onJsonDeserializedListener) {
        return new Creator<TSubClass>() {
            @Override
            public TSubClass createFromParcel(Parcel in) {
                String json = in.readString();
                TSubClass result = new Gson().fromJson(json, subClass);

                // The optional hook runs on each freshly parsed object before it is returned,
                // letting the subclass post-process it.
                if (onJsonDeserializedListener != null)
                    onJsonDeserializedListener.onDeserializedFromJson(result);

                return result;
            }

            @Override
            public TSubClass[] newArray(int size) {
                // Generic arrays cannot be created directly, so reflection builds one with the
                // subclass as element type.
                return (TSubClass[]) Array.newInstance(subClass, size);
            }
        };
    }
}
