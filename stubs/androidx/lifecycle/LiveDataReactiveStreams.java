// Stand-in for androidx.lifecycle:lifecycle-reactivestreams (the served 2.10.0 is a Kotlin file facade that
// Kotlin callers cannot call as LiveDataReactiveStreams.fromPublisher(p)): only the member this app calls.
package androidx.lifecycle;

import androidx.arch.core.executor.ArchTaskExecutor;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/** Adapts a Reactive Streams {@link Publisher} to {@link LiveData}. */
public final class LiveDataReactiveStreams {

    private LiveDataReactiveStreams() {
    }

    /**
     * Returns a LiveData that subscribes to {@code publisher} while it has active observers and
     * cancels the subscription when it becomes inactive. Every item is posted as the new value;
     * the last value is kept across re-subscriptions. Errors are rethrown on the main thread,
     * since LiveData has no error channel.
     */
    public static <T> LiveData<T> fromPublisher(Publisher<T> publisher) {
        if (publisher == null) {
            throw new NullPointerException("publisher == null");
        }
        return new PublisherLiveData<>(publisher);
    }

    private static final class PublisherLiveData<T> extends LiveData<T> {

        private final Publisher<T> publisher;
        private final AtomicReference<ValueSubscriber> current = new AtomicReference<>();

        PublisherLiveData(Publisher<T> publisher) {
            this.publisher = publisher;
        }

        @Override
        protected void onActive() {
            super.onActive();
            ValueSubscriber subscriber = new ValueSubscriber();
            ValueSubscriber previous = current.getAndSet(subscriber);
            if (previous != null) {
                previous.cancel();
            }
            publisher.subscribe(subscriber);
        }

        @Override
        protected void onInactive() {
            super.onInactive();
            ValueSubscriber subscriber = current.getAndSet(null);
            if (subscriber != null) {
                subscriber.cancel();
            }
        }

        /** Holds its Subscription; CANCELLED once cancelled (also if cancelled before onSubscribe). */
        private final class ValueSubscriber extends AtomicReference<Subscription>
                implements Subscriber<T> {

            @Override
            public void onSubscribe(Subscription s) {
                if (compareAndSet(null, s)) {
                    s.request(Long.MAX_VALUE);
                } else {
                    s.cancel();
                }
            }

            @Override
            public void onNext(T item) {
                if (get() != CANCELLED) {
                    postValue(item);
                }
            }

            @Override
            public void onError(final Throwable error) {
                current.compareAndSet(this, null);
                if (getAndSet(CANCELLED) == CANCELLED) {
                    return;
                }
                ArchTaskExecutor.getInstance().executeOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        throw new RuntimeException("LiveData does not handle errors. Errors from "
                                + "publishers should be handled upstream and propagated as state",
                                error);
                    }
                });
            }

            @Override
            public void onComplete() {
                current.compareAndSet(this, null);
                lazySet(CANCELLED);
            }

            void cancel() {
                Subscription s = getAndSet(CANCELLED);
                if (s != null && s != CANCELLED) {
                    s.cancel();
                }
            }
        }
    }

    private static final Subscription CANCELLED = new Subscription() {
        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
        }
    };
}
