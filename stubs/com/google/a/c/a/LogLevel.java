// Stand-in for Google Analytics v3: the logger's levels.
package com.google.a.c.a;

public enum LogLevel {
	VERBOSE, INFO, WARNING, ERROR
}
