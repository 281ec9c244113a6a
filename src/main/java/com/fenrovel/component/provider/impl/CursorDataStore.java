/*
 * Stores ContentItem records behind a Cursor: a Cursor over conversations, a reader turning the
 * Cursor's current row into a ContentItem, bulk save and clear, and per-key delete marks,
 * update-count resets and totals.
 */
package com.fenrovel.component.provider.impl;

import android.database.Cursor;

import app.wallpaper.ContentItem;

import java.util.List;

public abstract interface CursorDataStore
{
  public abstract String getConversationId(String paramString);

  public abstract ContentItem readConversation(Cursor paramCursor);

  public abstract void saveAll(List paramList);

  public abstract void markDeleted(String paramString);

  public abstract void resetUpdateNum(String paramString);

  public abstract Cursor queryConversations();

  public abstract int sumUpdateNum();

  public abstract void clearAll();

  public abstract int countDeleted();
}
