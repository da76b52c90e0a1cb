package com.seltarex.util;

import java.util.Locale;

/**
 * Provides the default language and country.
 */
public class Language {

	/**
	 * @return The default language or 'en'
	 */
	public static String getDefaultLanguage() {
		String language = Locale.getDefault().getLanguage();

		if ("".equals(language)) {
			language = "en";
		}

		return language;
	}

	/**
	 * @return The default country or 'US'
	 */
	public static String getDefaultCountry() {
		String language = Locale.getDefault().getCountry();

		if ("".equals(language)) {
			language = "US";
		}

		return language;
	}

}
