/*
 * Log severity levels, ordered from Verbose through Error, with Release last.
 */
package com.prinono.auth;

public enum LogLevel {Verbose, Debug, Info, Warn, Error, Release}
