/*
 * Type literal that gives extension b of s its value type.
 */
package com.google.a.a.b;

import com.google.tagmanager.protobuf.nano.Extension;

final class t extends Extension.TypeLiteral<s>
{
}
