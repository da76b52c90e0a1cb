/*
 * Collects name/value pairs through chainable add calls and hands back that list as the parameter
 * set; int and long values are stored as decimal strings.
 */
package com.seltarex.remote.parameters;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ApiParameters extends Parameters {
	
	private List<BasicNameValuePair> apiParams = new ArrayList<BasicNameValuePair>(3);
	
	@Override
	public List<BasicNameValuePair> createParameters() {
		// Returns the field itself, so pairs added after this call still appear in the returned
		// list.
		return apiParams;
	}
	
	public ApiParameters add(String name, String value) {
		apiParams.add(new BasicNameValuePair(name, value));
		
		return this;
	}
	
	public ApiParameters add(String name, int i) {
		return add(name, String.valueOf(i));
	}
	
	public ApiParameters add(String name, long l) {
		return add(name, String.valueOf(l));
	}
}
