/*
 * Shows the comments on one dynamic as a paged list that cannot be refreshed, and lets the user
 * delete their own comments and reply to a comment or to a nested reply. loadPage adds the request
 * parameters, bindItemData fills each row and wires its buttons, and commitReply opens a bottom
 * input popup and posts the reply. Per-row state, such as whether replies are expanded and which
 * replies have been added, lives on the CommitBean objects in listHelper.list. Each change is
 * applied by notifying the adapter so the row binds again.
 */
package com.galnerex.weijing.ui.find

import android.os.Bundle
import com.galnerex.weijing.base.BasePlainListFragment
import com.galnerex.weijing.bean.CommitBean
import com.galnerex.weijing.net.ResultBean
import com.galnerex.weijing.widget.CommentListTextView
import com.galnerex.weijingyun.R
import com.solrebex.toolslibrary.base.RecyclerViewHolder
import com.solrebex.toolslibrary.net.RequestListenerBuilder
import com.solrebex.toolslibrary.net.request
import com.solrebex.toolslibrary.utils.extension.hide
import com.solrebex.toolslibrary.utils.extension.show
import app.binding.CommentReplyBindingBase
import com.solrebex.toolslibrary.widget.dialog.TipDialog
import com.lxj.xpopup.XPopup
import util.UserUtils

class CircleCommitFragment : BasePlainListFragment<CommitBean>() {

    /**
     * Read once, on first access, from the "id" argument set by newInstance. If the argument is
     * missing it is an empty string, and that value is still sent as dynamic_id.
     */
    val dynamicId: String by lazy {
        arguments?.getString("id") ?: ""
    }

    override fun getListenerBuilder(): RequestListenerBuilder {
        return RequestListenerBuilder().apply {
            // The checkCanRefresh hook always answers false for this list.
            checkCanRefresh {
                false
            }
        }
    }

    /**
     * Adds the current user id and the dynamic id to the map the base class passes in, then loads
     * the page through dynamiComment.
     */
    override suspend fun loadPage(map: MutableMap<String, String>, refresh: Boolean): ResultBean<List<CommitBean>> {
        map["member_id"] = UserUtils.getUserId()
        map["dynamic_id"] = dynamicId
        return getApi().dynamiComment(map)
    }

    override fun isShowHeader(): Boolean {
        return true
    }

    override fun resolveLayoutId(viewType: Int): Int {
        return R.layout.community_forum_conment_list_item
    }

    override fun RecyclerViewHolder.bindItemData(item: CommitBean, position: Int) {
        val binding = getBinding<CommentReplyBindingBase>()
        binding.setCommit(item)
        binding.commentListView.maxLines = 20
        // The delete button is visible only when the comment's member_id matches the logged-in
        // user's id.
        if (item.member_id == UserUtils.getUserId()){
            binding.postDetailReplyItemDelete.show()
        }else{
            binding.postDetailReplyItemDelete.hide()
        }
        binding.postDetailReplyItemDelete.setOnClickListener{
            TipDialog.newInstance("是否删除改评论?").setListener {
                onConfirm {
                    request<ResultBean<Any>> {
                        requestApi {
                            val map = mutableMapOf<String, String>()
                            map["member_id"] = UserUtils.getUserId()
                            // The comment's own id is sent under the key dynamic_id.
                            map["dynamic_id"] = item.id
                            getApi().delMyDiscuss(map)
                        }
                        onSuccess {
                            // Removes the row by the position captured when the row was bound. A
                            // full notifyDataSetChanged follows, so every later row binds again
                            // with its new position.
                            listHelper.list.removeAt(position)
                            adapter.setInitEmpty(listHelper.list.isNotEmpty())
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }.show(childFragmentManager)
        }
        binding.replyTv.setOnClickListener{ commitReply(position, item.id) }
        val children = item.children
        // With a null or empty children list, the whole reply block is hidden.
        if (children.isNullOrEmpty()) {
            binding.commitLl.hide()
        } else {
            val listData = ArrayList<CommitBean>()
            // When collapsed, only indices 0 to 2 are kept. For example, 5 children yield replies
            // 0, 1 and 2, and all 5 are kept once exPand is true.
            children.forEachIndexed{i,bean->
                //小于三行可显示
                if (item.exPand || i < 3){
                    listData.add(bean)
                }
            }
            val list= mutableListOf<CommentListTextView.CommentInfo>()
            listData.forEach {
                val info=CommentListTextView.CommentInfo()
                info.did = it.did
                // toInt throws NumberFormatException if a reply id is not numeric.
                info.id = it.id.toInt()
                info.content = it.content
                info.currentNickName = it.currentNickName
                info.toUserId = it.toUserId
                info.currentUserId = it.currentUserId
                info.nickname = it.nickname
                list.add(info)
            }
            binding.commentListView.setData(list)
            binding.commitLl.show()
            // Returning true consumes the long click, so nothing else handles it.
            binding.commentListView.setOnLongClickListener {
                true
            }
            binding.commentListView.setOnCommentListener(object : CommentListTextView.OnCommentListener{
                override fun onItemClick(position1: Int, mInfo: CommentListTextView.CommentInfo) {
                    // A nested reply is still posted under the top-level comment (item.id). The
                    // tapped reply's id goes in as huifuId, which is sent as huifu_id.
                    commitReply(position,item.id,mInfo.id.toString(),mInfo.nickname)
                }

                override fun onNameClick(position1: Int, info: CommentListTextView.CommentInfo) {

                }

                override fun onOtherClick() {

                }

                override fun onToNameClick(position1: Int, info: CommentListTextView.CommentInfo) {

                }
            })
            // Example: 5 children while collapsed gives the label "展开2条回复", because 5 - 3 = 2.
            if (item.children.size > 3) {
                binding.openCommentTv.show()
                if (item.exPand) {
                    binding.openCommentTv.text = "收起回复"
                } else {
                    binding.openCommentTv.text = "展开" + (item.children.size - 3) + "条回复"
                }
            } else {
                binding.openCommentTv.hide()
            }
            binding.openCommentTv.setOnClickListener {
                // The expanded state lives on the bean, so it survives recycling.
                // notifyItemChanged re-runs bindItemData to apply it.
                item.exPand = !item.exPand
                adapter.notifyItemChanged(position)
            }
        }


    }

    fun commitReply(position: Int, pid:String,huifuId:String="",toUsername:String="") {
        // If checkLogin reports that the user is not logged in, no popup is opened.
        if (!UserUtils.checkLogin(requireContext())) {
            return
        }
        // The popup opens the soft keyboard and moves up above it. It receives pid and toUsername,
        // the latter left empty for a reply to a top-level comment.
        XPopup.Builder(requireContext())
            .autoOpenSoftInput(true)
            .moveUpToKeyboard(true)
            .asCustom(
                CustomEditTextBottomPopup(requireContext(),pid,toUsername)
                    .setListener(object : CustomEditTextBottomPopup.CommentSubmitListener{
                        override fun submit(content: String) {
                            request<ResultBean<CommitBean>> {
                                requestApi {
                                    val map = mutableMapOf<String, String>()
                                    map["member_id"]=UserUtils.getUserId()
                                    map["dynamic_id"] = dynamicId
                                    map["content"] = content
                                    map["discuss_id"]=pid
                                    // huifu_id is an empty string unless a nested reply was
                                    // tapped.
                                    map["huifu_id"]=huifuId
                                    getApi().discussHuifu(map)
                                }
                                onSuccess {
                                    data?.let {
                                        // Appends the reply returned by the server to the children
                                        // of the row at the captured position, then rebinds that
                                        // row so the reply appears. If data is null, nothing
                                        // changes.
                                        listHelper.list[position].children.add(it)
                                        adapter.notifyItemChanged(position)
                                    }
                                }
                            }
                        }
                    })
            )
            .show()
    }

    companion object {
        /**
         * Stores the dynamic id under "id", the key that dynamicId reads.
         */
        fun newInstance(id: String): CircleCommitFragment {
            val args = Bundle()
            args.putString("id",id)
            val fragment = CircleCommitFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
