/*
 * Declares a public interface with no methods, constants or nested types, so implementing it adds
 * no members to a class.
 */
package com.google.a.a.b;

public interface k {

}
