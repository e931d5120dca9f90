/*
 * On each click, raises the activity's clickCount by one and posts an UploadPhotosSuccessEvent
 * carrying that many URLs from the front of a fixed nine-entry list. StartClassActivity receives
 * the event and shows the URLs as a photo wall.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.view.View
import cn.belmeria.app.life.edu.teacher.event.UploadPhotosSuccessEvent
import org.greenrobot.eventbus.EventBus

//按点击次数发送样例图片、视频
internal class SamplePhotosClickListener(private val activity: StartClassActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // clickCount starts at 7 in the activity, so the first click sends 8 URLs. hidePhotos sets
        // it back to 0, so the next click after that sends only one.
        activity.clickCount++
        val list = arrayListOf(
            "http://resource.example/res/20220218/f3cf1235e0563544019192edbed24dd0.png",
            "http://resource.example/res/20220218/8d63cea805a072f7a378303a7e8ec10c.png",
            "http://media.example/transcode/mp4/20220216/9ef65e809eee4061bb1991bda58ee6ce.mp4",
            "http://resource.example/res/20220216/3aa060b873d48fd61624fc57509b527b.jpg",
            "http://resource.example/res/20220216/5be35757528a24f0eb3eca3e88d89ecd.jpg",
            "http://media.example/transcode/mp4/20220217/bb6bb45cd1504b349e3dfa5926c61594.mp4",
            "http://resource.example/res/20220218/f32bba68d9bfe457556d736a321f1098.png",
            "http://resource.example/res/20220218/5aff4947fe9a298f9c57df6cba50959f.png",
            "http://resource.example/res/20220217/40e3a814dab587602d367829413a2eb4.jpeg")
        val picList = ArrayList<String>()
        for (url in list) {
            picList.add(url)
            // The size check comes after the add, so at least one URL is sent even if clickCount
            // is 0 or below. For example, a count of 3 stops after three URLs, and any count above
            // nine sends all nine.
            if (picList.size >= activity.clickCount) {
                break
            }
        }
        EventBus.getDefault().post(UploadPhotosSuccessEvent(picList))
    }
}
