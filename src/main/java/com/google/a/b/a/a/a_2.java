/*
 * Declares an interface with no methods, constants or nested types.
 */
package com.google.a.b.a.a;

public interface a_2 {
}
