/*
 * Wraps a duel outcome and renders it as a lowercase word.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import de.raltatia.whatsinthefoto.entity.Duel;

public class OutcomeDto {

	private final Duel.Result.Outcome outcome;

	public OutcomeDto(Duel.Result.Outcome outcome) {
		this.outcome = outcome;
	}

	@Override
	public String toString() {
		// A null outcome throws NullPointerException at the switch; the final throw is reached
		// only for an enum constant not listed here.
		switch (outcome) {
		case WON:
			return "won";
		case LOST:
			return "lost";
		case DRAWN:
			return "drawn";
		}
		throw new IllegalStateException("unknown outcome " + outcome);
	}

}
