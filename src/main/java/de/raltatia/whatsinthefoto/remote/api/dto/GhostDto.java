/*
 * Wraps an integer list and renders it as one comma-separated string, so [12, 0, 7] becomes
 * "12,0,7".
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import android.text.TextUtils;

import java.util.List;

public class GhostDto {

	private final List<Integer> ghost;

	public GhostDto(List<Integer> ghost) {
		this.ghost = ghost;
	}

	@Override
	public String toString() {
		return TextUtils.join(",", ghost);
	}

}
