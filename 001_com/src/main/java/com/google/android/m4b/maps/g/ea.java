/*
 * Subclass of fe that passes its byte array to the superclass and returns f.a("") from b(); dy
 * creates one.
 */
package com.google.android.m4b.maps.g;

final class ea extends fe
{
  ea(byte[] bytes)
  {
    super(bytes);
  }

  @Override
  protected final byte[] b()
  {
    return f.a("");
  }
}
