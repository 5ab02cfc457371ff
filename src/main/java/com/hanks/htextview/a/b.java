package com.hanks.htextview.a;

/**
 * Mutable three-field record. Only c is read here, by c.a, which compares it against an offset.
 */
public final class b {
  public int c;
  public char a;
  public int b;
}
