/*
 * Classifies URLs and file names by their extension, extracts names and suffixes around the last
 * "/" and ".", and formats percentages and scores as text. Each classifier runs endsWith against
 * one of the suffix arrays. Some of them lowercase the input first and others match only the
 * casings the array lists. Every method is static and stands alone; the methods share only the
 * suffix arrays and the docview prefix. On empty input or on a caught exception, several methods
 * return "", false, 0 or null. isHttpUrl, isTxt, isZip, isNumeric, isMobileNO and isContainChinese
 * dereference their argument with no empty check.
 */
package cn.belmeria.android.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {
    /**
     * 特殊格式的URL
     */
    public static final String PREFIX_DOCVIEW = "http://docview.example/view/url?url=";


    /**
     * 文本支持格式后缀
     */
    public static final String[] FORMAT_TXT       = new String[]{".txt", ".TXT"};
    /**
     * 文本word支持格式后缀
     */
    public static final String[] FORMAT_WORD      = new String[]{".doc", ".docx"};
    /**
     * 文本PPT支持格式后缀
     */
    public static final String[] FORMAT_PPT       = new String[]{".ppt", ".pptx"};
    /**
     * 文本Excel支持格式后缀
     */
    public static final String[] FORMAT_EXCEL     = new String[]{".xls", ".xlsx"};
    /**
     * 文本PDF支持格式后缀
     */
    public static final String[] FORMAT_PDF       = new String[]{".pdf"};
    /**
     * 图像支持格式后缀
     */
    public static final String[] FORMAT_IMAGE     = new String[]{".jpg", ".jpeg", ".png", ".bmp", ".JPG", ".JPEG", ".PNG", ".BMP", ".gif", ".GIF", ".webp", ".plist"};
    /**
     * 压缩支持格式后缀
     */
    public static final String[] FORMAT_ZIP       = new String[]{".zip", ".ZIP"};
    /**
     * 视频支持格式后缀
     */
    public static final String[] FORMAT_VIDEO     = new String[]{".mp4", ".MP4", ".3gp", ".3GP", ".avi", ".mov", ".mpeg", ".wmv", ".mkv", ".asf", ".flv", ".RMVB", ".WebM", ".F4V"};
    /**
     * 音频支持格式后缀
     */
    public static final String[] FORMAT_AUDIO     = new String[]{".mp3", ".amr", ".wav"};
    /**
     * MP3
     */
    public static final String[] FORMAT_MP3 = new String[]{".mp3", ".MP3"};






    /**
     * 判断是否以http://或https://开头
     *
     * @param url
     * @return
     */
    public static boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * 判断是否属于文本文件
     *
     * @param url 文本的URL
     * @return
     * @we.note 当前仅仅只是进行格式判断
     */
    public static boolean isTxt(String url) {
        boolean isTxt = false;
        for (String format : FORMAT_TXT) {
            // The url is not lowercased, so only ".txt" and ".TXT" match and "notes.Txt" returns
            // false.
            if (url.endsWith(format)) {
                isTxt = true;
                break;
            }
        }
        return isTxt;
    }

    /**
     * 判断是否属于压缩文件
     *
     * @param url 压缩文件URL
     * @return
     * @we.note 当前仅仅只是进行格式判断
     */
    public static boolean isZip(String url) {
        boolean isZip = false;
        for (String format : FORMAT_ZIP) {
            // The match is exact-case, like isTxt: ".zip" and ".ZIP" match, ".Zip" does not.
            if (url.endsWith(format)) {
                isZip = true;
                break;
            }
        }
        return isZip;
    }

    /**
     * 校验string中是否全部为数字
     */
    public static boolean isNumeric(String str) {
        // matches() needs the whole string to be digits, and "*" allows zero of them. So ""
        // returns true, while "12a" and "-1" return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 取最后一位
     * @param name
     * @return
     */
    public static String getLastName(String name){
        if(TextUtils.isEmpty(name)){
            // Null or empty input returns this fixed placeholder instead of a character.
            return "无";
        }
        int length = name.length();
        // This takes the last char: "abc" gives "c".
        return name.substring(length-1, length);
    }

    /**
     * 是否是Gif文件
     */
    public static boolean isGif(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Lowercasing first lets ".GIF" and ".Gif" match as well.
        name = name.toLowerCase();
        return name.endsWith(".gif");
    }

    /**
     * 判断当前URl是否为视频
     *
     * @param url
     * @return
     * @we.note 当前仅仅只是进行格式判断
     */
    public static boolean isVideoUrl(String url) {
        boolean isVideoUrl = false;
        // A null or empty url skips the loop and returns false.
        if (!TextUtils.isEmpty(url)) {
            for (String format : FORMAT_VIDEO) {
                // Case-insensitive: ".webm", ".WebM" and ".WEBM" all match.
                if (url.toLowerCase().endsWith(format.toLowerCase())) {
                    isVideoUrl = true;
                    break;
                }
            }
        }
        return isVideoUrl;
    }

    /**
     * 是否是Mp4文件
     */
    public static boolean isMp4(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        name = name.toLowerCase();
        return name.endsWith(".mp4");
    }
    /**
     * 是否是MP3
     */
    public static boolean isMP3(String url) {
        boolean isMp3= false;
        if (!TextUtils.isEmpty(url)) {
            for (String format : FORMAT_MP3) {
                // Only ".mp3" and ".MP3" match, so "song.Mp3" is false here, while isAudio
                // lowercases first and accepts it.
                if (url.endsWith(format)) {
                    isMp3 = true;
                    break;
                }
            }
        }
        return isMp3;
    }

    /**
     * 判断是否为音频
     *
     * @param url
     * @return
     * @we.note 当前仅仅只是进行格式判断
     */
    public static boolean isAudio(String url) {
        boolean isAudio = false;
        if (!TextUtils.isEmpty(url)) {
            // Lowercasing the url only works because every FORMAT_AUDIO entry is lowercase. An
            // entry with uppercase letters added to that array would never match.
            url = url.toLowerCase();
            for (String format : FORMAT_AUDIO) {
                if (url.endsWith(format)) {
                    isAudio = true;
                    break;
                }
            }
        }
        return isAudio;
    }

    /**
     * 判断是否为图片
     *
     * @param url
     * @return
     * @we.note 当前仅仅只是进行格式判断
     */
    public static boolean isPicUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return false;
        }
        boolean isPicUrl = false;
        for (String format : FORMAT_IMAGE) {
            // Nothing is lowercased here. FORMAT_IMAGE lists both casings for most types, but
            // ".webp" and ".plist" only in lowercase, so "a.WEBP" returns false.
            if (url.endsWith(format)) {
                isPicUrl = true;
                break;
            }
        }
        return isPicUrl;
    }

    /**
     * 判断是否为pdf文件
     *
     * @param url
     * @return
     * @we.note 当前仅仅只是进行格式判断
     */
    public static boolean isPDF(String url) {
        boolean isPDF = false;
        if (!TextUtils.isEmpty(url)) {
            // FORMAT_PDF, FORMAT_WORD, FORMAT_PPT and FORMAT_EXCEL hold only lowercase suffixes,
            // so this method and the three after it depend on lowercasing the url first.
            url = url.toLowerCase();
            for (String format : FORMAT_PDF) {
                if (url.endsWith(format)) {
                    isPDF = true;
                    break;
                }
            }
        }
        return isPDF;
    }

    /**
     * 判断是否为word文件
     *
     * @param url
     * @return
     * @we.note 当前仅仅只是进行格式判断
     */
    public static boolean isWord(String url) {
        boolean isWord = false;
        if (!TextUtils.isEmpty(url)) {
            url = url.toLowerCase();
            for (String format : FORMAT_WORD) {
                if (url.endsWith(format)) {
                    isWord = true;
                    break;
                }
            }
        }
        return isWord;
    }

    /**
     * 判断是否为PPT文件
     *
     * @param url
     * @return
     * @we.note 当前仅仅只是进行格式判断
     */
    public static boolean isPPT(String url) {
        boolean isPPT = false;
        if (!TextUtils.isEmpty(url)) {
            url = url.toLowerCase();
            for (String format : FORMAT_PPT) {
                if (url.endsWith(format)) {
                    isPPT = true;
                    break;
                }
            }
        }
        return isPPT;
    }

    /**
     * 判断是否为Excel文件
     *
     * @param url
     * @return
     * @we.note 当前仅仅只是进行格式判断
     */
    public static boolean isExcel(String url) {
        boolean isExcel = false;
        if (!TextUtils.isEmpty(url)) {
            url = url.toLowerCase();
            for (String format : FORMAT_EXCEL) {
                if (url.endsWith(format)) {
                    isExcel = true;
                    break;
                }
            }
        }
        return isExcel;
    }

    /**
     * 判断当前的URL是否为Office文档
     *
     * @param url
     * @return
     */
    public static boolean isPWFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The empty case has already returned, so this branch turns only on the prefix. A URL
        // starting with PREFIX_DOCVIEW returns false even if it ends in ".pdf". The prefix test is
        // case-sensitive because it runs before lowercasing.
        if (!TextUtils.isEmpty(url) && !url.startsWith(PREFIX_DOCVIEW)) {
            // This local list is separate from the FORMAT_* arrays, so adding a suffix there does
            // not change this method.
            String[] filters = new String[]{".doc", ".docx", ".ppt", ".pptx", ".xls", ".xlsx", ".pdf", ".txt"};
            boolean isPWfile = false;
            url = url.toLowerCase();
            for (String format : filters) {
                if (url.endsWith(format)) {
                    isPWfile = true;
                    break;
                }
            }
            return isPWfile;
        }
        return false;
    }

    /**
     * 获取文件后缀
     *
     * @param url
     * @return
     */
    public static String getSuffix(String url) {
        if (TextUtils.isEmpty(url) || url.lastIndexOf(".") == -1) {
            return "";
        }
        String suffix = "";
        try {
            suffix = url.substring(url.lastIndexOf("."));
        } catch (Exception e) {
            suffix = "";
        }
        return suffix;
    }

    /**
     * 获取文件名
     *
     * @param url
     * @return
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = "";
        // The name is the text between the last "/" and the last ".": "dir/a.b.txt" gives "a.b".
        int suffixStart = url.lastIndexOf(".");
        if (suffixStart == -1) {
            // With no dot the name runs to the end, so "dir/readme" gives "readme".
            suffixStart = url.length();
        }
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1, suffixStart);
        } catch (Exception e) {
            fileName = "";
        }
        return fileName;
    }

    /**
     * 获取文件名和文件后缀
     *
     * @param url
     * @return
     */
    public static String getFileNameAndSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = "";

        try {
            // With no slash, lastIndexOf returns -1 and the start becomes 0, so the whole string
            // comes back.
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
            fileName = "";
        }
        return fileName;
    }


    /**
     * 简单判断是否是手机号码（检验位数）
     *
     * @param phone
     * @return
     */
    public static boolean isMobileNO(String phone) {
        // Only the length is checked: any 11-character string, digits or not, returns true.
        return phone.length() == 11;
    }


    /**
     * 从value布局中查询字符串
     *
     * @param context
     * @param stringID
     * @return
     */
    public static String getStringFromValueXml(Context context, int stringID) {
        try {
            // Resources.getString throws Resources.NotFoundException for an unknown id, and the
            // catch maps that to "".
            return context.getResources().getString(stringID);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 从value布局中查询字符串组
     *
     * @param context
     * @param stringArrayID
     * @return
     */
    public static String[] getStringArrayFromValueXml(Context context, int stringArrayID) {
        try {
            return context.getResources().getStringArray(stringArrayID);
        } catch (Exception e) {
        }
        // On failure this returns null, not an empty value, so callers must null-check the array.
        return null;
    }


    /**
     * 获取百分比
     *
     * @param percent 取值范围[0,1]
     * @return
     */
    public static String getPercentStr(float percent) {
        // The int cast truncates, so 0.999f gives 99.9 and then "99%". Values outside [0,1] are
        // not clamped.
        return (int) (percent * 100) + "%";
    }

    /**
     * The float is widened to a double, scaled by 100 and rounded half-up to one decimal, so
     * 0.1234f gives "12.3%". NaN or infinity makes the BigDecimal constructor throw, which returns
     * "0%".
     */
    public static String getPercentOneStr(float percent) {
        BigDecimal bigDecimal;
        try {
            bigDecimal = new BigDecimal(percent * 100).setScale(1, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            return "0%";
        }
        return bigDecimal + "%";

    }

    /**
     * 判断账号类型：手机号返回0，身份证号返回1，其他返回-1
     *
     * @param phone
     * @return
     */
    public static int checkAccount(String phone) {

        // Only the length decides the type: 11 gives 0, 15 or 18 gives 1, and any other length
        // gives -1. The characters themselves are never checked.
        if (TextUtils.isEmpty(phone)) {
            return -1;
        } else if (phone.length() == 11) {
            return 0;
        } else if (phone.length() == 18 || phone.length() == 15) {
            return 1;
        } else {
            return -1;
        }

    }

    /**
     * 是否包含中文
     *
     * @param str
     * @return
     */
    public static boolean isContainChinese(String str) {
        // The range is the basic CJK Unified Ideographs block, and find() succeeds on the first
        // one. Chinese punctuation alone does not count, and str must be non-null.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 含中文的文件名转成时间戳格式
     *
     * @param fileName 中文转成时间戳格式
     * @return 汉字转化字符
     */
    public static String getChineseToLetter(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        // The dot position is found before the CJK test and is used only when the name is
        // replaced.
        int suffixStart = fileName.lastIndexOf(".");
        if (suffixStart == -1) {
            suffixStart = fileName.length();
        }
        if (isContainChinese(fileName)) {
            // Only names with a CJK character are renamed to the current millis plus the text from
            // the last dot, so "课件.pdf" becomes "<millis>.pdf". With no dot nothing is appended,
            // so "课件" becomes "<millis>".
            fileName = System.currentTimeMillis() + fileName.substring(suffixStart);
        }
        return fileName;
    }

    /**
     * 获取分数 整数
     * @param score
     * @return
     */
    public static int getScoreInt(String score) {
        float scoreNum ;
        try {
            // Unparsable text, and null (Float.parseFloat throws NullPointerException), both reach
            // the catch and return 0.
            scoreNum = Float.parseFloat(score);
        } catch (Exception e) {
            return 0;
        }
        // The test is true only when scoreNum*10 is a multiple of 10, that is, a whole score.
        // Otherwise a positive score is rounded up: "3.0" gives 3, "3.5" and "3.01" give 4. A
        // negative one moves toward zero plus one: -2.5 gives -1.
        if ( (scoreNum * 10)%10 == 0) {
            return (int) scoreNum;
        }
        return (int) scoreNum + 1;
    }


    public static String getScoreShow(float score){
        // A whole score prints without a decimal (3.0f gives "3"). Anything else uses Float's own
        // text, so 3.25f gives "3.25".
        if ( (score * 10)%10 == 0) {
            return (int) score + "";
        }
        return  score + "";
    }

    public static int getScoreInt(float score) {
        // This applies the same whole-or-round-up rule as the String overload, without parsing:
        // 4.2f gives 5.
        if ( (score * 10)%10 == 0) {
            return (int) score;
        }
        return (int) score + 1;
    }

    //获取1位小数
    public static String getNumOneFloat(float num) {
        float score =num;
        // A whole value prints as an integer, so 4.0f gives "4".
        if ((score * 10) % 10 == 0) {
            return (int) score+"";
        }
        // DecimalFormat rounds half-even and uses the default locale's separator, so 3.25f gives
        // "3.2", or "3,2" in a locale that uses a comma.
        DecimalFormat format = new DecimalFormat("#0.0");
        String str;
        try {
            str = format.format(num);
        } catch (Exception e) {
            return "0";
        }
        return str;
    }

    //获取视频地址，当前直接返回原地址
    public static String getPcdnVideoUrl(String videoUrl){
        // The argument comes back as it is, so null in gives null out.
        return videoUrl;
    }


}
