/*
 * Empty package-private abstract class that declares no members.
 */
package com.b.a.cache;

abstract class SamplerBase {
}
