/*
 * Keeps the profile screen in step with a UserInfo held in an ObservableField. setUserInfo
 * registers a listener on the holder in local field slot 0 and raises dirty bit 0. Later set()
 * calls on the holder come back through onFieldChange and onUserInfoChanged, which raise the same
 * bit. invalidateAll raises bit 1 instead. executeBindings takes and clears the flags, reads the
 * current UserInfo once, and writes eight properties into six text views and two images; the QR
 * image goes through loadCodeImage.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galnerex.weijing.bean.UserInfo;
import com.galnerex.weijingyun.R;

import app.adapter.ImageBindingAdapter;

public class ProfileBindingImpl extends ProfileBinding {

    // bit 0: userInfo changed, bit 1: full rebind requested
    public long mDirtyFlags = -1L;
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // These ids put the layout's rows, arrows and buttons in slots 9 to 24. Slots 1 to 8 are
        // the eight views that show user data and are found by tag. Slot 0 is the root, so 25
        // slots are requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_avatar_ll,9);
        sViewsWithIds.put(R.id.avatar_arrow,10);
        sViewsWithIds.put(R.id.nick_name_ll,11);
        sViewsWithIds.put(R.id.name_arrow,12);
        sViewsWithIds.put(R.id.user_sex_ll,13);
        sViewsWithIds.put(R.id.user_realname_ll,14);
        sViewsWithIds.put(R.id.sign_des_tv,15);
        sViewsWithIds.put(R.id.sign_arrow,16);
        sViewsWithIds.put(R.id.user_phone_ll,17);
        sViewsWithIds.put(R.id.wx_number_ll,18);
        sViewsWithIds.put(R.id.user_city_ll,19);
        sViewsWithIds.put(R.id.user_city_tv,20);
        sViewsWithIds.put(R.id.wx_avatar_ll,21);
        sViewsWithIds.put(R.id.qq_number_ll,22);
        sViewsWithIds.put(R.id.modify_psd_rl,23);
        sViewsWithIds.put(R.id.loginTv,24);
    }
    @NonNull
    public final LinearLayout rootLayout;
    public ProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the local field count, which gives the one observable slot that
        // setUserInfo registers as slot 0. Arguments match ProfileBinding's parameters by
        // position; for example avatarImage gets slot 1 and wxText slot 6.
        super(bindingComponent, root, 1
            , (ImageView) bindings[10]
            , (TextView) bindings[24]
            , (RelativeLayout) bindings[23]
            , (ImageView) bindings[12]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[22]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (ImageView) bindings[16]
            , (TextView) bindings[15]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[19]
            , (TextView) bindings[20]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[3]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[6]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // These eight views are slots 1 to 8, the ones executeBindings writes. Their lookup tags
        // are cleared once they have been found.
        this.nickNameText.setTag(null);
        this.qqText.setTag(null);
        this.realNameText.setTag(null);
        this.avatarImage.setTag(null);
        this.phoneText.setTag(null);
        this.sexText.setTag(null);
        this.qrImage.setTag(null);
        this.wxText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full rebind and replaces the initial -1. Because executeBindings
                // masks with 0x3, either bit rewrites every view.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 matches the notifyPropertyChanged(1) in setUserInfo. A value that is not an
        // ObservableField throws ClassCastException here, while the UserInfo type inside it is not
        // checked.
        if (1 == variableId) {
            setUserInfo((ObservableField<UserInfo>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserInfo(@Nullable ObservableField<UserInfo> userInfo) {
        // Registering first moves the listener from the old holder to the new one (null just drops
        // it), so later changes to a replaced holder no longer dirty this binding.
        updateRegistration(0, userInfo);
        this.userInfo = userInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that the userInfo property changed, and then a rebind
        // is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered local field, so any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onUserInfoChanged((ObservableField<UserInfo>) object, fieldId);
        }
        return false;
    }
    public final boolean onUserInfoChanged(ObservableField<UserInfo> userInfo, int fieldId) {
        // ObservableField.set reports field id 0, so a set() on the holder arrives here. Returning
        // true makes the base class schedule a rebind; other field ids return false and are
        // ignored.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a set() that lands during this pass
            // raises a new bit and gets its own pass.
            mDirtyFlags = 0;
        }
        ObservableField<UserInfo> userInfo = this.userInfo;
        String realname = null;
        String phone = null;
        String sexName = null;
        String wechat = null;
        UserInfo info = null;
        String avatar = null;
        String nickname = null;
        String qqNumber = null;
        String wechatCode = null;

        // Example: setUserInfo leaves the flags at 0x1 and invalidateAll leaves them at 0x2. Both
        // are nonzero under 0x3, so every property is reread either way.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null holder, or a holder whose get() returns null, leaves all eight values
                // null. Those nulls are still pushed to the adapters below.
                if (userInfo != null) {
                    // read userInfo.get()
                    info = userInfo.get();
                }


                if (info != null) {
                    // read userInfo.get().getPhone()
                    phone = info.getPhone();
                    // read userInfo.get().getNickname()
                    nickname = info.getNickname();
                    // read userInfo.get().getAvatar()
                    avatar = info.getAvatar();
                    // read userInfo.get().getRealname()
                    realname = info.getRealname();
                    // read userInfo.get().getSexName()
                    sexName = info.getSexName();
                    // read userInfo.get().getWechat_code()
                    wechatCode = info.getWechat_code();
                    // read userInfo.get().getQq_number()
                    qqNumber = info.getQq_number();
                    // read userInfo.get().getWechat()
                    wechat = info.getWechat();
            }
        }
        // Every property is written on each pass, whichever bit was set.
        // TextViewBindingAdapter.setText skips text that has not changed.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.nickNameText, nickname);
            TextViewBindingAdapter.setText(this.qqText, qqNumber);
            TextViewBindingAdapter.setText(this.realNameText, realname);
            ImageBindingAdapter.loadImage(this.avatarImage, avatar);
            TextViewBindingAdapter.setText(this.phoneText, phone);
            TextViewBindingAdapter.setText(this.sexText, sexName);
            ImageBindingAdapter.loadCodeImage(this.qrImage, wechatCode);
            TextViewBindingAdapter.setText(this.wxText, wechat);
        }
    }
}
