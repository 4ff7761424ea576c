package com.evsara.mdt.vrm.dto;

/**
 * Values the VRM service takes by name.
 */
public class Enums {

    public enum Modality {
        VersantMobile
    }

    public enum MediaFormat {
        Jpg,
        Png
    }

    public enum FrameType {
        Monitoring
    }

    public enum MediaType {
        Picture
    }
}
