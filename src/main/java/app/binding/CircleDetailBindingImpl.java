package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnerex.weijingyun.R;
import app.adapter.ImageBindingAdapter;

/**
 * Binds one CricleListBean held in an ObservableField. Local field 0 watches that field, so a
 * set() on it triggers a rebind.
 */
public class CircleDetailBindingImpl extends CircleDetailBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  public static final SparseIntArray viewsWithIds;

  /**
   * Bit 0x1 means the bean changed and 0x2 means everything is invalid. executeBindings reacts to
   * either through mask 0x3.
   */
  public long mDirtyFlags = -1L;
 
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

  @NonNull
  public final android.widget.TextView discussText;

  @NonNull
  public final android.widget.TextView praiseText;

  public CircleDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 slots: 0 is the root, 1 to 9 are views found by their binding tags, and 10 to 16 come
    // from viewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
  }

  public CircleDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field, the bean, so the local field count is 1.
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
    // Clearing the binding tags after lookup leaves setTag free for app code.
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
      // 1 is the id of the bean variable. Any other id is reported as not set.
      if (1 == variableId) {
        setBean((androidx.databinding.ObservableField<com.galnerex.weijing.bean.CricleListBean>) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setBean(@Nullable androidx.databinding.ObservableField<com.galnerex.weijing.bean.CricleListBean> Bean) {
    // Listens on the new field under local id 0 instead of the previous one.
    updateRegistration(0, Bean);
    this.circleBean = Bean;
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
  /**
   * fieldId 0 is what ObservableField sends when its value is replaced. Other ids are ignored.
   */
  public final boolean onBeanChanged(androidx.databinding.ObservableField<com.galnerex.weijing.bean.CricleListBean> Bean, int fieldId) {
    switch (fieldId) {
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
    // Snapshot and clear under the lock. A change that arrives while views update sets a fresh bit
    // and gets its own pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        boolean isMine = false;
        int isMineVisibleTwo = 0;
        java.lang.String bMineTvComment = null;
        java.lang.String bMineTvPraise = null;
        java.lang.String bMineTvContent = null;
        java.lang.String bMineTvDiscuss = null;
        java.lang.String bMineTvAddtime = null;
        java.lang.String bMineTvNickname = null;
        int isMineVisible = 0;
        java.lang.String bMineTvAvatar = null;
        int bMineIsFocus = 0;
        boolean isMine2 = false;
        com.galnerex.weijing.bean.CricleListBean bMine = null;
        androidx.databinding.ObservableField<com.galnerex.weijing.bean.CricleListBean> bean = this.circleBean;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no field or an empty field, every value stays null or 0, so is_focus reads
                // as 0.
                if (bean != null) {
                    bMine = bean.get();
                }

                if (bMine != null) {
                    bMineTvContent = bMine.getContent();
                    bMineTvDiscuss = bMine.getDiscuss();
                    bMineTvPraise = bMine.getPraise();
                    bMineIsFocus = bMine.is_focus();
                    bMineTvNickname = bMine.getNickname();
                    bMineTvAvatar = bMine.getAvatar();
                    bMineTvAddtime = bMine.getAddtime();
                }

                // Java concatenation: a discuss of "12" gives "评论12", and a null discuss gives
                // "评论null".
                bMineTvComment =  "评论" + bMineTvDiscuss;

                isMine = (bMineIsFocus) == (0);
                isMine2 = (bMineIsFocus) == (1);

                // These bits are set only on the local copy after the snapshot, and are not
                // written back to mDirtyFlags.
                if((dirtyFlags & 0x3L) != 0) {
                    if(isMine) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(isMine2) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // is_focus 0 hides unfollowTv, is_focus 1 hides followTv
                isMineVisible = ((isMine) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                isMineVisibleTwo = ((isMine2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
    if ((dirtyFlags & 0x3L) != 0) {
        // Any is_focus other than 0 or 1 leaves both views visible.
        this.followTv.setVisibility(isMineVisibleTwo);
        ImageBindingAdapter.loadImage(this.avatarIv, bMineTvAvatar);
        this.unfollowTv.setVisibility(isMineVisible);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentCountTv, bMineTvComment);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, bMineTvContent);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discussText, bMineTvDiscuss);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.praiseText, bMineTvPraise);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, bMineTvAddtime);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameTv, bMineTvNickname);
    }
  }
  static {
      includes = null;
  }
  static {
      viewsWithIds = new SparseIntArray();
      viewsWithIds.put(R.id.imageGridShow, 10);
      viewsWithIds.put(R.id.viewPager, 11);
      viewsWithIds.put(R.id.bootomBar, 12);
      viewsWithIds.put(R.id.share_ll, 13);
      viewsWithIds.put(R.id.commit_ll, 14);
      viewsWithIds.put(R.id.praise_ll, 15);
      viewsWithIds.put(R.id.zan_iv, 16);
  }
}
