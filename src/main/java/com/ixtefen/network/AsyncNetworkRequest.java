/*
 * Describes one HTTP request: method, URL, form parameters and headers. RequestBuilder collects
 * the method, which defaults to GET, along with the URL and the parameters. build copies the
 * parameters, so later builder calls do not change requests already built. Headers are added on
 * the built request itself.
 */
package com.ixtefen.network;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class AsyncNetworkRequest {
    private final String requestMethod;
    private final URL uri;
    private final Map<String, String> httpParams;
    /**
     * Insertion-ordered, so headers are set in the order added; adding a name twice keeps only the
     * later value.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    AsyncNetworkRequest(String requestMethod, URL uri, Map<String, String> httpParams) {
        this.requestMethod = requestMethod;
        this.uri = uri;
        this.httpParams = httpParams;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public URL getUri() {
        return uri;
    }

    public Map<String, String> getHttpParams() {
        return httpParams;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class RequestBuilder {
        /**
         * The method is only compared as text later: "POST" in any case sends a form body, and any
         * other value is upper-cased and used as given.
         */
        private String requestMethod = "GET";
        private URL uri;
        private final Map<String, String> httpParams = new LinkedHashMap<String, String>();

        public RequestBuilder setRequestMethod(String requestMethod) {
            this.requestMethod = requestMethod;
            return this;
        }

        public RequestBuilder setUri(URL uri) {
            this.uri = uri;
            return this;
        }

        public RequestBuilder addHttpParam(String name, String value) {
            httpParams.put(name, value);
            return this;
        }

        public AsyncNetworkRequest build() {
            // A null URL is not rejected here; it would only fail later, when execute opens the
            // connection.
            return new AsyncNetworkRequest(requestMethod, uri, new LinkedHashMap<String, String>(httpParams));
        }
    }
}
