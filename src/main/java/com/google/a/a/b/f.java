/*
 * Supplies an Extension type literal whose value type is e.
 */
package com.google.a.a.b;

import com.google.tagmanager.protobuf.nano.Extension;

final class f
  extends Extension.TypeLiteral<e>
{}
