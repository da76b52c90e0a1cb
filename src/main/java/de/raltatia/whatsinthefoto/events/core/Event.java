package de.raltatia.whatsinthefoto.events.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An event that calls its listeners when it is raised.
 *
 * @param <L> the listener type
 */
public class Event<L> {

	private final List<L> listeners = new CopyOnWriteArrayList<>();

	public void addListener(L listener) {
		listeners.add(listener);
	}

	public void removeListener(L listener) {
		listeners.remove(listener);
	}

	/** Makes {@code listener} the only listener. */
	public void setListener(L listener) {
		listeners.clear();
		listeners.add(listener);
	}

	protected void raise(ListenerCaller<L> caller) {
		for (L listener : listeners) {
			caller.callListener(listener);
		}
	}

	public interface ListenerCaller<L> {
		void callListener(L listener);
	}
}
