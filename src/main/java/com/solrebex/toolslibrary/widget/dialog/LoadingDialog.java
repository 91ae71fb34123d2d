/*
 * A loading dialog that shows an optional message and a looping animation. The text comes from the
 * "text" argument read in onCreate or from setLoadingText, and the layout and animation resources
 * default to library ones. setAnimiRes and setLayoutRes only change fields that intLayoutId and
 * convertView read, so they take effect only if called before those run. convertView binds both
 * views, hides the text when empty and starts the animation looping.
 */
package com.solrebex.toolslibrary.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.RawRes;

import com.solrebex.basiclib.R;
import com.solrebex.toolslibrary.base.ModuleViewHolder;
import com.solrebex.toolslibrary.library.nicedialog.BaseNiceDialog;
import com.solrebex.toolslibrary.widget.AnimationImageView;

public final class LoadingDialog extends BaseNiceDialog {

    private TextView loading_text;
    private String loadingtext = "";
    private int layoutRes;
    private int aniRes;

    private AnimationImageView loading_progress;

    public LoadingDialog() {
        this.layoutRes = R.layout.base_dialog_loading;
        this.aniRes = R.raw.loading;
    }

    @Override 
    public void convertView(ModuleViewHolder holder, BaseNiceDialog dialog) {
        loading_text = holder.findViewById(R.id.loading_text);
        loading_progress = holder.findViewById(R.id.loading_progress);
        // A null or empty message, for example when no "text" argument was given, hides the view
        // with GONE so it takes no space.
        if (TextUtils.isEmpty(this.loadingtext)) {
            loading_text.setVisibility(View.GONE);
        } else {
            loading_text.setVisibility(View.VISIBLE);
            loading_text.setText(this.loadingtext);
        }
        // The animation resource is applied on each bind, so a later setAnimiRes shows only after
        // the next bind.
        loading_progress.setAnimation(aniRes);
        loading_progress.getFrame();
        loading_progress.loop(true);
        loading_progress.playAnimation();
    }

    @Override
    public int intLayoutId() {
        return this.layoutRes;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A null bundle or missing key keeps the current text; a present value replaces any text
        // set earlier through setLoadingText.
        String string = arguments == null ? null : arguments.getString("text");
        if (string != null) {
            this.loadingtext = string;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void setAnimiRes(@RawRes int aniRes) {
        this.aniRes = aniRes;
    }

    public final void setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public final void setLoadingText(String tv) {
        this.loadingtext = tv;
        // Before convertView has run, loading_text is still null and convertView shows the text;
        // once it is bound, the text is set and visibility is left unchanged.
        if (loading_text != null) {
            loading_text.setText(this.loadingtext);
        }
    }
}
