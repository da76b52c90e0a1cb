/*
 * Fetches the list of available app versions for one language from a remote update endpoint and
 * emits its entries one at a time. The constructor only builds the request; the HTTP call runs on
 * the first subscription. cache() replays that result to later subscribers instead of requesting
 * again. observe() flattens the cached list so each RemoteVersionInfo arrives as a separate item.
 */
package de.raltatia.whatsinthefoto.remote;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.raltatia.whatsinthefoto.entity.RemoteVersionInfo;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.util.HttpClient;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public final class RemoteVersionInfoLoader {
  private static final String URL_UPDATE = "http://data.example/update/android/%s";

  private final Observable<List<RemoteVersionInfo>> request;

  public RemoteVersionInfoLoader(final Tracker tracker, final String language) {
    this.request = Observable.create(new Observable.OnSubscribe<List<RemoteVersionInfo>>() {
      // HttpClient.request returns the body directly, so the network call blocks whichever thread
      // subscribes first.
      @Override public void call(Subscriber<? super List<RemoteVersionInfo>> subscriber) {
        try {
          String responseBody = HttpClient.request(String.format(Locale.US, URL_UPDATE, language));
          Type collectionType = new TypeToken<List<RemoteVersionInfo>>(){}.getType();
          Gson gson = new Gson();
          List<RemoteVersionInfo> remoteVersionInfos = gson.fromJson(responseBody, collectionType);

          // Emits only while a subscriber is still attached.
          if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(remoteVersionInfos);
          }
        } catch (IOException e) {
          if (!subscriber.isUnsubscribed()) {
            subscriber.onError(e);
          }
        } catch (JsonSyntaxException e) {
          // A malformed body is logged and nothing is emitted, so subscribers just see completion
          // with no items.
          tracker.logException(e);
        }

        if (!subscriber.isUnsubscribed()) {
          subscriber.onCompleted();
        }
      }
    }).cache();
  }

  public Observable<RemoteVersionInfo> observe() {
    return request.flatMap(new Func1<List<RemoteVersionInfo>, Observable<RemoteVersionInfo>>() {
      @Override public Observable<RemoteVersionInfo> call(List<RemoteVersionInfo> remoteVersionInfos) {
        // Turns the list into one emission per entry, in list order.
        return Observable.from(remoteVersionInfos);
      }
    });
  }
}
