/*
 * Binds selectable tag items into a list, with each row showing the item's name. The select flag
 * picks the colors: selected tags use fixed hex colors for background and text, and unselected
 * ones use the shared white and txt999 color constants.
 */
package com.allavio.huzhu.ui.main

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.allavio.huzhu.R
import com.allavio.huzhu.constants.ColorsConstants
import com.allavio.huzhu.databinding.ItemMainTagBinding
import com.allavio.huzhu.ui.login.bean.ListByCodeBean

class RankListTagAdapter : BaseQuickAdapter<ListByCodeBean, BaseDataBindingHolder<ItemMainTagBinding>>(
    R.layout.item_main_tag, null) {


    override fun convert(holder: BaseDataBindingHolder<ItemMainTagBinding>, item: ListByCodeBean) {
        val binding = holder.dataBinding
        binding?.let {
            it.tvTag.text = item.name
            // Both branches set background and text color, so a recycled view never keeps the
            // other state's colors.
            if(item.select){
                it.tvTag.setBackgroundColor(Color.parseColor("#FFE7F1FF"))
                it.tvTag.setTextColor(Color.parseColor("#FF0060DF"))
            }else{
                it.tvTag.setBackgroundColor(ColorsConstants.whiteColor)
                it.tvTag.setTextColor(ColorsConstants.txt999Color)
            }
        }
    }
}
