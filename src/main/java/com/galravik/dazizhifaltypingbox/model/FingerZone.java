/*
 * Names nine finger zones in keyboard order, from left pinky through the thumbs to right pinky,
 * each with a full label, a short label and a left-hand flag.
 */
package com.galravik.dazizhifaltypingbox.model;

public enum FingerZone {
  LEFT_PINKY("左小指", "左5", true),
  LEFT_RING("左无名指", "左4", true),
  LEFT_MIDDLE("左中指", "左3", true),
  LEFT_INDEX("左食指", "左2", true),
  /**
   * Covers both thumbs yet is flagged left, so any grouping by isLeft counts it with the left
   * hand.
   */
  THUMB("双拇指", "拇指", true),
  RIGHT_INDEX("右食指", "右2", false),
  RIGHT_MIDDLE("右中指", "右3", false),
  RIGHT_RING("右无名指", "右4", false),
  RIGHT_PINKY("右小指", "右5", false);

  private final String label;
  private final String shortLabel;
  private final boolean isLeft;

  private FingerZone(String label, String shortLabel, boolean isLeft) {
    this.label = label;
    this.shortLabel = shortLabel;
    this.isLeft = isLeft;
  }

  public final String getLabel() {
    return this.label;
  }

  public final String getShortLabel() {
    return this.shortLabel;
  }

  public final boolean isLeft() {
    return this.isLeft;
  }
}
