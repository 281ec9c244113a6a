/*
 * Rebuilds a DoresoMusicTrack from a parcel, reading the fields in exactly the order writeToParcel
 * wrote them; trackId is not in the parcel and stays 0.
 */
package com.brirebex.musicclient;

import android.os.Parcel;

final class TrackCreator implements
		android.os.Parcelable.Creator<DoresoMusicTrack> {
	public final DoresoMusicTrack createFromParcel(Parcel in) {
		DoresoMusicTrack track = new DoresoMusicTrack();
		track.setName(in.readString());
		track.setArtistName(in.readString());
		track.setAlbum(in.readString());
		track.setImageUrl(in.readString());
		track.setPlayOffset(in.readLong());
		track.setRating(in.readDouble());
		track.setDuration(in.readLong());
		return track;
	}

	public final DoresoMusicTrack[] newArray(int size) {
		return new DoresoMusicTrack[size];
	}
}
