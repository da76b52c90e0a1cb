package de.raltatia.whatsinthefoto.es;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
	public final static boolean DEBUG = Boolean.parseBoolean("false");
}
