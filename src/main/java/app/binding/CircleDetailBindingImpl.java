/*
 * Binds a circle post, held in an ObservableField, onto a detail layout. setBean registers the
 * field for change callbacks, and either setBean or a change to the field marks bit 0x1 of
 * mDirtyFlags and asks for a rebind. executeBindings then snapshots and clears the flags, reads
 * the post once and pushes its text, avatar and follow state into the views. invalidateAll uses
 * bit 0x2 instead, and either bit triggers a full refresh. All flag reads and writes happen under
 * this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnerex.weijingyun.R;
import app.adapter.ImageBindingAdapter;

public class CircleDetailBindingImpl extends CircleDetailBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  public static final SparseIntArray viewsWithIds;

  /**
   * Bit 0x1 means the bean or its value changed, and bit 0x2 means a full invalidate. The
   * constructor's invalidateAll replaces this initial -1 with 0x2.
   */
  public long mDirtyFlags = -1L;
 
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

  @NonNull
  public final android.widget.TextView discussText;

  @NonNull
  public final android.widget.TextView praiseText;

  public CircleDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seventeen slots: root at 0, bound views 1 to 9 located by their tags, and the seven ids of
    // viewsWithIds at 10 to 16.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
  }

  public CircleDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 tells the base to track one observable, the bean at local id 0 used by
    // updateRegistration and onFieldChange.
    super(bindingComponent, root, 1 , (android.widget.TextView) bindings[4]
      , (android.widget.ImageView) bindings[1]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
      , (android.widget.TextView) bindings[5]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[6]
      , (com.galnerex.weijing.widget.ImageGrideShow) bindings[10]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[15]
      , (android.widget.TextView) bindings[3]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
      , (android.widget.TextView) bindings[2]
      , (androidx.viewpager.widget.ViewPager) bindings[11]
      , (android.widget.ImageView) bindings[16]
      );
    // Clears the tags that mapBindings read on the nine tag-located views and on the root.
    this.followTv.setTag(null);
    this.avatarIv.setTag(null);
    this.unfollowTv.setTag(null);
    this.commentCountTv.setTag(null);
    this.contentTv.setTag(null);
    this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.rootLayout.setTag(null);
    this.discussText = (android.widget.TextView) bindings[8];
    this.discussText.setTag(null);
    this.praiseText = (android.widget.TextView) bindings[9];
    this.praiseText.setTag(null);
    this.timeTv.setTag(null);
    this.nicknameTv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only id 1 is handled, and it is also the id passed to notifyPropertyChanged in setBean.
      // Any other id returns false so the caller knows nothing was set.
      if (1 == variableId) {
        setBean((androidx.databinding.ObservableField<com.galnerex.weijing.bean.CricleListBean>) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setBean(@Nullable androidx.databinding.ObservableField<com.galnerex.weijing.bean.CricleListBean> bean) {
    // Moves the change listener to this field under local id 0, so later set calls on it reach
    // onFieldChange.
    updateRegistration(0, bean);
    this.circleBean = bean;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onBeanChanged((androidx.databinding.ObservableField<com.galnerex.weijing.bean.CricleListBean>) object, fieldId);
    }
    return false;
  }
  public final boolean onBeanChanged(androidx.databinding.ObservableField<com.galnerex.weijing.bean.CricleListBean> bean, int fieldId) {
    switch (fieldId) {
      // fieldId 0 is what ObservableField.set reports, so replacing the post marks bit 0x1. Any
      // other id returns false and schedules nothing.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and zeroing the flags under the lock means a change arriving mid-pass sets fresh
        // bits and gets its own pass rather than being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        boolean notFollowed = false;
        int followVisibility = 0;
        java.lang.String commentLabel = null;
        java.lang.String praise = null;
        java.lang.String content = null;
        java.lang.String discuss = null;
        java.lang.String addtime = null;
        java.lang.String nickname = null;
        int unfollowVisibility = 0;
        java.lang.String avatar = null;
        int isFocus = 0;
        boolean followed = false;
        com.galnerex.weijing.bean.CricleListBean circle = null;
        androidx.databinding.ObservableField<com.galnerex.weijing.bean.CricleListBean> bean = this.circleBean;

        // Either bit, for example 0x1 after setBean or 0x2 after invalidateAll, recomputes every
        // value. There is no per-view dirty bit.
        if ((dirtyFlags & 0x3L) != 0) {

                if (bean != null) {
                    circle = bean.get();
                }

                // A null field or null post leaves the strings null and isFocus 0, which empties
                // the texts and shows only followTv.
                if (circle != null) {
                    content = circle.getContent();
                    discuss = circle.getDiscuss();
                    praise = circle.getPraise();
                    isFocus = circle.is_focus();
                    nickname = circle.getNickname();
                    avatar = circle.getAvatar();
                    addtime = circle.getAddtime();
                }

                // With no post, discuss is null and the label ends in the text null, because
                // string concatenation turns null into that word.
                commentLabel =  "评论" + discuss;

                // Values other than 0 and 1 make both flags false. For example, is_focus 2 leaves
                // both follow views visible.
                notFollowed = (isFocus) == (0);
                followed = (isFocus) == (1);

                if((dirtyFlags & 0x3L) != 0) {
                    if(notFollowed) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(followed) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // is_focus 0 hides unfollowTv, is_focus 1 hides followTv
                unfollowVisibility = ((notFollowed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                followVisibility = ((followed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
    // Same mask as above, so views are written only when the values were just computed.
    if ((dirtyFlags & 0x3L) != 0) {
        this.followTv.setVisibility(followVisibility);
        ImageBindingAdapter.loadImage(this.avatarIv, avatar);
        this.unfollowTv.setVisibility(unfollowVisibility);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentCountTv, commentLabel);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, content);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discussText, discuss);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.praiseText, praise);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, addtime);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameTv, nickname);
    }
  }
  static {
      includes = null;
  }
  static {
      viewsWithIds = new SparseIntArray();
      // These ids are plain lookups with no bound expression, and their slots start at 10, after
      // the nine tag-located views.
      viewsWithIds.put(R.id.imageGridShow, 10);
      viewsWithIds.put(R.id.viewPager, 11);
      viewsWithIds.put(R.id.bootomBar, 12);
      viewsWithIds.put(R.id.share_ll, 13);
      viewsWithIds.put(R.id.commit_ll, 14);
      viewsWithIds.put(R.id.praise_ll, 15);
      viewsWithIds.put(R.id.zan_iv, 16);
  }
}
