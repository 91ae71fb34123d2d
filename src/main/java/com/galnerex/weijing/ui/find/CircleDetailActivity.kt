/*
 * Shows one circle post, loaded by the "id" extra, and lets the user follow or unfollow its
 * author, praise it, share it and comment on it. processLogic sets up the title bar, the click
 * handlers and a one-page pager holding the comment fragment, then requests the post detail and
 * stores the result in circleBean. The handlers read that shared bean. The follow, praise and
 * comment requests change its fields in place and then call notifyChange, so the data binding
 * redraws.
 */
package com.galnerex.weijing.ui.find

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.galnerex.weijing.base.BaseActivity
import com.galnerex.weijing.bean.CricleListBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.ui.common.ShareActivity
import com.galnerex.weijing.widget.ImageGrideShow
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.net.ViewErrorStatus
import com.solrebex.toolslibrary.net.ViewLoadingStatus
import com.solrebex.toolslibrary.net.request
import com.solrebex.toolslibrary.utils.extension.hide
import com.solrebex.toolslibrary.utils.extension.show
import app.binding.CircleDetailBinding
import com.lxj.xpopup.XPopup
import com.solrebex.toolslibrary.widget.dialog.TipDialog
import util.UserUtils

class CircleDetailActivity : BaseActivity() {

    /**
     * A missing extra becomes an empty string, and that value is still passed to the detail
     * request, the comment fragment and the comment request.
     */
    private val circleId by lazy { intent.getStringExtra("id") ?: "" }

    /**
     * Stays null until the detail request succeeds, so every handler reads it through safe calls.
     */
    val circleBean = ObservableField<CricleListBean>()
    /**
     * Lazy, so the pager and commentCircle's refresh share one fragment instance.
     */
    private val commitFragment by lazy {
        CircleCommitFragment.newInstance(circleId)
    }
    private val binding by lazy { basicBinding as CircleDetailBinding }

    override fun processLogic(bundle: Bundle?) {

        // Confirming the dialog only finishes the activity.
        setTopTitle("详情", "删除") {
            TipDialog.create("是否删除该动态?")
                .setListener {
                    onConfirm {
                        finish()
                    }
                }.show(supportFragmentManager)
        }
        // Hidden until the detail response shows that the post's member_id matches the current
        // user.
        top_right.hide()
        // variable id 1 is the layout's circle bean
        binding.setVariable(1, circleBean)
        binding.followTv.setOnClickListener(this::followCircleUser)
        binding.unfollowTv.setOnClickListener(this::unfollowCircleUser)
        binding.praiseLayout.setOnClickListener(this::praiseCircle)
        binding.shareLayout.setOnClickListener(this::shareCircle)
        binding.commentLayout.setOnClickListener(this::commentCircle)

        request<ResultBean<CricleListBean>> {
            loadingStatus { ViewLoadingStatus.LOADING_VIEW }
            errorStatus { ViewErrorStatus.ERROR_VIEW }
            requestApi {
                getApi().dynamicDetail(circleId, UserUtils.getUserId())
            }
            onSuccess {
                data?.let { bean ->
                    if (bean.member_id.toString() == UserUtils.getUserId()) {
                        top_right.show()
                    } else {
                        top_right.hide()
                    }
                    if (bean.imgs.isNullOrEmpty()) {
                        binding.imageGrid.hide()
                    } else {
                        binding.imageGrid.show()
                        binding.imageGrid.setImageList(bean.imgs)
                        binding.imageGrid.setListener(object : ImageGrideShow.TouchBlankListener {
                            override fun onTouchBlank() {
                                // Tapping a blank spot in the grid opens a new instance of this
                                // activity for the same post id.
                                startActivity(Intent(this@CircleDetailActivity, CircleDetailActivity::class.java).let {
                                    it.putExtra("id", bean.id)
                                })
                            }
                        })
                    }

                    // Set only once, when the post loads.
                    binding.commentCountTv.text = "评论${bean.discuss}"
                    binding.praiseIv.setImageResource(if (bean.is_praise == 1) R.drawable.praise_sel else R.drawable.praise_nor)
                    circleBean.set(bean)
                }
            }
        }

        // The single page always returns the same lazily created fragment.
        binding.imagePager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return commitFragment
            }

            override fun getCount(): Int {
                return 1
            }
        }
    }


    /**
     * Sends status "1" to appfocusFocus; unfollowCircleUser makes the same call with "0". On
     * success, each sets is_focus to match the status it sent.
     */
    private fun followCircleUser(view: View) {
        if (!UserUtils.checkLogin(this)) return

        request<ResultBean<Any>> {
            requestApi {
                getApi().appfocusFocus(mutableMapOf<String, String>().apply {
                    this["id"] = UserUtils.getUserId()
                    this["friend_id"] = circleBean.get()?.member_id.toString()
                    this["status"] = "1"
                })
            }
            onSuccess {
                circleBean.get()?.is_focus = 1
                circleBean.notifyChange()
            }
        }
    }

    private fun unfollowCircleUser(view: View) {
        if (!UserUtils.checkLogin(this)) return

        request<ResultBean<Any>> {
            requestApi {
                getApi().appfocusFocus(mutableMapOf<String, String>().apply {
                    this["id"] = UserUtils.getUserId()
                    this["friend_id"] = circleBean.get()?.member_id.toString()
                    this["status"] = "0"
                })
            }
            onSuccess {
                circleBean.get()?.is_focus = 0
                circleBean.notifyChange()
            }
        }

    }


    /**
     * The response data is taken as the new praise state, and the count follows it.
     */
    private fun praiseCircle(view: View) {
        if (!UserUtils.checkLogin(this)) return

        request<ResultBean<Int>> {
            requestApi {
                getApi().dynamicPraise(circleBean.get()?.id.toString(), UserUtils.getUserId())
            }
            onSuccess {
                with(circleBean.get()) {
                    if (this != null) {
                        // A null response keeps the old state. A response of 1 adds one to the
                        // string count, so "5" becomes "6". Any other value, null included,
                        // subtracts one, so "5" becomes "4". toInt throws if praise is not
                        // numeric.
                        is_praise = this@onSuccess.data ?: is_praise
                        if (this@onSuccess.data == 1) {
                            praise = (praise.toInt() + 1).toString()
                        } else {
                            praise = (praise.toInt() - 1).toString()
                        }
                        // The icon is set by hand here, just as it is on first load.
                        binding.praiseIv.setImageResource(if (is_praise == 1) R.drawable.praise_sel else R.drawable.praise_nor)
                    }
                }
                // Changing fields of the held bean does not notify the ObservableField, so the
                // binding refreshes only after this call.
                circleBean.notifyChange()
            }
        }
    }

    /**
     * Needs no login check and does nothing before the post has loaded.
     */
    private fun shareCircle(view: View) {
        circleBean.get()?.let {
            ShareActivity.start(this, it.share.title, it.share.content, it.share.img, it.share.url)
        }
    }

    private fun commentCircle(view: View) {
        if (!UserUtils.checkLogin(this)) return

        // After a successful submit, the discuss count goes up by one ("3" becomes "4") and the
        // comment fragment refreshes so the new comment appears.
        val popup = CustomEditTextBottomPopup(this).setListener(object : CustomEditTextBottomPopup.CommentSubmitListener {
            override fun submit(content: String) {
                request<ResultBean<Any>> {
                    requestApi {
                        getApi().dynamicDiscuss(mutableMapOf<String, String>().apply {
                            this["member_id"] = UserUtils.getUserId()
                            this["dynamic_id"] = circleId
                            this["content"] = content
                        })
                    }
                    onSuccess {
                        circleBean.get()?.let {
                            it.discuss = (it.discuss.toInt() + 1).toString()
                            circleBean.notifyChange()
                            commitFragment.postAutoRefresh()
                        }
                    }
                }
            }
        })
        // Opens the keyboard with the popup and keeps the popup above the keyboard.
        XPopup.Builder(this)
            .autoOpenSoftInput(true)
            .moveUpToKeyboard(true)
            .asCustom(popup).show()
    }


    /**
     * Only passes the result on to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The binding property casts basicBinding to CircleDetailBinding, so this layout must produce
     * that binding type.
     */
    override fun getLayoutId(): Int {
        return R.layout.circle_detail_activity
    }
}
