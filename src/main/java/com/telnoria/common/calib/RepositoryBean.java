package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;
import com.telnoria.common.master.BillingBean;
import com.telnoria.common.master.LanguageBean;
import com.telnoria.common.master.TelnumSetBean;

import java.sql.Timestamp;

public class RepositoryBean extends BaseBean {

    private Integer batch;
    private String batchkey;
    private Integer count;
    private String notes;
    private Timestamp printed;
    private String type;
    private Timestamp validEnd;
    private Timestamp validStart;
    private final BillingBean billingBean = new BillingBean();
    private final LanguageBean l1Bean = new LanguageBean();
    private final ReadingBean readingBean = new ReadingBean();
    private final TelnumSetBean telnumSetBean = new TelnumSetBean();
    private final TestPaperBean testpaperBean = new TestPaperBean();
    private final VariantBean variantBean = new VariantBean();

    public Integer getBatch() {
        return batch;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public String getBatchkey() {
        return batchkey;
    }

    public void setBatchkey(String batchkey) {
        this.batchkey = batchkey;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Timestamp getPrinted() {
        return printed;
    }

    public void setPrinted(Timestamp printed) {
        this.printed = printed;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Timestamp getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(Timestamp validEnd) {
        this.validEnd = validEnd;
    }

    public Timestamp getValidStart() {
        return validStart;
    }

    public void setValidStart(Timestamp validStart) {
        this.validStart = validStart;
    }

    public BillingBean getBillingBean() {
        return billingBean;
    }

    public LanguageBean getL1Bean() {
        return l1Bean;
    }

    public ReadingBean getReadingBean() {
        return readingBean;
    }

    public TelnumSetBean getTelnumSetBean() {
        return telnumSetBean;
    }

    public TestPaperBean getTestpaperBean() {
        return testpaperBean;
    }

    public VariantBean getVariantBean() {
        return variantBean;
    }

    /**
     * The batch of this repository, with the batch columns the repository holds.
     */
    public BatchBean generateBatchBean() {
        BatchBean bb = new BatchBean();
        bb.setPrimaryKey(batch);
        bb.setBatchkey(batchkey);
        bb.setNotes(notes);
        bb.setPrinted(printed);
        bb.setBilling(billingBean.getPrimaryKeyInteger());
        bb.setTestpaper(testpaperBean.getPrimaryKeyInteger());
        bb.setVariant(variantBean.getPrimaryKeyInteger());
        bb.setTelnumset(telnumSetBean.getPrimaryKeyInteger());
        return bb;
    }
}
