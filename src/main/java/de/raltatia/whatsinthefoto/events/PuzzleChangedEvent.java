/*
 * Tells listeners that a puzzle has changed, together with its challenge and event when there are
 * any. raise wraps the arguments in a caller that the core Event runs once for each registered
 * listener.
 */
package de.raltatia.whatsinthefoto.events;

import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.Puzzle;

/**
 * The base class is fully qualified because entity.Event is imported under the same simple name.
 */
public class PuzzleChangedEvent extends de.raltatia.whatsinthefoto.events.core.Event<PuzzleChangedEvent.OnPuzzleChangedListener> {

	public void raise(final Puzzle puzzle, @Nullable final Challenge challenge, @Nullable final Event event) {
		raise(new ListenerCaller<OnPuzzleChangedListener>() {
			@Override
			public void callListener(OnPuzzleChangedListener listener) {
				listener.onPuzzleChanged(puzzle, challenge, event);
			}
		});
	}

	public interface OnPuzzleChangedListener {
		void onPuzzleChanged(Puzzle puzzle, @Nullable Challenge challenge, @Nullable Event event);
	}

}
