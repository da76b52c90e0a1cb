/*
 * Immutable puzzle description made of an id, a character string and an integer permutation.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import java.util.List;

public class PuzzleDto {

	private final int id;
	private final String charSequence;
	private final List<Integer> permutation;

	public PuzzleDto(int id, String charSequence, List<Integer> permutation) {
		this.id = id;
		this.charSequence = charSequence;
		this.permutation = permutation;
	}

	public int getId() {
		return id;
	}

	public String getCharSequence() {
		return charSequence;
	}

	/**
	 * Exposes the permutation field under another name; Mapper.mapDuelRounds passes it to
	 * DuelRound as the image order.
	 */
	public List<Integer> getImageOrder() {
		return permutation;
	}

}
