/*
 * Lists the finger-focus choices a practice session can select, each with a Chinese display label
 * read through getLabel.
 */
package com.galravik.dazizhifaltypingbox.model;

public enum FingerFocusPreset {
  ALL("全指"),
  LEFT_INDEX("左食指"),
  RIGHT_INDEX("右食指"),
  RING_PINKY("无名与小指"),
  HOME_ROW("基准行");

  private final String label;

  private FingerFocusPreset(String label) {
    this.label = label;
  }

  public final String getLabel() {
    return this.label;
  }
}
