/*
 * Declares an empty interface with no members.
 */
package com.google.a.a.b;

public interface a_2 { }
