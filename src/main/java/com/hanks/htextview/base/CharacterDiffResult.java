/*
 * Holds public fields and no constructor, so callers assign each value directly, as the test does
 * for fromIndex.
 */
package com.hanks.htextview.base;

/**
 * Mutable three-field record. Only fromIndex is read here, by CharacterUtils.needMove, which
 * compares it against an offset.
 */
public final class CharacterDiffResult {
  public int fromIndex;
  public char character;
  public int moveIndex;
}
