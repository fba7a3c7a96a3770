/*
 * Marks whether a record still awaits syncing (PENDING) or has been synced (SYNCED).
 */
package com.galravik.dazizhifaltypingbox.model;

public enum SyncState {
  PENDING,
  SYNCED
}
