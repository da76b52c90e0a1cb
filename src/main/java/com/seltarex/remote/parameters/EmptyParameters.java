/*
 * Parameter set that supplies no pairs, returning null rather than an empty list.
 */
package com.seltarex.remote.parameters;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class EmptyParameters extends Parameters {
	
	@Override
	public List<BasicNameValuePair> createParameters() {
		return null;
	}
}
