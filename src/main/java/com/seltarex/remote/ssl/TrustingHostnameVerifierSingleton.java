package com.seltarex.remote.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustingHostnameVerifierSingleton {

	private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	private static HostnameVerifier instance;

	/**
	 * Acts as singleton. Returns either the already instantiated {@link HostnameVerifier} or create a new one.
	 * 
	 * @return An {@link HostnameVerifier}.
	 */
	public static HostnameVerifier getInstance() {
		if (instance == null) {
			instance = new HostnameVerifier() {

				@Override
				public boolean verify(String arg0, SSLSession arg1) {
					return platformVerifier.verify(arg0, arg1);
				}
			};
		}

		return instance;
	}
}
