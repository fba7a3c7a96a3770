/*
 * Lazily loads four JSON asset files (listen lessons, pinyin drills, poetry sections,
 * recommendations) into static caches and serves them, plus two lookups built on top. Each getter
 * uses double-checked locking: an unlocked read of its static field, then a second read while
 * holding the INSTANCE monitor before calling readJson with a Gson TypeToken for the target type.
 * lessonsForCategory and recommendById go through listenPack and recommends, so the first call to
 * either triggers the file read. A successful load is kept for the life of the process; nothing
 * clears the caches.
 */
package com.galravik.dazizhifaltypingbox.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * 聆听 / 拼音 / 诗词 / 推荐 的 assets 懒加载缓存。
 * 首次使用时从 assets 中的 json 读入并解析,后续直接复用。
 */
public final class ExtendedAssets {

  public static final ExtendedAssets INSTANCE = new ExtendedAssets();

  /**
   * One shared Gson parser serves all four files; Gson keeps no per-call state, so concurrent use
   * is fine.
   */
  private static final Gson gson = new Gson();

  private static ListenPack listen;

  private static PinyinPack pinyin;

  private static List<PoetrySection> poetry;

  private static List<RecommendItem> recommends;

  private ExtendedAssets() {
  }

  /**
   * Opens the asset, reads it fully as UTF-8 text, closes the stream, and only then hands the text
   * to Gson for the given type. On a read failure the pending throwable is passed to closeFinally
   * before being rethrown, so the stream is closed on both paths.
   */
  private final <T> T readJson(Context context, String file, Type type) {
    try {
      InputStream input = context.getAssets().open(file);
      String text;
      try {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, Charsets.UTF_8));
        text = TextStreamsKt.readText(reader);
      } catch (Throwable e) {
        CloseableKt.closeFinally(input, e);
        throw e;
      }
      CloseableKt.closeFinally(input, null);
      return gson.fromJson(text, type);
    } catch (Throwable e) {
      // Checked I/O errors leave through sneakyThrow unwrapped, so callers see the original
      // exception type without a throws clause on this method.
      throw sneakyThrow(e);
    }
  }

  /**
   * Builds a new list on each call by exact category match over the cached lessons, keeping the
   * JSON file's order; an unknown category yields an empty list rather than null.
   */
  public final List<ListenLesson> lessonsForCategory(Context context, String category) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(category, "category");
    Iterable<ListenLesson> lessons = listenPack(context).getLessons();
    List<ListenLesson> result = new ArrayList<>();
    for (ListenLesson lesson : lessons) {
      if (category.equals(lesson.getCategory())) {
        result.add(lesson);
      }
    }
    return result;
  }

  public final ListenPack listenPack(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    // Fast path with no lock; the null check is repeated under the lock so two threads racing here
    // read the file only once.
    ListenPack cached = listen;
    if (cached != null) {
      return cached;
    }
    synchronized (this) {
      cached = listen;
      if (cached != null) {
        return cached;
      }
      Type type = (new TypeToken<ListenPack>() {
      }).getType();
      ListenPack pack = readJson(context, "listen_lessons.json", type);
      // The field is assigned before the null check, so if Gson yields null (as it does for empty
      // text) the cache stays null, checkNotNull fails, and the next call tries the load again.
      listen = pack;
      Intrinsics.checkNotNull(pack);
      return pack;
    }
  }

  public final PinyinPack pinyinPack(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    PinyinPack cached = pinyin;
    if (cached != null) {
      return cached;
    }
    synchronized (this) {
      cached = pinyin;
      if (cached != null) {
        return cached;
      }
      Type type = (new TypeToken<PinyinPack>() {
      }).getType();
      PinyinPack pack = readJson(context, "pinyin_drills.json", type);
      pinyin = pack;
      Intrinsics.checkNotNull(pack);
      return pack;
    }
  }

  public final List<PoetrySection> poetrySections(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    List<PoetrySection> cached = poetry;
    if (cached != null) {
      return cached;
    }
    synchronized (this) {
      cached = poetry;
      if (cached != null) {
        return cached;
      }
      Type type = (new TypeToken<List<PoetrySection>>() {
      }).getType();
      List<PoetrySection> list = readJson(context, "poetry_practise.json", type);
      poetry = list;
      Intrinsics.checkNotNull(list);
      return list;
    }
  }

  /**
   * Linear scan of the cached recommendations that returns the first item whose id matches, so a
   * duplicate id resolves to the earliest entry; returns null when nothing matches.
   */
  public final RecommendItem recommendById(Context context, int id) {
    Intrinsics.checkNotNullParameter(context, "context");
    for (RecommendItem item : recommends(context)) {
      if (item.getId() == id) {
        return item;
      }
    }
    return null;
  }

  public final List<RecommendItem> recommends(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    List<RecommendItem> cached = recommends;
    if (cached != null) {
      return cached;
    }
    synchronized (this) {
      cached = recommends;
      if (cached != null) {
        return cached;
      }
      Type type = (new TypeToken<List<RecommendItem>>() {
      }).getType();
      List<RecommendItem> list = readJson(context, "recommend_feed.json", type);
      recommends = list;
      Intrinsics.checkNotNull(list);
      return list;
    }
  }

  // Rethrows any throwable, including checked ones such as IOException, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
