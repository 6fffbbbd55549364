package com.ixtefen.network;

public class AsyncHttpResponse {
    private final int statusCode;
    private final String body;

    public AsyncHttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
