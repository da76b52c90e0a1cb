/*
 * Holds one value under this object's lock and republishes each setValue through a
 * BehaviorSubject, so a new subscriber first gets the latest value and then every later change;
 * RxJava 2 subjects reject null values.
 */
package de.raltatia.whatsinthefoto.rx;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.subjects.BehaviorSubject;

public class ObservableValue<T> {

	private T value;
	private final BehaviorSubject<T> valueChangedSubject;

	public ObservableValue(T value) {
		this.value = value;
		this.valueChangedSubject = BehaviorSubject.createDefault(value);
	}

	public synchronized T getValue() {
		return value;
	}

	public void setValue(T value) {

		synchronized (this) {
			this.value = value;
		}

		valueChangedSubject.onNext(value);
	}

	public Observable<T> observe() {
		return valueChangedSubject;
	}

	public Observable<T> observeOn(Scheduler scheduler) {
		return valueChangedSubject.observeOn(scheduler);
	}
}
