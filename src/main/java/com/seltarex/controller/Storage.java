package com.seltarex.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Access to the application storage used for configuration files.
 */
public abstract class Storage {
	private SharedPreferences sharedPreferences;

	/**
	 * Constructor of {@link Storage}
	 * @param context : is the application context
	 * @param storageName : is the particular filename of the storage
	 */
	public Storage(Context context, String storageName) {
		this.sharedPreferences = context
				.getSharedPreferences(storageName, Context.MODE_PRIVATE);
	}

	/**
	 * Checks with a given key if a certain key-value pair is already
	 * present in the storage.
	 * @param key : is the key of the pair
	 * @return true : if key exists in storage
	 */
	protected boolean hasEntry(String key) {
		synchronized (Storage.class) {
			return this.sharedPreferences.contains(key);
		}
	}
	
	/**
	 * @return all preferences of this store
	 */
	protected Map<String, ?> getAllEntries() {
		synchronized (Storage.class) {
			return this.sharedPreferences.getAll();
		}
	}
	
	/**
	 * Stores a list with a given key as a primary access identifier.
	 * @param key : is the key of the entry
	 */
	protected void storeList(String key, ArrayList<String> dataList) {
		synchronized (Storage.class) {
			SharedPreferences.Editor editor = this.sharedPreferences.edit();
			String stringList = TextUtils.join("|", dataList);
			editor.putString(key, stringList);
			editor.commit();
		}
	}
	
	/**
	 * Stores a string with a given key as a primary access identifier.
	 * @param key : is the key of the entry
	 * @param dataString : is the string to store
	 */		
	protected void storeString(String key, String dataString) {
		synchronized (Storage.class) {
			SharedPreferences.Editor editor = this.sharedPreferences.edit();
			editor.putString(key, dataString);
			editor.commit();
		}
	}
	
	/**
	 * Stores a long with a given key as a primary access identifier.
	 * @param key : is the key of the entry
	 * @param dataLong : is the long to store
	 */		
	protected void storeLong(String key, long dataLong) {
		synchronized (Storage.class) {
			SharedPreferences.Editor editor = this.sharedPreferences.edit();
			editor.putLong(key, dataLong);
			editor.commit();
		}
	}
	
	/**
	 * Stores a boolean with a given key as a primary access identifier.
	 * @param key : is the key of the entry
	 * @param dataBoolean : is the boolean to store
	 */		
	protected void storeBoolean(String key, boolean dataBoolean) {
		synchronized (Storage.class) {
			SharedPreferences.Editor editor = this.sharedPreferences.edit();
			editor.putBoolean(key, dataBoolean);
			editor.commit();
		}
	}
	
	/**
	 * Stores every non-null name-value pair as a string entry.
	 * @param content : are the pairs to store
	 */	
	protected void storeNameValuePairs(NameValuePair[] content) {
		synchronized (Storage.class) {
			SharedPreferences.Editor editor = this.sharedPreferences.edit();
			for (int i = 0, count = content.length; i < count; i++) {
				if (null != content[i]) {
					editor.putString(content[i].getName(),
							content[i].getValue());
				}
			}
			editor.commit();
		}
	}
	
	/**
	 * Receives a list stored with a given key.
	 * @param key : is the key for the desired list
	 * @return data : the value of the given key or an empty list
	 */
	protected ArrayList<String> receiveList(String key) {
		ArrayList<String> dataList = new ArrayList<String>();
		String stringList = this.sharedPreferences.getString(key, "");
		if (!stringList.equals("")) {
			String[] dataArray = stringList.split("\\|");
			dataList.addAll(Arrays.asList(dataArray));
		}
		return dataList;
	}
	
	/**
	 * Receives a string stored with a given key.
	 * @param key : is the key for the desired string
	 * @return the value of the given key or null if it does not exist.
	 */
	protected String receiveString(String key) {
		return this.sharedPreferences.getString(key, null);
	}
	
	/**
	 * Receives a boolean stored with a given key.
	 * @param key : is the key for the desired boolean
	 * @param defaultValue : is returned if the key does not exist
	 */		
	protected boolean receiveBoolean(String key, boolean defaultValue) {
		return this.sharedPreferences.getBoolean(key, defaultValue);
	}

	/**
	 * Receives a long stored with a given key.
	 * @param key : is the key for the desired long
	 * @return the value of the given key or 0 if it does not exist.
	 */
	protected long receiveLong(String key) {
		return this.sharedPreferences.getLong(key, 0);
	}
	
	/**
	 * Receives the strings stored with the given keys.
	 * @param keys : given array the values are wanted from.
	 * @return the HashMap with the values to the given keys, null for
	 * missing ones.
	 */
	protected HashMap<String, String> receiveHashMap(String[] keys) {
		HashMap<String, String> dataHashMap = new HashMap<String, String>();
		for (int i = 0, count = keys.length; i < count; i++) {
			dataHashMap.put(keys[i], this.sharedPreferences.getString(keys[i],
					null));
		}
		return dataHashMap;
	}
	
	/**
	 * Removes a certain key-value pair from the storage.
	 * @param key : is the key of the pair
	 * @return true : if the change was written to the storage
	 */
	protected boolean remove(String key) {
		synchronized (Storage.class) {
			return this.sharedPreferences.edit().remove(key).commit();
		}
	}
	
	/**
	 * Removes a array of key-value pairs from the storage.
	 * @param keys : is the array with keys
	 */
	protected void remove(String[] keys) {
		synchronized (Storage.class) {
			SharedPreferences.Editor editor = this.sharedPreferences.edit();
			for (int i = 0, count = keys.length; i < count; i++) {
				editor.remove(keys[i]);
			}
			editor.commit();
		}
	}
	
	/**
	 * Removes every key-value pair from the storage.
	 */
	public void wipe() {
		synchronized (Storage.class) {
			SharedPreferences.Editor editor = this.sharedPreferences.edit();
			editor.clear();
			editor.commit();
		}
	}
}
