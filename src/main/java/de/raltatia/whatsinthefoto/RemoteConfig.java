/*
 * Fetches a JSON config over HTTP in the background and parses it with Gson into a Config. It then
 * serves per-language ad settings, falling back to top-level values. load() starts an AsyncTask
 * whose result reaches parseConfig on the main thread. The config reference is swapped and read
 * under the instance lock, so getConfig returns built-in defaults until a fetch succeeds.
 */
package de.raltatia.whatsinthefoto;

import android.os.AsyncTask;

import com.seltarex.logging.GLog;
import com.google.mygson.Gson;
import com.google.mygson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RemoteConfig {

	private static final String TAG = "RemoteConfig";

	private static final String URL = "http://app-config.example/data/config.json";

	/**
	 * Starts as a default Config with null locales, so getConfig works before or without a
	 * successful load.
	 */
	private Config config = new Config();

	private boolean isLoaded = false;

	/**
	 * Returns at once; the fetched text arrives later through the callback, and a failed fetch
	 * delivers null.
	 */
	public void load() {
		new RemoteGetter(
				new RemoteGetter.Callback() {

					@Override
					public void onLoaded(String content) {
						parseConfig(content);
					}

				},
				URI.create(URL)).execute();
	}

	/**
	 * Null content from a failed fetch leaves the current config untouched, as does a JSON syntax
	 * error, since config then stays null.
	 */
	private void parseConfig(String content) {
		if (content != null) {
			Config config = null;
			try {
				config = new Gson().fromJson(content, Config.class);
			} catch (JsonSyntaxException jsonSyntaxException) {
				GLog.e(TAG, "parse error in remote exception", jsonSyntaxException);
			}
			// Only a successfully parsed object replaces the shared config, and isLoaded is set
			// with it.
			synchronized (this) {
				if (config != null) {
					this.config = config;
					this.isLoaded = true;
				}
			}
		}
	}

	/**
	 * Matches on the language code only; for example, a German locale looks up "de", and returns
	 * that entry if present, otherwise the top-level values. Locale entries are separate
	 * ConfigData objects and do not inherit top-level values.
	 */
	public ConfigData getConfig(Locale locale) {
		String lookup = locale.getLanguage();
		ConfigData data;
		synchronized (this) {
			if (config.locales != null && config.locales.containsKey(lookup)) {
				data = (ConfigData) config.locales.get(lookup);
			} else {
				data = config;
			}
		}
		return data;
	}

	public boolean isLoaded() {
		return isLoaded;
	}


	private static class RemoteGetter extends AsyncTask<Void, Void, String> {

		public interface Callback {

			public void onLoaded(String content);

		}

		private URI uri;
		private Callback callback;

		public RemoteGetter(Callback callback, URI uri) {
			this.uri = uri;
			this.callback = callback;
		}

		@Override
		protected String doInBackground(Void... voids) {
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(uri);
			HttpParams httpParams = client.getParams();
			// Both connecting and waiting for data time out after 5000 ms; a timeout lands in the
			// catch and yields null.
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
			HttpConnectionParams.setSoTimeout(httpParams, 5000);
			try {
				HttpResponse response = client.execute(httpGet);
				StatusLine statusLine = response.getStatusLine();
				if ((statusLine != null) && (statusLine.getStatusCode() == 200)) {
					BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
					StringBuilder stringBuilder = new StringBuilder();
					String line;
					// readLine drops line breaks, so the joined text has no newlines.
					while ((line = br.readLine()) != null) {
						stringBuilder.append(line);
					}
					return stringBuilder.toString();
				}
				// Any status other than 200, or a missing status line, is logged and falls through
				// to return null.
				GLog.e(TAG, "could not load remote config: " + statusLine);
			} catch (Exception exception) {
				GLog.e(TAG, "could not load remote config", exception);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			callback.onLoaded(result);
		}

	}


	/**
	 * Holds the default values itself plus optional overrides keyed by language code.
	 */
	public static class Config extends ConfigData {

		private HashMap<String, ConfigData> locales;

		public HashMap<String, ConfigData> getLocales() {
			return locales;
		}

	}

	public static class ConfigData {

		private int adInterstitialInterval = 3;

		private int premiumInterstitialPercent = 15;

		public int getAdInterstitialInterval() {
			return adInterstitialInterval;
		}

		/**
		 * An interval of zero or below turns interstitials off.
		 */
		public boolean isAdInterstitialEnabled() {
			return adInterstitialInterval > 0;
		}

		public int getPremiumInterstitialPercent() {
			return premiumInterstitialPercent;
		}

	}

}
