/*
 * Announces a solved puzzle to OnSolvedListener subscribers by wrapping the onSolved call in a
 * ListenerCaller and passing it to the inherited Event raise.
 */
package de.raltatia.whatsinthefoto.events;

import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.events.core.Event;

public class SolvedEvent extends Event<SolvedEvent.OnSolvedListener> {

	/**
	 * Parameters are final so the anonymous caller can capture them; the challenge may be null.
	 */
	public void raise(final Puzzle playedPuzzle, @Nullable final Challenge playedChallengeAfterSolving) {
		raise(new ListenerCaller<OnSolvedListener>() {
			@Override
			public void callListener(OnSolvedListener listener) {
				listener.onSolved(playedPuzzle, playedChallengeAfterSolving);
			}
		});
	}

	public interface OnSolvedListener {
		/**
		 * Implementations must accept a null challenge.
		 */
		void onSolved(Puzzle playedPuzzle, @Nullable Challenge playedChallengeAfterSolving);
	}

}
