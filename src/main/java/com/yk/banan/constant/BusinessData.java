/*
 * Static lookup tables for area and price filters: a street list headed by a whole-district entry,
 * and two price tables in which each label array lines up, index for index, with a PriceRange
 * array of the same length.
 */
package com.yk.banan.constant;

public final class BusinessData {

    public static final String EXTRA_COLUMN_ID = "EXTRA_COLUMN_ID";
    public static final String EXTRA_COLUMN_TYPE = "EXTRA_COLUMN_TYPE";

    public static final String ALL_STREETS = "全区";
    /**
     * Index 0 is ALL_STREETS, so selection index 0 stands for the whole district rather than one
     * street.
     */
    public static final String[] BANAN_STREETS = new String[]{ALL_STREETS, "鱼洞街道", "花溪街道", "龙洲湾街道",
            "李家沱街道", "南泉街道", "一品街道", "南彭街道", "惠民街道", "麻柳嘴镇", "天星寺镇", "双河口镇",
            "界石镇", "安澜镇", "跳石镇", "木洞镇", "丰盛镇", "二圣镇", "东泉镇", "姜家镇", "接龙镇", "石滩镇", "石龙镇"};


    public static final String UNLIMITED = "不限";
    public static final String[] PRICE_RANGE_LARGE_STRING = new String[]{UNLIMITED, "30万以下", "30-50万", "50-80万",
            "80-100万", "100-150万", "150-200万", "200-300万", "300万以上"};
    public static final String[] PRICE_RANGE_SMALL_STRING = new String[]{UNLIMITED, "100元以下", "100-500元", "500-1000元",
            "1000-2000元", "2000-3000元", "3000-5000元", "5000元以上"};
    /**
     * Same order as PRICE_RANGE_LARGE_STRING, with 9 entries each; -1 sits where the label has no
     * bound, e.g. index 8 "300万以上" is (300, -1).
     */
    public static final PriceRange[] PRICE_RANGE_LARGE = new PriceRange[]
            {new PriceRange(-1, -1), new PriceRange(0, 30), new PriceRange(30, 50), new PriceRange(50, 80),
                    new PriceRange(80, 100), new PriceRange(100, 150), new PriceRange(150, 200), new PriceRange(200, 300),
                    new PriceRange(300, -1)};
    /**
     * Lines up index for index with the 8 small labels; index 0 is (-1, -1) for UNLIMITED.
     */
    public static final PriceRange[] PRICE_RANGE_SMALL = new PriceRange[]
            {new PriceRange(-1, -1), new PriceRange(0, 100), new PriceRange(100, 500), new PriceRange(500, 1000),
                    new PriceRange(1000, 2000), new PriceRange(2000, 3000), new PriceRange(3000, 5000),
                    new PriceRange(5000, -1)};

    public static final int TYPE_LARGE = 1;
    public static final int TYPE_SMALL = 2;


}
