/*
 * Binds one feed entry to its row layout. The constructor maps fifteen view slots from the root,
 * and setCircle stores a CricleListBean, sets a dirty bit and schedules a rebind. executeBindings
 * later takes and clears the bits under the object's lock, then copies the entry's time, content,
 * discuss and praise text, nickname and avatar into the views and shows or hides the two follow
 * buttons from is_focus; invalidateAll forces the same full pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galnerex.weijing.bean.CricleListBean;
import com.galnerex.weijingyun.R;
import app.adapter.ImageBindingAdapter;

public  class  CircleItemBindingImpl  extends  CircleItemBinding {



  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views that have an id but no expression go to slots 9 to 14; slots 0 to 8 are filled from
    // the tags of the bound views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageGridShow, 9);
    sViewsWithIds.put(R.id.see_num, 10);
    sViewsWithIds.put(R.id.share_ll, 11);
    sViewsWithIds.put(R.id.commit_ll, 12);
    sViewsWithIds.put(R.id.praise_ll, 13);
    sViewsWithIds.put(R.id.zan_iv, 14);
  }
  @NonNull
  public final TextView discussText;
  @NonNull
  public final TextView praiseText;
  @NonNull
  public final LinearLayout mboundView0;

  /**
   * Bit 0x1 marks a new circle value and 0x2 a full invalidation; the starting -1 is replaced by
   * 0x2 when the constructor calls invalidateAll.
   */
  public long mDirtyFlags = -1L;

  public CircleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root ) {
    this(bindingComponent,  root  , mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  public CircleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views are handed to the base class in its parameter order, not slot order, so slot 9
    // (imageGridShow) comes sixth.
    super(bindingComponent, root, 0
        ,(android.widget.TextView) bindings[4]
        ,(android.widget.ImageView) bindings[1]
        ,(android.widget.TextView) bindings[5]
        ,(androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
        ,(android.widget.TextView) bindings[6]
        ,(com.galnerex.weijing.widget.ImageGrideShow) bindings[9]
        ,(androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
        ,(android.widget.TextView) bindings[3]
        ,(android.widget.TextView) bindings[10]
        ,(androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
        ,(android.widget.TextView) bindings[2]
        ,(android.widget.ImageView) bindings[14]
    );
    // Clears the tags of the nine views filled from tags (slots 0 to 8); the id-mapped views keep
    // theirs.
    this.followTextView.setTag(null);
    this.avatarImage.setTag(null);
    this.unfollowTextView.setTag(null);
    this.contentText.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.discussText = (TextView) bindings[7];
    this.discussText.setTag(null);
    this.praiseText = (TextView) bindings[8];
    this.praiseText.setTag(null);
    this.timeText.setTag(null);
    this.nicknameText.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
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
    // Only variable id 1 is accepted; any other id returns false and changes nothing.
    if (1 == variableId) {
      setCircle((CricleListBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCircle(@Nullable CricleListBean circle) {
    this.circle = circle;
    synchronized(this) {
      // The bit is set under the same lock executeBindings uses to read and clear it, so a change
      // made during a pass is kept for the next one.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }


  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false: the base is given zero local fields, so nothing is observed.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots the dirty bits and clears them in one locked step; bits set after this start
      // another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CricleListBean circle = this.circle;
    java.lang.String addtime = null;
    java.lang.String content = null;
    java.lang.String discuss = null;
    int isFocus = 0;
    boolean notFollowed = false;
    java.lang.String nickname = null;
    java.lang.String praises = null;
    java.lang.String avatar = null;
    int followVisibility = 0;
    int unfollowVisibility = 0;

    // Either a new circle (0x1) or invalidateAll (0x2) recomputes every value; with neither bit
    // set the views are not touched.
    if ((dirtyFlags & 0x3L) != 0) {


            if (circle != null) {
              addtime = circle.getAddtime();
              content = circle.getContent();
              discuss = circle.getDiscuss();
              isFocus = circle.is_focus();
              nickname = circle.getNickname();
              praises = circle.getPraise();
              avatar = circle.getAvatar();
            }
            // With a null circle isFocus stays 0, so every string is null, notFollowed is true,
            // unfollow is hidden and follow is shown.
            notFollowed = (isFocus) == (0);
            if((dirtyFlags & 0x3L) != 0) {
              if(notFollowed) {
                    dirtyFlags |= 0x8L;
              }
              else {
                    dirtyFlags |= 0x4L;
              }
            }
            if((dirtyFlags & 0x3L) != 0) {
              if(isFocus == 1) {
                    dirtyFlags |= 0x20L;
              }
              else {
                    dirtyFlags |= 0x10L;
              }
            }

        // the follow button hides once followed, the unfollow button while not followed
        unfollowVisibility = ((notFollowed) ? View.GONE : View.VISIBLE);
        // Worked cases: isFocus 1 gives follow GONE and unfollow VISIBLE; isFocus 0 gives the
        // reverse; any other value, such as 2, leaves both VISIBLE.
        followVisibility = ((isFocus == 1) ? View.GONE : View.VISIBLE);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.followTextView.setVisibility(followVisibility);
      ImageBindingAdapter.loadImage(this.avatarImage, avatar);
      this.unfollowTextView.setVisibility(unfollowVisibility);
      TextViewBindingAdapter.setText(this.contentText, content);
      TextViewBindingAdapter.setText(this.discussText, discuss);
      TextViewBindingAdapter.setText(this.praiseText, praises);
      TextViewBindingAdapter.setText(this.timeText, addtime);
      TextViewBindingAdapter.setText(this.nicknameText, nickname);
    }
  }
}
