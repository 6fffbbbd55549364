/*
 * Performs one blocking HTTP or HTTPS request and wraps the outcome in an HttpResponse. Callers
 * add headers, an optional raw body or form parameters, then call execute to get the response or
 * dispatch to hand it to a RequestCallback. execute opens the connection, applies timeouts and
 * headers, writes a POST body, reads the status and the whole body, and disconnects in a finally
 * block. Exceptions are caught and turned into an error flag and message on the result instead of
 * being thrown.
 */
package kr.co.callalin.b;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import kr.co.callalin.util.DebugLog;

public class HttpRequestTask {

	protected String url;
	/**
	 * Milliseconds; 30000 is 30 seconds. Both are applied in execute before any I/O, so changes
	 * must happen before calling it.
	 */
	protected int connectTimeout = 30000;
	protected int readTimeout = 30000;
	/**
	 * Copied unchanged onto each HttpResponse that execute builds.
	 */
	protected int mode;

	/**
	 * Joined as name=value pairs for a POST that has no raw body; names and values are
	 * concatenated exactly as stored.
	 */
	protected ArrayList<NameValuePair> params;
	
	/**
	 * Keys are unique, so adding an existing key replaces its value; addHeader stores a null value
	 * as an empty string.
	 */
	private HashMap<String,String> headers;
	private RequestCallback callback;
	private String method;
	private byte[] body;

	public HttpRequestTask(String method, RequestCallback cb, String url, int mode) {

		this.url = url;
		this.callback = cb;
		this.method = method;
		this.mode = mode;
		params = new ArrayList<NameValuePair>();
		headers = new HashMap<String, String>();
	}
	
	private void applyHeaders(URLConnection conn) {
		
		String key = null;
		
		if (headers.size() > 0) {
			for (Iterator<String> it = headers.keySet().iterator(); it.hasNext();) {

				key = it.next();
				conn.setRequestProperty(key,headers.get(key));
			}
		}
	}
	
	/**
	 * Only POST writes anything; other methods leave the connection without output. With params
	 * a=1 and b=2 the body becomes "a=1&b=2". With no body and no params the output stream is
	 * still opened and zero bytes are written.
	 */
	private void writePostBody(URLConnection conn) throws IOException {
		
		String strBody = null;
		byte[] sendByte = new byte[0];
        
		if ("POST".equalsIgnoreCase(method)) {
            
			conn.setDoOutput(true);
	        conn.setDoInput(true);
	        
	        // a raw body takes precedence over the form parameters
	        if (body != null && body.length > 0) {
	        	
				sendByte = body;
			}
	        else if (params.size() > 0) {

	        	strBody = "";
	        	
	        	for (int i = 0 ; i < params.size() ; i++) {

					NameValuePair nv = params.get(i);
					strBody += nv.name + "=" + nv.value;
					// The separator goes only between pairs, so there is no trailing ampersand.
					if (i < params.size() - 1) {
						
						strBody += "&";
					}
				}
	        	
				DebugLog.logDebug("NXHttpURLRequestTask:request:POST strBody = " + strBody);
				// getBytes with no argument uses the platform default charset.
				sendByte = strBody.getBytes();
			}
	        

			BufferedOutputStream bo = new BufferedOutputStream(conn.getOutputStream());
			
			DebugLog.logDebug("total sendLength = " + sendByte.length);
			bo.write(sendByte);
			bo.flush();
			
			DebugLog.logDebug("NXHttpURLRequestTask:request:POST end");
		}
	}
	
	/**
	 * Decompression needs both sides: the request must have asked for gzip and the response must
	 * declare gzip in Content-Encoding.
	 */
	private boolean isGzipEncoded(URLConnection conn) {
		String acceptEncoding = conn.getRequestProperty("Accept-Encoding");
		return (acceptEncoding != null && acceptEncoding.toLowerCase().contains("gzip") && conn.getHeaderField("Content-Encoding") != null && conn.getHeaderField("Content-Encoding").toLowerCase().contains("gzip"));
	}
	
	/**
	 * Copies the response in chunks of up to 65535 bytes until read returns -1. Closing a
	 * ByteArrayOutputStream does not discard its contents, so the caller can still call
	 * toByteArray.
	 */
	protected ByteArrayOutputStream readBody(URLConnection conn) throws IOException {
		
		int i;
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
        byte[] data = new byte[65535];
        
        if(isGzipEncoded(conn)) {
        	
        	DebugLog.logDebug("GZIP ContentEncoding!!");
    		GZIPInputStream gzipIn =  new GZIPInputStream(in);
    		while ((i = gzipIn.read(data)) != -1) {
    		
    			bo.write(data, 0, i);
    		} 
    		gzipIn.close();
        }
        else {
        	while ((i = in.read(data)) != -1) {
            	
    			bo.write(data, 0, i);
    		} 
        }
        
        in.close();
        bo.close();
        
        return bo;
    }

	public HttpResponse execute() {

		DebugLog.logDebug("NXHttpURLRequestTask:request " + url);
		HttpResponse result = new HttpResponse();
		result.mode = mode;
		HttpURLConnection conn = null;
		try {

			// A null connection makes execute return null, which dispatch reports as an error.
			conn = (HttpURLConnection)openConnection();

			if (conn==null) {
				
				DebugLog.logDebug("wrong..");
				return null;
			}

			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			
			applyHeaders(conn);
			writePostBody(conn);
			
			if (conn.getURL().getProtocol().equals("https")) {
				result.statusCode = ((HttpsURLConnection)conn).getResponseCode();
			}
			else {
				result.statusCode = conn.getResponseCode();
			}
	
			DebugLog.logDebug("HTTPSTATUS = " + result.statusCode);
			// The status is read first; getResponseCode sends the request and waits for the reply
			// before the body is read.
			result.data = readBody(conn).toByteArray();
			result.headerFields = conn.getHeaderFields();
		} 
		catch (MalformedURLException mue) {
			
			mue.printStackTrace();
			result.hasError = true;
			result.errorMessage = mue.toString();
		} 
		catch (SocketTimeoutException ste) {
			
			ste.printStackTrace();
			result.hasError = true;
			result.errorMessage = ste.toString();
		} 
		catch (IOException ie) {
			
			ie.printStackTrace();
			result.hasError = true;
			result.errorMessage = ie.toString();
		}
		catch(Exception e) {
			
			e.printStackTrace();
			result.hasError = true;
			result.errorMessage = e.toString();
		}
		
		finally  {
			
			// conn stays null if openConnection threw, so there is nothing to disconnect.
			if (conn != null) {
				
				conn.disconnect();
			}
		}
		
		return result;
	}
	
	public void addHeader(String key, String value) {

		if (key != null) {

			if (value == null) {

				value = "";
			}

			headers.put(key, value);
		}
	}
	
	public void setBody(byte[] b) {
		
		this.body = b;
	}

	protected URLConnection openConnection() throws IOException {
		
		HttpURLConnection conn = null;
		
		// The prefix test is case-sensitive; only https connections get the custom hostname
		// verifier.
		if (url.startsWith("https")) {
		
			HostnameVerifier hostnameVerifier = new LoggingHostnameVerifier();
			conn = (HttpsURLConnection)new URL(url).openConnection();
			((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
		}
		else {
			
			conn = (HttpURLConnection)new URL(url).openConnection();
		}
		
		return conn;
	}

	/**
	 * Runs execute on the calling thread and then makes exactly one callback call: requestError
	 * for a null or failed result, otherwise requestComepete.
	 */
	public void dispatch() {

		HttpResponse result = execute();

		if (result == null) {

			callback.requestError(new Exception("result is null"));
		}
		else if (result.hasError) {

			callback.requestError(new Exception(result.errorMessage));
		}
		else {

			callback.requestComepete(result);
		}
	}
}
