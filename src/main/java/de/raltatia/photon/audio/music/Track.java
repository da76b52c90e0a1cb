/*
 * Immutable value naming a music asset and whether it loops, comparable by value and passable
 * through Parcels.
 */
package de.raltatia.photon.audio.music;

import android.os.Parcel;
import android.os.Parcelable;

public class Track implements Parcelable {

  private final String asset;

  private final boolean looping;

  public String getAsset() {
    return asset;
  }

  public boolean isLooping() {
    return looping;
  }

  public Track(String asset, boolean looping) {
    if (asset == null) {
      throw new IllegalArgumentException("null asset not allowed");
    }
    this.asset = asset;
    this.looping = looping;
  }

  @Override
  public String toString() {
    return "[Track: " + asset + " (" + (looping ? "looping" : "not looping") + ")]";
  }

  @Override
  public boolean equals(Object o) {
    // Two tracks are equal only when both the asset and the looping flag match.
    return o instanceof Track
      ? (asset.equals(((Track)o).asset) && looping == ((Track)o).looping)
      : false;
  }

  @Override
  public int hashCode() {
    // Hashes only the asset; equal tracks always share an asset, so this stays consistent with
    // equals.
    return asset.hashCode();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order, string then int, must match the read order in the private Parcel constructor.
    dest.writeString(asset);
    dest.writeInt(looping ? 1 : 0);
  }

  public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track
    >() {
    public Track createFromParcel(Parcel in) {
      return new Track(in);
    }

    public Track[] newArray(int size) {
      return new Track[size];
    }
  };

  private Track(Parcel in) {
    asset = in.readString();
    // Any value other than 1 reads back as not looping.
    looping = in.readInt() == 1;
  }
}
