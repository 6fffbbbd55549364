/*
 * A mutable holder for one HTTP response: its status, body bytes and headers, plus an error flag
 * and message.
 */
package kr.co.callalin.b;

import java.util.List;
import java.util.Map;

public class HttpResponse {

	public int mode;
	public int statusCode;
	public byte[] data;
	public Map<String, List<String>> headerFields;
	public boolean hasError;
	public String errorMessage;
}
