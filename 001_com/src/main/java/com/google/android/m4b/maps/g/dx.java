/*
 * Subclass of fe that passes its byte array to the superclass and returns f.a("") from b().
 */
package com.google.android.m4b.maps.g;

final class dx extends fe
{
  dx(byte[] intByte)
  {
    super(intByte);
  }

  @Override
  protected final byte[] b()
  {
    return f.a("");
  }
}
