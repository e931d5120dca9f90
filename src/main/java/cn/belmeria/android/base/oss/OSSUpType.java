/*
 * Groups upload and transcoding constants: string upload categories, integer media upload types 1
 * to 5, and document transcode types 1 to 8. Each group has a memberless annotation that only
 * labels parameters, such as docType in CommonSaveModel.transcodeRequest, and does not limit the
 * values passed.
 */
package cn.belmeria.android.base.oss;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OSSUpType {
    /**
     * Labels the String category constants below; CLASS retention keeps it in bytecode but not at
     * runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface UpType {
    }

    public static final String AVATAR = "avatar";//用户头像
    public static final String RES = "res";//教学资源
    public static final String EXAM = "exam";//考试相关
    public static final String LOG = "log";//日志
    public static final String LESSON_ALBUM = "lessonAlbum";//相册


    @Retention(RetentionPolicy.CLASS)
    public @interface MediaUpType {
    }

    public static final int TYPE_UPLOAD_PIC = 0x01;//图片
    public static final int TYPE_UPLOAD_AUDIO = 0x02;//音频
    public static final int TYPE_UPLOAD_VIDEO = 0x03;//视频
    public static final int TYPE_UPLOAD_WORDS = 0x04;//word文档
    public static final int TYPE_UPLOAD_FILE = 0x05;//文件


    @Retention(RetentionPolicy.CLASS)
    public @interface TransDocType {
    }

    public static final int TYPE_TRANS_PPT = 0X01;
    public static final int TYPE_TRANS_PDF = 0X02;
    public static final int TYPE_TRANS_EXCEL = 0X03;
    public static final int TYPE_TRANS_WORD = 0X04;
    public static final int TYPE_TRANS_PIC = 0X05;
    public static final int TYPE_TRANS_TXT = 0X06;
    public static final int TYPE_TRANS_AUDIO = 0X07;
    public static final int TYPE_TRANS_VIDEO = 0X08;

}
