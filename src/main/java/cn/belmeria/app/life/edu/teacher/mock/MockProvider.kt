/*
 * Builds fake classes, students and cloud-album data in the shapes of the app's entities. Three
 * sources feed the builders: fixed pools of class avatar resources and remote picture URLs, plus
 * the face picture list from FrsConfig. Each built entity gets a fresh random UUID, so ids differ
 * from call to call. The album builder either makes five dated albums filled by randomAttachment
 * or one album whose pictures follow the face list. The object keeps nothing that changes between
 * calls, so the builders can run in any order.
 */
package cn.belmeria.app.life.edu.teacher.mock

import cn.belmeria.android.base.provider.PicProvider
import cn.belmeria.android.base.provider.RandomNameProvider
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.entity.ATTA_PIC
import cn.belmeria.app.life.edu.teacher.entity.ATTA_VIDEO
import cn.belmeria.app.life.edu.teacher.entity.AlbumDetailsBean
import cn.belmeria.app.life.edu.teacher.entity.CloudAlbumEntity
import cn.belmeria.app.life.edu.teacher.entity.ClsEntity
import cn.belmeria.app.life.edu.teacher.entity.StudentEntity
import cn.belmeria.app.life.edu.teacher.frs.FrsConfig
import java.util.UUID
import kotlin.random.Random

object MockProvider {

    /**
     * Pool of five mipmap resource ids. mockClassList picks one at random for each class, so two
     * classes can share an avatar.
     */
    val clsAvatar = arrayListOf(
            R.mipmap.ic_class_avatar_1, R.mipmap.ic_class_avatar_2,
            R.mipmap.ic_class_avatar_3, R.mipmap.ic_class_avatar_4,
            R.mipmap.ic_class_avatar_5
    )

    /**
     * Remote picture URLs for random picture attachments. A random ATTA_PIC takes its URL from
     * here with probability one half, and random() may pick the same entry more than once.
     */
    val PIC_LIST = listOf(
            "https://alifei05.cfp.cn/creative/vcg/veer/800/new/VCG41N113145561.jpg",
            "https://tenfei04.cfp.cn/creative/vcg/800/version23/VCG41175422251.jpg",
            "https://tenfei04.cfp.cn/creative/vcg/800/version23/VCG41185228723.jpg",
            "https://alifei02.cfp.cn/creative/vcg/800/new/VCG41N1246924524.jpg",
            "https://tenfei04.cfp.cn/creative/vcg/800/new/VCG41N1255560533.jpg",
            "https://alifei02.cfp.cn/creative/vcg/800/version23/VCG41508529410.jpg",
            "https://tenfei05.cfp.cn/creative/vcg/800/new/VCG41N1255360720.jpg",
            "https://alifei03.cfp.cn/creative/vcg/800/new/VCG41N1256292116.jpg",
            "https://tenfei04.cfp.cn/creative/vcg/800/new/VCG41N1159060874.jpg",
            "https://tenfei04.cfp.cn/creative/vcg/800/new/VCG41N1266124640.jpg",
            "https://alifei04.cfp.cn/creative/vcg/800/new/VCG41N1255546974.jpg",
            "https://tenfei05.cfp.cn/creative/vcg/800/new/VCG41N893576598.jpg",
            "https://alifei01.cfp.cn/creative/vcg/800/new/VCG41N1154536052.jpg",
            "https://alifei04.cfp.cn/creative/vcg/800/new/VCG41N1211147499.jpg",
            "https://tenfei05.cfp.cn/creative/vcg/800/new/VCG41N919548342.jpg",
            "https://alifei04.cfp.cn/creative/vcg/800/version23/VCG41619466592.jpg",
            "https://alifei04.cfp.cn/creative/vcg/800/new/VCG41N1050216682.jpg",
            "https://alifei02.cfp.cn/creative/vcg/800/new/VCG41N1258169081.jpg",
            "https://alifei03.cfp.cn/creative/vcg/800/new/VCG41N919548334.jpg",
            "https://tenfei01.cfp.cn/creative/vcg/800/new/VCG41N1332451824.jpg",
            "https://alifei03.cfp.cn/creative/vcg/800/new/VCG41N1160571483.jpg",
            "https://alifei04.cfp.cn/creative/vcg/800/version23/VCG41542280312.jpg",
            "https://alifei05.cfp.cn/creative/vcg/800/version23/VCG41184299905.jpg",
            "https://alifei02.cfp.cn/creative/vcg/800/new/VCG41N1094822880.jpg",
            "https://alifei04.cfp.cn/creative/vcg/800/new/VCG41N1091310714.jpg",
            "https://tenfei04.cfp.cn/creative/vcg/800/new/VCG41N1250419112.jpg",
            "https://tenfei02.cfp.cn/creative/vcg/800/new/VCG41N1154759464.jpg",
            "https://alifei03.cfp.cn/creative/vcg/800/new/VCG41N1142621117.jpg",
            "https://tenfei01.cfp.cn/creative/vcg/800/new/VCG41N1272226071.jpg",
            "https://alifei01.cfp.cn/creative/vcg/800/new/VCG21gic16681087-RPF.jpg",
            "https://tenfei05.cfp.cn/creative/vcg/800/new/VCG211266825434.jpg",
            "https://tenfei04.cfp.cn/creative/vcg/800/version23/VCG4195502467.jpg",
            "https://alifei04.cfp.cn/creative/vcg/800/new/VCG211137686607-WKC.jpg",
            "https://tenfei03.cfp.cn/creative/vcg/800/new/VCG21406527067.jpg",
            "https://tenfei01.cfp.cn/creative/vcg/800/new/VCG2126861d9ea-YCG.jpg",
            "https://alifei02.cfp.cn/creative/vcg/800/new/VCG41N683509378.jpg",
            "https://tenfei04.cfp.cn/creative/vcg/800/version23/VCG21gic20054041.jpg",
            "https://alifei04.cfp.cn/creative/vcg/800/new/VCG211225609696-EYB.jpg",
            "https://tenfei05.cfp.cn/creative/vcg/800/new/VCG211175702604.jpg",
            "https://alifei03.cfp.cn/creative/vcg/800/new/VCG41491842170.jpg",
            "https://alifei01.cfp.cn/creative/vcg/800/new/VCG21b0a2a81fc-BKY.jpg",
            "https://tenfei01.cfp.cn/creative/vcg/800/version23/VCG41492603986.jpg",
            "https://tenfei01.cfp.cn/creative/vcg/800/new/VCG41N1049273406.jpg",
            "https://alifei01.cfp.cn/creative/vcg/800/new/VCG210a7048873.jpg",
            "https://alifei02.cfp.cn/creative/vcg/800/new/VCG21gic13799049.jpg",
            "https://alifei03.cfp.cn/creative/vcg/800/new/VCG2126952ca58.jpg",
            "https://alifei02.cfp.cn/creative/vcg/800/new/VCG41N971350936.jpg",
            "https://tenfei05.cfp.cn/creative/vcg/800/new/VCG21gic5474418.jpg",
            "https://tenfei02.cfp.cn/creative/vcg/800/new/VCG211164224033-OOR.jpg",
            "https://alifei02.cfp.cn/creative/vcg/800/new/VCG21gic13942059-ZIT.jpg",
            "https://alifei01.cfp.cn/creative/vcg/800/new/VCG41N683509378.jpg",
            "https://alifei04.cfp.cn/creative/vcg/800/new/VCG218205b884d-EYV.jpg",
            "https://alifei01.cfp.cn/creative/vcg/800/new/VCG21gic19032472-RUK.jpg",
            "https://alifei01.cfp.cn/creative/vcg/800/new/VCG211170967013-RJV.jpg",
            "https://alifei02.cfp.cn/creative/vcg/800/new/VCG211164145659-WSL.jpg",
            "https://alifei01.cfp.cn/creative/vcg/800/new/VCG21gic20074250.jpg",
    )

    /**
     * Returns eight classes numbered 1 to 8 in order; for example, i = 3 gives the name "生命教育 3
     * 班". Each call returns a new list with new ids.
     */
    fun mockClassList(): ArrayList<ClsEntity> {

        val list = ArrayList<ClsEntity>()
        for (i in 1..8) {
            val cls = ClsEntity().also {
                it.id = UUID.randomUUID().toString()
                it.name = "生命教育 ${i} 班"
                it.avatar = clsAvatar.random()
            }
            list.add(cls)
        }
        return list
    }

    /**
     * Returns 55 students. Each student's name comes from RandomNameProvider and its portrait URL
     * from PicProvider, one call of each per student, and each student gets a new UUID.
     */
    fun mockStudentList(): ArrayList<StudentEntity> {
        val list = ArrayList<StudentEntity>()
        for (i in 1..55) {
            val std = StudentEntity().also {
                it.id = UUID.randomUUID().toString()
                it.name = RandomNameProvider.getName()
                it.portraitUrl = PicProvider.getPicture()
            }
            list.add(std)
        }
        return list
    }

    /**
     * Builds a list shaped like an API response of course albums. With random set it returns five
     * albums; otherwise it returns one album built from the face picture list. Either way the
     * caller gets a new list it may change.
     */
    fun mockAlbumListLikeAPIResponse(random: Boolean = false): ArrayList<CloudAlbumEntity> {
        val ret = ArrayList<CloudAlbumEntity>()
        //模拟多天的课程相册
        if (random) {
            // Each album is inserted at index 0, so the last one built comes first. Day 5 (day 05,
            // lesson suffix 6 - 5 = 1) leads the list and day 1 (day 01, suffix 5) ends it.
            for (day in 1..5) {
                val album = CloudAlbumEntity().also {
                    it.lessonName = "《成长的烦恼 - ${6 - day}》"
                    // Pads the day to two digits. For days 1..5 the padded branch is always taken,
                    // giving 01 to 05.
                    it.date = "2022年01月" + (if (day < 10) "0$day" else "$day") + "日"
                    it.albumDetails = ArrayList<AlbumDetailsBean?>().also {
                        // until is exclusive, so each album holds 3, 4 or 5 random attachments.
                        val amount = Random.nextInt(from = 3, until = 6)
                        for (at in 1..amount) {
                            it.add(this.randomAttachment())
                        }
                    }
                }
                ret.add(0, album)
            }
        }
        //仅模拟一天的课程相册
        else {
            val album = CloudAlbumEntity().also {
                it.lessonName = "《成长的烦恼》"
                it.date = "2022年01月13日"
                it.albumDetails = ArrayList<AlbumDetailsBean?>().also {
                    // One ATTA_PIC attachment per face picture, kept in list order. An empty face
                    // list leaves the album with no details.
                    FrsConfig.getFacePicList().forEach { path ->
                        it.add(this.randomAttachment(pic = path))
                    }
                }
            }
            // Inserted at index 0 like the albums in the random branch, though here it is the only
            // element.
            ret.add(0, album)

        }
        return ret
    }

    /**
     * When a pic is passed, the result is always ATTA_PIC with that URL. Otherwise the media is
     * chosen at random.
     */
    private fun randomAttachment(pic: String = ""): AlbumDetailsBean {
        return AlbumDetailsBean().also {
            // Every attachment gets a new UUID as its id, whatever its media.
            it.attachmentId = UUID.randomUUID().toString()
            if (pic.isEmpty()) {
                // nextFloat returns a value in [0,1), so about 80% of attachments get ATTA_PIC. The
                // other 20% get the fixed clip as ATTA_VIDEO.
                if (Random.nextFloat() > 0.2f) {
                    it.type = ATTA_PIC
                    // A coin flip picks the URL pool. The face-list branch needs
                    // FrsConfig.getFacePicList() to be non-empty, since random() throws
                    // NoSuchElementException on an empty list.
                    it.mediaUrl = if (Random.nextBoolean()) PIC_LIST.random() else FrsConfig.getFacePicList().random()
                } else {
                    it.type = ATTA_VIDEO
                    // Every video attachment shares this single clip URL.
                    it.mediaUrl = "https://cdn.example/background-clip.mp4"
                }
            } else {
                it.type = ATTA_PIC
                it.mediaUrl = pic
            }
        }
    }
}
