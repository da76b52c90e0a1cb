/*
 * Builds Request objects for one host by appending an endpoint to httpHost. Unless told otherwise,
 * it first attaches the default parameter creator to the parameters. Subclasses are expected to
 * override getDefaultParameterCreator; the base version returns null.
 */
package com.seltarex.remote;

import android.content.Context;

import com.seltarex.remote.parameters.Parameters;

public class RequestFactory {

    protected String httpHost;
    protected Context context;

    public RequestFactory(Context context, String httpHost) {
        this.context = context;
        this.httpHost = httpHost;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns null here, so a factory without an override passes null to
     * setDefaultParameterCreator.
     */
    protected Parameters.DefaultParameterCreator getDefaultParameterCreator() {
        return null;
    }

    protected <ResultT extends Result> Request<ResultT> createRequest(Class<ResultT> resultType, String endPoint,
            Parameters args) {
        return createRequest(resultType, endPoint, args, true);
    }

    protected <ResultT extends Result> Request<ResultT> createRequest(Class<ResultT> resultType, String endpoint,
            Parameters parameters, boolean useDefaultParameters) {
        if (useDefaultParameters) {
            parameters.setDefaultParameterCreator(getDefaultParameterCreator());
        }
        return new Request<ResultT>(context, resultType, httpHost + endpoint, parameters);
    }
}
