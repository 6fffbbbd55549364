/*
 * Holds the decoded body text of one HTTP reply.
 */
package com.ixtefen.network;

public class AsyncHttpResponse {
    private final String body;

    public AsyncHttpResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
