package com.telnoria.common.calib;

import com.telnoria.common.database.BaseBean;

import java.util.List;

/**
 * The layers of one neural net response, as read from omi.get_neuralnet_response_layers.
 */
public class NeuralNetResponseBean {

    private final Integer nnet;
    private final Integer layer;
    private final Integer node;
    private List<?> layers;

    public NeuralNetResponseBean(Integer nnet, Integer layer, Integer node) {
        this.nnet = nnet;
        this.layer = layer;
        this.node = node;
    }

    public Integer getNnet() {
        return nnet;
    }

    public Integer getLayer() {
        return layer;
    }

    public Integer getNode() {
        return node;
    }

    public List<?> getLayers() {
        return layers;
    }

    public void setLayers(List<?> layers) {
        this.layers = layers;
    }

    public static class NnetLayer extends BaseBean {

        private Integer layer;
        private String nodeType;
        private List<?> nodes;

        public Integer getLayer() {
            return layer;
        }

        public void setLayer(Integer layer) {
            this.layer = layer;
        }

        public String getNodeType() {
            return nodeType;
        }

        public void setNodeType(String nodeType) {
            this.nodeType = nodeType;
        }

        public List<?> getNodes() {
            return nodes;
        }

        public void setNodes(List<?> nodes) {
            this.nodes = nodes;
        }
    }

    public static class NnetNode {

        private Integer nodeNum;
        private Double bias;
        private List<?> thickWeights;
        private List<?> thinWeights;

        public Integer getNodeNum() {
            return nodeNum;
        }

        public void setNodeNum(Integer nodeNum) {
            this.nodeNum = nodeNum;
        }

        public Double getBias() {
            return bias;
        }

        public void setBias(Double bias) {
            this.bias = bias;
        }

        public List<?> getThickWeights() {
            return thickWeights;
        }

        public void setThickWeights(List<?> thickWeights) {
            this.thickWeights = thickWeights;
        }

        public List<?> getThinWeights() {
            return thinWeights;
        }

        public void setThinWeights(List<?> thinWeights) {
            this.thinWeights = thinWeights;
        }
    }

    public static class NnetThickWeight {

        private String mparam;
        private Double value;
        private Double weight;
        private Double vw;

        public String getMparam() {
            return mparam;
        }

        public void setMparam(String mparam) {
            this.mparam = mparam;
        }

        public Double getValue() {
            return value;
        }

        public void setValue(Double value) {
            this.value = value;
        }

        public Double getWeight() {
            return weight;
        }

        public void setWeight(Double weight) {
            this.weight = weight;
        }

        public Double getVw() {
            return vw;
        }

        public void setVw(Double vw) {
            this.vw = vw;
        }
    }

    public static class NnetThinWeight {

        private Integer innode;
        private Double weight;

        public Integer getInnode() {
            return innode;
        }

        public void setInnode(Integer innode) {
            this.innode = innode;
        }

        public Double getWeight() {
            return weight;
        }

        public void setWeight(Double weight) {
            this.weight = weight;
        }
    }
}
