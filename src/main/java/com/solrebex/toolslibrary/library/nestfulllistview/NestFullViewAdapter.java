package com.solrebex.toolslibrary.library.nestfulllistview;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * Items of a NestFullGridView: each one is the layout layoutId, bound by onBind. The list is read
 * again on every NestFullGridView.updateUI, so callers may change it in place.
 */
public abstract class NestFullViewAdapter<T> {

    private final int layoutId;
    private final List<T> datas;

    public NestFullViewAdapter(@LayoutRes int layoutId, List<T> datas) {
        this.layoutId = layoutId;
        this.datas = datas;
    }

    int getLayoutId() {
        return layoutId;
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    void bind(int pos, NestFullViewHolder holder) {
        onBind(pos, datas.get(pos), holder);
    }

    public abstract void onBind(int pos, T t, NestFullViewHolder holder);
}
