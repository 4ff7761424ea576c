package com.evsara.mdt.vrm.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * GetModalities API response class
 */
public class GetModalitiesResponse {

    @SerializedName("modalities")
    List<Enums.Modality> modalities;

    public List<Enums.Modality> getModalities() {
        return modalities;
    }
}
