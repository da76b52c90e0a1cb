/*
 * Decides once, from the app's package name, which optional features apply, and exposes them
 * through a static instance. initialize must run before getInstance, or getInstance throws
 * IllegalStateException.
 */
package de.raltatia.whatsinthefoto.adapter;

import android.content.Context;

import de.raltatia.photon.core.system.Device;

public class Features {

	private static final String PACKAGE_KOREAN = "de.raltatia.whatsinthefoto.kr";
	private static final String PACKAGE_AMAZON = "de.raltatia.whatsinthefoto.amzn.";

	private static Features instance;

	public static void initialize(Context c) {
		instance = new Features(c);
	}

	public static Features getInstance() {
		if (instance == null)
			throw new IllegalStateException("features not initialzed");
		return instance;
	}

	private final boolean kakaoTalkEnabled;
	private final boolean adsEnabled;
	private boolean cpsEnabled;

	private Features(Context ctx) {
		String packageName = ctx.getApplicationContext().getPackageName();
		// KakaoTalk is enabled only for the Korean package, and only when the KakaoTalk app is
		// installed.
		kakaoTalkEnabled = packageName.equals(PACKAGE_KOREAN) && Device.isAppInstalled(ctx, "com.kakao.talk");
		adsEnabled = !packageName.equals(PACKAGE_KOREAN);
		// The Amazon check is a prefix match on a name ending in a dot, so every package under
		// that prefix disables it. This is the only flag that can change later, through
		// setCpsEnabled.
		cpsEnabled = !packageName.equals(PACKAGE_KOREAN) && !packageName.startsWith(PACKAGE_AMAZON);
	}

	public boolean isKakaoTalkEnabled() {
		return kakaoTalkEnabled;
	}

	public boolean isAdEnabled() {
		return adsEnabled;
	}

	public boolean isCpsEnabled() {
		return cpsEnabled;
	}

	public void setCpsEnabled(boolean cpsEnabled) {
		this.cpsEnabled = cpsEnabled;
	}

}
