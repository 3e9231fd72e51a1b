/*
 * Holds the url of one parking-lot picture.
 */
package com.lanlatro.epark.aq.model;

/**
 * 停车场图片
 */
public class ParkImagModel {

    private String file_url;

    public String getFile_url() {
        return file_url;
    }
}
