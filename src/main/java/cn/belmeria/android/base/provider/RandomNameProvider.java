/*
 * Builds a name from one randomly chosen SURNAMES character followed by one or two GIVEN
 * characters, each picked uniformly with one shared Random. Names can repeat across calls, and a
 * two-character given name can repeat the same character.
 */
package cn.belmeria.android.base.provider;

import java.util.Random;

/**
 * Random Chinese personal names for sample data: a common surname and one or two given-name
 * characters.
 */
public class RandomNameProvider {

    private static final String SURNAMES = "王李张刘陈杨黄赵吴周徐孙马朱胡郭何林高罗郑梁谢宋唐许韩冯邓曹彭曾肖田董潘袁蔡蒋余于杜叶程魏苏吕丁任卢姚沈钟姜崔谭陆范汪廖石金贾夏韦傅方白邹孟熊秦邱江尹薛闫段雷侯龙史陶黎贺顾毛郝龚邵万钱严覃武戴莫孔向汤";
    private static final String GIVEN = "子梓浩宇轩然一诗涵欣怡雨嘉思睿博文俊杰晨阳明辰泽昊天佳琪梦瑶心悦若曦可馨雅静安语桐家乐志远鑫磊晓婷芳敏丽娜强军伟华建国秀英";
    private static final Random RANDOM = new Random();

    public static String getName() {
        StringBuilder name = new StringBuilder();
        name.append(SURNAMES.charAt(RANDOM.nextInt(SURNAMES.length())));
        // nextInt(2) returns 0 or 1, so givenLength is 1 or 2 and the whole name is 2 or 3
        // characters long.
        int givenLength = 1 + RANDOM.nextInt(2);
        for (int i = 0; i < givenLength; i++) {
            name.append(GIVEN.charAt(RANDOM.nextInt(GIVEN.length())));
        }
        return name.toString();
    }
}
