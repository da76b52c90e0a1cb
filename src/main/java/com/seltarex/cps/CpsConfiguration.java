package com.seltarex.cps;

import android.content.Context;

/**
 * Contains the configuration data
 * - it is a POJO, which you have to fill on your own
 */
public class CpsConfiguration {
	
	private static final String SERVICE_HOST = "http://cps.backend.example/service2";
	private static final String SERVICE_HOST_MOCK = "http://cps.backend.example/service2test2/";

	private Context context;
	private String appId;
	private String appSecret;
	private String language;
	private boolean mock;
	
	public String getAppSecret() {
		return appSecret;
	}
	
	public String getAppId() {
		return appId;
	}

	public String getLanguage() {
		return language;
	}

	public Context getApplicationContext() {
		return context;
	}
	
	public String getServiceHost() {
		return mock ? SERVICE_HOST_MOCK : SERVICE_HOST;
	}
	
	/**
	 * the provided app id
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	/**
	 * the provided app secret
	 */
	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	/**
	 * set the language, specify the two-letter code
	 * example "en", "de"
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * the application context
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * set to true for mock mode testing
	 * default is false
	 */
	public void setMock(boolean mock) {
		this.mock = mock;
	}

}
