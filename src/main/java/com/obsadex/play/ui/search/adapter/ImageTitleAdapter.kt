/*
 * Supplies the banner's pages for NewsBeanItem data. onCreateHolder builds each page in code as a
 * full-size FrameLayout with a center-cropped image and a title bar along the bottom. onBindView
 * puts the item's title into the bar and loads img_url into the image with Glide.
 */
package com.obsadex.play.ui.search.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obsadex.play.repository.bean.NewsBeanItem
import com.youth.banner.adapter.BannerAdapter

/** The news banner's pages: each item's image with its title along the bottom. */
class ImageTitleAdapter(items: List<NewsBeanItem>) :
    BannerAdapter<NewsBeanItem, ImageTitleAdapter.ImageTitleHolder>(items) {

    /**
     * Holds the image and title views so that binding does not have to look them up again.
     */
    class ImageTitleHolder(view: FrameLayout, val image: ImageView, val title: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageTitleHolder {
        val page = FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val image = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        page.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val title = TextView(parent.context).apply {
            setTextColor(Color.WHITE)
            // A half-transparent dark strip behind the white text keeps the title readable over
            // any image; the padding values are raw pixels.
            setBackgroundColor(0x66000000)
            setPadding(24, 12, 24, 12)
        }
        page.addView(title, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        return ImageTitleHolder(page, image, title)
    }

    override fun onBindView(holder: ImageTitleHolder, data: NewsBeanItem, position: Int, size: Int) {
        holder.title.text = data.title
        // No placeholder is set, so a page stays blank until its image arrives.
        Glide.with(holder.image).load(data.img_url).into(holder.image)
    }
}
