/*
 * Joins a relative path onto the configured API or upload base URL with one slash between them;
 * the group and action forms build that path first.
 */
package com.prinono.auth;

final class UrlBuilder {
	static String buildUrl(String path) {
		return HostConfig.apiUrl + "/" + path;
	}

	static String buildApiUrl(String group, String action) {
		return buildUrl(group + "/" + action);
	}

	static String buildGcenterUrl(String group, String action) {
		return buildUrl(group + "/" + action);
	}

	static String buildUploadUrl(String path) {
		return HostConfig.uploadUrl + "/" + path;
	}
}
