/*
 * Maps an integer ethnic-group code to its name through one switch, and returns an empty string
 * for any code it does not know. It holds no state, so the static method can be called from any
 * thread or context.
 */
package com.pelretra.dabai.utils;

/**
 * 1-56表示民族信息的对应民族
 */
public class EthnicUtils {


    /**
     * 获取属性对应值
     */
    public static String getEthnicName(int code) {
        // The result starts empty, so any code without a case returns "" rather than null.
        // Examples are 0, 57 to 96, 99 and any negative number. Callers should test the result for
        // empty, not for null.
        String intValue = "";
        // The order of the cases does not change the result. The switch jumps straight to the
        // matching label, and every case ends with break, so one name never falls through into the
        // next.
        switch (code) {
            // Codes 97 and 98 lie outside the 1–56 range named in the class comment. They add
            // entries for other groups and for Chinese nationals of foreign origin, and they are
            // listed before the numbered range.
            case 97:
                intValue = "其他";
                break;
            case 98:
                intValue = "外国血统中国籍人士";
                break;
            // getEthnicName(1) jumps here and returns this name. Each name in the table is the
            // bare group name with no trailing suffix character, so any caller that needs a longer
            // form must build it itself.
            case 1:
                intValue = "汉";
                break;
            case 2:
                intValue = "蒙古";
                break;
            case 3:
                intValue = "回";
                break;
            case 4:
                intValue = "藏";
                break;
            case 5:
                intValue = "维吾尔";
                break;
            case 6:
                intValue = "苗";
                break;
            case 7:
                intValue = "彝";
                break;
            case 8:
                intValue = "壮";
                break;
            case 9:
                intValue = "布依";
                break;
            case 10:
                intValue = "朝鲜";
                break;
            case 11:
                intValue = "满";
                break;
            case 12:
                intValue = "侗";
                break;
            case 13:
                intValue = "瑶";
                break;
            case 14:
                intValue = "白";
                break;
            case 15:
                intValue = "土家";
                break;
            case 16:
                intValue = "哈尼";
                break;
            case 17:
                intValue = "哈萨克";
                break;
            case 18:
                intValue = "傣";
                break;
            case 19:
                intValue = "黎";
                break;
            case 20:
                intValue = "傈僳";
                break;
            case 21:
                intValue = "佤";
                break;
            case 22:
                intValue = "畲";
                break;
            case 23:
                intValue = "高山";
                break;
            case 24:
                intValue = "拉祜";
                break;
            case 25:
                intValue = "水";
                break;
            case 26:
                intValue = "东乡";
                break;
            case 27:
                intValue = "纳西";
                break;
            case 28:
                intValue = "景颇";
                break;
            case 29:
                intValue = "柯尔克孜";
                break;
            case 30:
                intValue = "土";
                break;
            case 31:
                intValue = "达斡尔";
                break;
            case 32:
                intValue = "仫佬";
                break;
            case 33:
                intValue = "羌";
                break;
            case 34:
                intValue = "布朗";
                break;
            case 35:
                intValue = "撒拉";
                break;
            case 36:
                intValue = "毛南";
                break;
            case 37:
                intValue = "仡佬";
                break;
            case 38:
                intValue = "锡伯";
                break;
            case 39:
                intValue = "阿昌";
                break;
            case 40:
                intValue = "普米";
                break;
            case 41:
                intValue = "塔吉克";
                break;
            case 42:
                intValue = "怒";
                break;
            case 43:
                intValue = "乌孜别克";
                break;
            case 44:
                intValue = "俄罗斯";
                break;
            case 45:
                intValue = "鄂温克";
                break;
            case 46:
                intValue = "德昂";
                break;
            case 47:
                intValue = "保安";
                break;
            case 48:
                intValue = "裕固";
                break;
            case 49:
                intValue = "京";
                break;
            case 50:
                intValue = "塔塔尔";
                break;
            case 51:
                intValue = "独龙";
                break;
            case 52:
                intValue = "鄂伦春";
                break;
            case 53:
                intValue = "赫哲";
                break;
            case 54:
                intValue = "门巴";
                break;
            case 55:
                intValue = "珞巴";
                break;
            // 56 is the highest code in the continuous range. A call with 57 matches no label,
            // leaves intValue empty and returns "".
            case 56:
                intValue = "基诺";
                break;
        }
        // For every int input, the method returns either one of the string constants above or the
        // empty string.
        return intValue;
    }
}
