package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

/**
 * One row of calib.vbitemlimits: a limit on the items of one type in a variant block.
 */
public class ItemLimitBean extends BaseBean {

    private final String itemType;
    private final Integer variantBlock;
    private final String limitType;
    private final Integer value;

    public ItemLimitBean(Integer vbitemlimit, String itemType, Integer variantBlock, String limitType, Integer value) {
        setPrimaryKey(vbitemlimit);
        this.itemType = itemType;
        this.variantBlock = variantBlock;
        this.limitType = limitType;
        this.value = value;
    }

    public String getItemType() {
        return itemType;
    }

    public Integer getVariantBlock() {
        return variantBlock;
    }

    public String getLimitType() {
        return limitType;
    }

    public Integer getValue() {
        return value;
    }
}
