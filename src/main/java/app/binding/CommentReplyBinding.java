/*
 * Binds one comment row: the constructor finds the row's views once through mapBindings, and
 * setCommit stores a CommitBean, raises a dirty bit and requests a rebind. executeBindings then
 * copies the bean's content, add time, nickname and avatar into three text views and one image
 * view. mDirtyFlags is the shared state: setters and invalidateAll write it under the object lock,
 * and executeBindings takes and clears it in one locked step before touching any view. The views
 * reach CommentReplyBindingBase by slot position.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galnerex.weijing.bean.CommitBean;
import com.galnerex.weijing.widget.CommentListTextView;
import com.galnerex.weijingyun.R;

import app.adapter.ImageBindingAdapter;

public class CommentReplyBinding extends CommentReplyBindingBase {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final LinearLayout rootLayout;

  // bit 0: commit changed, bit 1: full rebind requested
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.post_detail_reply_item_address, 5);
    sViewsWithIds.put(R.id.post_detail_reply_item_delete, 6);
    sViewsWithIds.put(R.id.post_detail_reply_item_message, 7);
    sViewsWithIds.put(R.id.post_detail_reply_item_reply, 8);
    sViewsWithIds.put(R.id.commit_ll, 9);
    sViewsWithIds.put(R.id.comment_list_tv, 10);
    sViewsWithIds.put(R.id.open_comment_tv, 11);
  }

  public CommentReplyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and returns one object per slot; the next constructor
    // unpacks that array by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public CommentReplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CommentListTextView) bindings[10]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[11]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[4]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // These views are found by tag, and once they are located the tags have no further use here,
    // so clearing them leaves each view's tag free.
    this.rootLayout.setTag(null);
    this.contentText.setTag(null);
    this.timeText.setTag(null);
    this.avatarImage.setTag(null);
    this.nicknameText.setTag(null);
    // setRootTag links the root view to this binding so the binding can be looked up from the
    // view; invalidateAll then makes the first pass rewrite every view, even while the commit is
    // still null.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing drops a pending bit 0. That is harmless because
      // executeBindings treats both bits alike through its 0x3 mask.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 is the same id setCommit passes to notifyPropertyChanged. Any other id returns false,
    // telling the caller that the variable does not belong to this layout.
    if (1 == variableId) {
      setCommit((CommitBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCommit(@Nullable CommitBean commit) {
    // The bean is stored before the dirty bit is raised, so the rebind that follows always reads
    // the new value.
    this.mCommit = commit;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero observable fields were passed to the base class, so no field change can dirty this
    // binding.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the flags in one locked step means a setCommit that lands during this
      // pass raises a fresh bit and gets its own pass, instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CommitBean commit = mCommit;
    String commitContent = null;
    String commitAddtime = null;
    String commitNickname = null;
    String commitAvatar = null;

    // Either bit leads to rereading all four properties. For example, after invalidateAll the
    // flags are 0x2, and 0x2 & 0x3 is nonzero. With a null commit all four values stay null and
    // are still pushed to the views below.
    if ((dirtyFlags & 0x3L) != 0) {



        if (commit != null) {
          // read commit.content
          commitContent = commit.getContent();
          // read commit.addtime
          commitAddtime = commit.getAddtime();
          // read commit.nickname
          commitNickname = commit.getNickname();
          // read commit.avatar
          commitAvatar = commit.getAvatar();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // TextViewBindingAdapter.setText compares against the current text and skips unchanged
      // values, so rewriting every view on each pass stays cheap.
      TextViewBindingAdapter.setText(this.contentText, commitContent);
      TextViewBindingAdapter.setText(this.timeText, commitAddtime);
      ImageBindingAdapter.loadImage(this.avatarImage, commitAvatar);
      TextViewBindingAdapter.setText(this.nicknameText, commitNickname);
    }
  }
}
