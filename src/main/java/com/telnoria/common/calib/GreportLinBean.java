package com.telnoria.common.calib;

public class GreportLinBean {

    private Double covariance;
    private Integer grptlin;
    private String grptparam;
    private Integer maxrevision;
    private Integer nmparam;
    private Double offset;
    private Double scale;
    private Integer smparam;
    private Integer swrevision;
    private Double variance;
    private Integer vmparam;

    public Double getCovariance() {
        return covariance;
    }

    public void setCovariance(Double covariance) {
        this.covariance = covariance;
    }

    public Integer getGrptlin() {
        return grptlin;
    }

    public void setGrptlin(Integer grptlin) {
        this.grptlin = grptlin;
    }

    public String getGrptparam() {
        return grptparam;
    }

    public void setGrptparam(String grptparam) {
        this.grptparam = grptparam;
    }

    public Integer getMaxrevision() {
        return maxrevision;
    }

    public void setMaxrevision(Integer maxrevision) {
        this.maxrevision = maxrevision;
    }

    public Integer getNmparam() {
        return nmparam;
    }

    public void setNmparam(Integer nmparam) {
        this.nmparam = nmparam;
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

    public Integer getSmparam() {
        return smparam;
    }

    public void setSmparam(Integer smparam) {
        this.smparam = smparam;
    }

    public Integer getSwrevision() {
        return swrevision;
    }

    public void setSwrevision(Integer swrevision) {
        this.swrevision = swrevision;
    }

    public Double getVariance() {
        return variance;
    }

    public void setVariance(Double variance) {
        this.variance = variance;
    }

    public Integer getVmparam() {
        return vmparam;
    }

    public void setVmparam(Integer vmparam) {
        this.vmparam = vmparam;
    }
}
