/*
 * Two static helpers with no state: a unit word for a product type and a dp-to-pixel conversion.
 */
package com.mirilin.read3.util;

import android.content.Context;

/**
 * 充值相关工具类
 */
public class RechangeUtil {

    /**
     * 商品类型对应的时长单位（商品值后面显示，如 "30天"）："1" 天，"2" 个月，"3" 年，其它为空
     */
    public static String setProductType(String productType) {
        if ("1".equals(productType)) {
            return "天";
        } else if ("2".equals(productType)) {
            return "个月";
        } else if ("3".equals(productType)) {
            return "年";
        }
        return "";
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which casts to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
