package com.evsara.mdt.test.responses;

import java.util.Date;

/**
 * One answer of a test item: its group, item and item type ids, and when it was given.
 */
public abstract class Response {

    private int groupId;
    private int itemId;
    private int itemType;
    private Date startDate;
    private Date endDate;

    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public int getItemId() { return itemId; }
    public void setItemId(int itemId) { this.itemId = itemId; }
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public Date getStartDate() { return startDate; }
    public void setStartDate(Date startDate) { this.startDate = startDate; }
    public Date getEndDate() { return endDate; }
    public void setEndDate(Date endDate) { this.endDate = endDate; }
}
