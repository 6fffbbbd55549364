// Stand-in for Google Analytics v3 (obfuscated as com.google.a.c.a.ap): the logger's levels.
package com.google.a.c.a;

public enum ap {
	VERBOSE, INFO, WARNING, ERROR
}
