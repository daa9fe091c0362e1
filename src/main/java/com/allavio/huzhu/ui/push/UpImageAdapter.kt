/*
 * Shows picked images as upload tiles, where the entry at the end of the data list is always drawn
 * as an add-image tile rather than a photo. Every other entry loads its compressed file and gets a
 * delete button that removes it from the list.
 */
package com.allavio.huzhu.ui.push

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.gone
import com.allavio.huzhu.base.ext.setOnThrottleClickListener
import com.allavio.huzhu.base.ext.visible
import com.luck.picture.lib.entity.LocalMedia

class UpImageAdapter: BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_img_upload) {
    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        val del = holder.getView<ImageView>(R.id.iv_del)
        val fiv = holder.getView<ImageView>(R.id.fiv)
        // Whatever item sits last is drawn as the add tile, so callers must keep a trailing
        // placeholder item after the real images.
        if(holder.absoluteAdapterPosition == (data.size - 1)){
            del.gone()
            fiv.setImageResource(R.mipmap.ic_add_image)
        }else{
            del.visible()
            Glide.with(context).load(item.compressPath).error(R.color.color999).placeholder(R.color.color999).into(fiv)
            del.setOnThrottleClickListener {
                this@UpImageAdapter.removeAt(holder.absoluteAdapterPosition)
                notifyDataSetChanged()
            }
        }

    }
}
