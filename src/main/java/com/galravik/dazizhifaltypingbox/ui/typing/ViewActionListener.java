/*
 * Provides one click listener class for four lists, choosing the target handler from an integer
 * tag fixed at construction. The stored adapter and item are cast to the types that handler
 * expects, then passed on with the clicked view.
 */
package com.galravik.dazizhifaltypingbox.ui.typing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galravik.dazizhifaltypingbox.model.CategoriesBean;
import com.galravik.dazizhifaltypingbox.model.ListenLesson;

public final class ViewActionListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public ViewActionListener(RecyclerView.Adapter adapter, Object item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Tag 0 goes to the level list with a CategoriesBean, 1 to the library list, 2 to the
        // lesson list, and any other value to the training lesson list. A tag that does not match
        // the adapter and item given fails with ClassCastException on click.
        switch (type) {
            case 0:
                CategoryChooseActivity.LevelAdapter.onItemClick((CategoryChooseActivity.LevelAdapter) adapter, (CategoriesBean) item, v);
                return;
            case 1:
                LibraryTypingFragment.LibraryAdapter.onItemClick((LibraryTypingFragment.LibraryAdapter) adapter, (LibraryTypingFragment.CategoryEntry) item, v);
                return;
            case 2:
                ListenLessonListActivity.Adapter.onItemClick((ListenLessonListActivity.Adapter) adapter, (ListenLesson) item, v);
                return;
            default:
                ListenTrainActivity.LessonAdapter.onItemClick((ListenTrainActivity.LessonAdapter) adapter, (ListenLesson) item, v);
                return;
        }
    }
}
