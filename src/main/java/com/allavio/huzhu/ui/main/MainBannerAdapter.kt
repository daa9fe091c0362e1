/*
 * Supplies banner pages from a list of BannerBean items. Each page's view is inflated from
 * item_main_banner into an ImageHolder. When a page is bound, its item's attachmentUrl is loaded
 * with Glide, with corners rounded by 10 dp converted to pixels. The bundled test_banner picture
 * is shown while loading and on failure.
 */
package com.allavio.huzhu.ui.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.allavio.huzhu.R
import com.allavio.huzhu.base.ext.dp2px
import com.allavio.huzhu.base.view.roundcorners.RoundImageView
import com.allavio.huzhu.ui.main.bean.BannerBean
import com.youth.banner.adapter.BannerAdapter

class MainBannerAdapter(val context: Context, data: List<BannerBean>) :
    BannerAdapter<BannerBean, MainBannerAdapter.ImageHolder>(data) {
    /**
     * The parent is passed only for layout params; attachToRoot is false because the banner's
     * RecyclerView attaches the view itself.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.item_main_banner, parent, false)
        return ImageHolder(inflate)
    }

    /**
     * A null holder skips binding entirely; a null item passes a null address to Glide.
     */
    override fun onBindView(holder: ImageHolder?, data: BannerBean?, position: Int, size: Int) {
        holder?.let {
            Glide.with(it.imageView.context)
                .load(data?.attachmentUrl)
                .placeholder(R.mipmap.test_banner)
                .error(R.mipmap.test_banner)
                .transform(RoundedCorners(10.dp2px))
                .into(it.imageView)
        }
    }

    inner class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The view is looked up once per holder, so each rebinding reuses it rather than searching
         * the layout again.
         */
        var imageView: RoundImageView = view.findViewById(R.id.iv)
    }
}
