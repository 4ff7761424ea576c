package com.telnoria.common.calib;

public class GreportScalingBean {

    private Double cimax;
    private Double cimin;
    private Double cliphigh;
    private Double cliplow;
    private Integer facet;
    private String grptparam;
    private Integer grptscaling;
    private Integer hfacet;
    private Integer maxrevision;
    private Double offset;
    private Double scale;
    private Integer swrevision;

    public Double getCimax() {
        return cimax;
    }

    public void setCimax(Double cimax) {
        this.cimax = cimax;
    }

    public Double getCimin() {
        return cimin;
    }

    public void setCimin(Double cimin) {
        this.cimin = cimin;
    }

    public Double getCliphigh() {
        return cliphigh;
    }

    public void setCliphigh(Double cliphigh) {
        this.cliphigh = cliphigh;
    }

    public Double getCliplow() {
        return cliplow;
    }

    public void setCliplow(Double cliplow) {
        this.cliplow = cliplow;
    }

    public Integer getFacet() {
        return facet;
    }

    public void setFacet(Integer facet) {
        this.facet = facet;
    }

    public String getGrptparam() {
        return grptparam;
    }

    public void setGrptparam(String grptparam) {
        this.grptparam = grptparam;
    }

    public Integer getGrptscaling() {
        return grptscaling;
    }

    public void setGrptscaling(Integer grptscaling) {
        this.grptscaling = grptscaling;
    }

    public Integer getHfacet() {
        return hfacet;
    }

    public void setHfacet(Integer hfacet) {
        this.hfacet = hfacet;
    }

    public Integer getMaxrevision() {
        return maxrevision;
    }

    public void setMaxrevision(Integer maxrevision) {
        this.maxrevision = maxrevision;
    }

    public Double getOffset() {
        return offset;
    }

    public void setOffset(Double offset) {
        this.offset = offset;
    }

    public Double getScale() {
        return scale;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }

    public Integer getSwrevision() {
        return swrevision;
    }

    public void setSwrevision(Integer swrevision) {
        this.swrevision = swrevision;
    }
}
