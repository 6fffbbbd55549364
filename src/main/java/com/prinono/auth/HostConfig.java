package com.prinono.auth;

// Addresses of the Kakao servers: the login page, the API, uploads and the media host
public class HostConfig {
	public static String baseUrl = "http://127.0.0.1:18090";
	public static String apiUrl = "http://127.0.0.1:18090";
	public static String uploadUrl = "http://127.0.0.1:18090";
	public static String mediaUrl = "http://127.0.0.1:18090/media";

	static String getMediaBaseUrl() {
		return mediaUrl;
	}
}
