/*
 * Turns the server's JSON result into DoresoMusicTrack objects. Each field is read on its own, so
 * a missing or mistyped field falls back to its default (0, the empty string, or -1 for rating)
 * and the rest of the track is kept.
 */
package com.brirebex.musicclient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackParser {
	private static DoresoMusicTrack parseTrack(JSONObject json) {
		DoresoMusicTrack track = new DoresoMusicTrack();

		try {
			track.setTrackId(json.getLong("id"));
		} catch (Exception e) {
			track.setTrackId(0);
		}

		try {
			track.setName(json.getString("name"));
		} catch (Exception e) {
			track.setName("");
		}

		try {
			track.setArtistName(json.getString("artist_name"));
		} catch (Exception e) {
			track.setArtistName("");
		}

		try {
			track.setAlbum(json.getString("album"));
		} catch (Exception e) {
			track.setAlbum("");
		}

		try {
			track.setImageUrl(json.getString("image"));
		} catch (Exception e) {
			track.setImageUrl("");
		}

		try {
			track.setPlayOffset(json.getLong("play_offset"));
		} catch (Exception e) {
			track.setPlayOffset(0);
		}

		try {
			track.setRating(json.getDouble("rating"));
		} catch (Exception e) {
			// A missing rating becomes -1, not 0 as the other numeric fields do.
			track.setRating(-1);
		}

		try {
			track.setDuration(json.getLong("duration"));
		} catch (Exception e) {
			track.setDuration(0);
		}

		return track;
	}

	/**
	 * Returns null if the result is not a JSON array or any element is not an object, which
	 * discards tracks already parsed; an empty array gives a zero-length array.
	 */
	protected static DoresoMusicTrack[] parseTracks(String result) {
		DoresoMusicTrack[] tracks = null;
		try {
			JSONArray tracksJsonArray = new JSONArray(result);
			int trackCount = tracksJsonArray.length();
			tracks = new DoresoMusicTrack[trackCount];
			for (int i = 0; i < trackCount; i++) {
				JSONObject trackJsonObject = tracksJsonArray.getJSONObject(i);
				tracks[i] = parseTrack(trackJsonObject);
			}
		} catch (JSONException e) {
		}
		return tracks;
	}
}
