package com.seltarex.remote.parameters;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Builds the list of parameters for a request.
 */
public abstract class Parameters {

	/**
	 * Implement this method to add default Parameters to every request.
	 */
	public interface DefaultParameterCreator {

		public List<BasicNameValuePair> createDefaultParameters();
	}
	
	/**
	 * Used to hold the parameters
	 */
	ArrayList<BasicNameValuePair> parameterList = new ArrayList<BasicNameValuePair>();

	/**
	 * The creator.
	 */
	DefaultParameterCreator defaultParameterCreator = null;

	/**
	 * Sets the {@link DefaultParameterCreator}
	 * 
	 * @param defaultParameterCreator the defaultParameterCreator.
	 */
	public void setDefaultParameterCreator(DefaultParameterCreator defaultParameterCreator) {
		this.defaultParameterCreator = defaultParameterCreator;
	}
	
	/**
	 * Clears the list of the parameters and adds default and parameters created by the sub class.
	 * 
	 * @return the list of default and sub class parameters
	 */
	public final List<BasicNameValuePair> createParameterList() {
		parameterList.clear();
		
		// add default parameters
		if (defaultParameterCreator != null) {
			parameterList.addAll(defaultParameterCreator.createDefaultParameters());
		}

		// add parameters created by the sub class
		List<BasicNameValuePair> params = createParameters();
		if (params != null) {
			parameterList.addAll(params);
		}

		return parameterList;
	}

	/**
	 * To use this the generic way, this class does not know what parameters you want to use to invoke your API. Thus
	 * this method has to be implemented by the sub classes of {@link Parameters}.
	 * 
	 * @return a {@link List} with {@link BasicNameValuePair} containing the parameters to be appended to the http call
	 */
	public abstract List<BasicNameValuePair> createParameters();
}
