// Facebook SDK stand-in: the HTTP method of a Graph request.
package com.facebook;

public enum HttpMethod {
	GET, POST
}
