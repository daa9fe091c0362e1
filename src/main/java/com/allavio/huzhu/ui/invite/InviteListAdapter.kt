/*
 * Fills one invited-user row per UserInfoResponseDto: nickname, a good-at line, a grade label and
 * a round avatar. The passed activity is used only as the Glide context, so image loads follow
 * that activity's lifecycle.
 */
package com.allavio.huzhu.ui.invite

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.gone
import com.allavio.huzhu.base.ext.visible
import com.allavio.huzhu.base.ui.SuperBaseActivity
import com.allavio.huzhu.databinding.ItemInvitePeopleBinding
import com.allavio.huzhu.ui.invite.bean.UserInfoResponseDto
import com.allavio.huzhu.utils.GradeUtil

class InviteListAdapter(val activity: SuperBaseActivity) :
    BaseQuickAdapter<UserInfoResponseDto, BaseDataBindingHolder<ItemInvitePeopleBinding>>(R.layout.item_invite_people) {


    override fun convert(
        holder: BaseDataBindingHolder<ItemInvitePeopleBinding>,
        item: UserInfoResponseDto
    ) {
        // If the row has no data binding, nothing in the row is updated.
        holder.dataBinding?.run {
            tvTitle.text = item.nickName
            // A null or empty description still shows the label, with "-" in place of the text.
            tvTip.text = if (item.goodAtDes.isNullOrEmpty()) {
                "擅长领域：-"
            } else {
                "擅长领域：${item.goodAtDes}"
            }
            tvVipLevel.text = GradeUtil.getGradeById(item.grade)
            // The grade label is hidden when GradeUtil returns an empty string for this grade and
            // shown otherwise.
            if (GradeUtil.getGradeById(item.grade).isEmpty()) {
                tvVipLevel.gone()
            } else {
                tvVipLevel.visible()
            }

            // The avatar is circle-cropped, and test_head is shown when the picture fails to load.
            Glide.with(activity)
                .load(item.headPicture)
                .transform(CircleCrop())
                .error(R.mipmap.test_head)
                .into(ivImg)
        }
    }

}
