/*
 * Binds a mixed album list into title header rows and photo or video thumbnail cells, with
 * load-more support. A title row shows the class, name and date, and its button opens
 * AssignPhotosActivity for that album and class. A photo cell draws a rounded thumbnail, either
 * the first frame of a video or the image itself, and reports taps through the optional onClick
 * callback.
 */
package cn.belmeria.app.life.edu.teacher.adapter

import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import cn.belmeria.android.base.helper.LoadVideoFirstFrameHelper
import cn.belmeria.android.base.utils.GlideStaticUtils
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.entity.AlbumSingleEntity
import cn.belmeria.app.life.edu.teacher.entity.TYPE_PHOTO
import cn.belmeria.app.life.edu.teacher.entity.TYPE_TITLE
import cn.belmeria.app.life.edu.teacher.ui.AssignPhotosActivity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DailyAlbumMultiAdapter(data: ArrayList<AlbumSingleEntity>, private var onClick: ((position: Int) -> Unit)?) :
    BaseMultiItemQuickAdapter<AlbumSingleEntity, BaseViewHolder>(data), LoadMoreModule {

    init {
        // These values must match AlbumSingleEntity.type: a title row or a photo cell. Any other
        // type leaves the row unbound.
        addItemType(TYPE_TITLE, R.layout.item_album_title)
        addItemType(TYPE_PHOTO, R.layout.item_album_photos)
    }

    override fun convert(holder: BaseViewHolder, item: AlbumSingleEntity) {
        if (item.type == TYPE_TITLE) {
            holder.setText(R.id.tvAlbumName, item.classAndName())
            holder.setText(R.id.tvAlbumDate, item.date)

            holder.getView<Button>(R.id.btnAssignPhotos).setOnClickListener {
                // Null album or class ids are passed on as empty strings.
                AssignPhotosActivity.launch(context, item.albumId ?: "", item.classId ?: "")
            }
        } else if (item.type == TYPE_PHOTO) {
            val imagePath = item.albumDetail?.requiredUrl()
            val ivThumb = holder.getView<ImageView>(R.id.ivThumb)
            // The placeholder is set first because recycled holders keep their old image, and it
            // stays in place when the path is empty.
            ivThumb.setImageResource(R.drawable.empty_photo)
            holder.setVisible(R.id.ivPlay, item.isVideo())

            if (!TextUtils.isEmpty(imagePath)) {
                if (item.isVideo()) {
                    // The isEmpty check above guarantees imagePath is not null here.
                    LoadVideoFirstFrameHelper.loadInRound(ivThumb, imagePath!!)
                } else {
                    GlideStaticUtils.displayRoundedImage(imagePath, R.drawable.empty_photo, ivThumb)
                }
            }
            ivThumb.setOnClickListener {
                // The position is read when the tap happens, not at bind time, so it stays correct
                // after items shift; it can be -1 if the holder is detached.
                onClick?.invoke(holder.absoluteAdapterPosition)
            }
        }
    }


}
