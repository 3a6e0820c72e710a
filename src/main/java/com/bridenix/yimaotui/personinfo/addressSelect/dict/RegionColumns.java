/*
 * Names the table and columns of the region dictionary, in which each row points to its parent
 * through pId.
 */
package com.bridenix.yimaotui.personinfo.addressSelect.dict;

/**
 * 行政区域设置
 */
public class RegionColumns {
    public static final String TABLE_REGION = "regionTable";
    /**
     * Not read by AddressDictManager, which spells the other column names as literals instead of
     * using these constants.
     */
    public static final String COLUMN_REC_NO = "RecNo";
    /**
     * 上级节点
     */
    public static final String COLUMN_P_ID = "pId";
    /**
     * 行政区域名称
     */
    public static final String COLUMN_NAME = "name";
    /**
     * 级别
     */
    public static final String COLUMN_GRADE = "grade";
    /**
     * 最小节点
     */
    public static final String COLUMN_IS_MIN = "isMin";
    public static final String COLUMN_SR_ID = "srId";
}
