/*
 * Wraps one inflated item view so onBind can look up its children by id. getView returns the view
 * untyped, or null when no child has that id.
 */
package com.solrebex.toolslibrary.library.nestfulllistview;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * Holds one item view of a NestFullGridView.
 */
public class NestFullViewHolder {

    private final View convertView;

    public NestFullViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getView(@IdRes int viewId) {
        return convertView.findViewById(viewId);
    }
}
