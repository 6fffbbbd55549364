/*
 * The two request methods the SDK names: Get and Post.
 */
package com.prinono.auth;

enum HttpMethod {Get, Post}
