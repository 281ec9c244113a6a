/*
 * Mutable holder for one recognized track, filled field by field by TrackParser and passed through
 * Parcels with TrackCreator as its CREATOR. writeToParcel and TrackCreator.createFromParcel must
 * keep the same field order, and trackId is not written, so a track read back from a parcel has id
 * 0.
 */
package com.brirebex.musicclient;

import android.os.Parcel;
import android.os.Parcelable;

public class DoresoMusicTrack implements Parcelable {
	private long trackId;
	private long duration;

	private long playOffset;

	private double rating;

	private String name;

	private String album;

	private String artistName;

	private String imageUrl;

	public final long getTrackId() {
		return trackId;
	}

	public final void setTrackId(long trackId) {
		this.trackId = trackId;
	}


	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setPlayOffset(long offset) {
		playOffset = offset;
	}

	public final void setRating(double rating) {
		this.rating = rating;
	}

	public final void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public final String getArtistName() {
		return artistName;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final void setAlbum(String album) {
		this.album = album;
	}

	public final String getAlbum() {
		return this.album;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getImageUrl() {
		return this.imageUrl;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes seven fields in a fixed order: four strings, then playOffset, rating and duration;
	 * any change to this order or any added field needs the same change in TrackCreator.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(artistName);
		out.writeString(album);
		out.writeString(imageUrl);
		out.writeLong(playOffset);
		out.writeDouble(rating);
		out.writeLong(duration);
	}

	public static final Parcelable.Creator CREATOR = new TrackCreator();
}
