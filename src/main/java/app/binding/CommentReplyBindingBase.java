/*
 * Gives comment-row bindings a common type, so code can pass a row its CommitBean through
 * setCommit and reach its nine views without knowing the concrete subclass. The views are fixed
 * once the constructor runs, and afterwards only mCommit can change.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.galnerex.weijing.bean.CommitBean;
import com.galnerex.weijing.widget.CommentListTextView;

/**
 * Base for a comment row: holds the bound CommitBean and the row's views; subclasses supply
 * setCommit. The address and message texts are accepted but not kept.
 */
public abstract class CommentReplyBindingBase extends ViewDataBinding {
    @NonNull
    public final CommentListTextView commentListView;
    @NonNull
    public final LinearLayout commitLl;
    @NonNull
    public final TextView openCommentTv;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView postDetailReplyItemDelete;
    @NonNull
    public final TextView replyTv;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nicknameText;

    /**
     * It starts null and this class never writes it, so any value here comes from a subclass.
     */
    @Bindable
    protected CommitBean mCommit;

    /**
     * Parameter order differs from field order, and eight of the eleven views are TextViews. A
     * subclass that passes them out of order still compiles but binds the wrong views.
     */
    public CommentReplyBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , CommentListTextView commentListView
            , LinearLayout commitLl
            , TextView openCommentTv
            , TextView addressText
            , TextView contentText
            , TextView postDetailReplyItemDelete
            , TextView messageText
            , TextView replyTv
            , TextView timeText
            , ImageView avatarImage
            , TextView nicknameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentListView = commentListView;
        this.commitLl = commitLl;
        this.openCommentTv = openCommentTv;
        this.timeText = timeText;
        this.postDetailReplyItemDelete = postDetailReplyItemDelete;
        this.replyTv = replyTv;
        this.contentText = contentText;
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
    }

    /**
     * Each concrete row binding decides how the bean is stored and when the views refresh. The
     * annotation allows null.
     */
    public abstract void setCommit(@Nullable CommitBean commit);
}
