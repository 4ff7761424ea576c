package com.telnoria.common.ecommerce;

import com.telnoria.common.database.BaseBean;

public class ProductRepository extends BaseBean {

    private String enabled;
    private String locationName;
    private Integer product;
    private Integer repository;
    private String repositoryNotes;
    private Integer telnumset;
    private String telnumsetDescr;

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Integer getProduct() {
        return product;
    }

    public void setProduct(Integer product) {
        this.product = product;
    }

    public Integer getRepository() {
        return repository;
    }

    public void setRepository(Integer repository) {
        this.repository = repository;
    }

    public String getRepositoryNotes() {
        return repositoryNotes;
    }

    public void setRepositoryNotes(String repositoryNotes) {
        this.repositoryNotes = repositoryNotes;
    }

    public Integer getTelnumset() {
        return telnumset;
    }

    public void setTelnumset(Integer telnumset) {
        this.telnumset = telnumset;
    }

    public String getTelnumsetDescr() {
        return telnumsetDescr;
    }

    public void setTelnumsetDescr(String telnumsetDescr) {
        this.telnumsetDescr = telnumsetDescr;
    }

    public ProductRepository() {
    }

    public ProductRepository(Integer productrepository, Integer product, Integer repository, String locname) {
        setPrimaryKey(productrepository);
        this.product = product;
        this.repository = repository;
        this.locationName = locname;
    }
}
