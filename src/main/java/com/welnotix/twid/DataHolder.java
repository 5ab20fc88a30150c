/*
 * Lazily created singleton holding one shared string. getInstance makes the object on its first
 * call and returns that same object until the public static instance field is reassigned.
 */
package com.welnotix.twid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataHolder {

    private static final Logger LOGGER = LoggerFactory.getLogger(DataHolder.class);
    public static DataHolder instance;
    public String sharedData;

    public static DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }
        return instance;
    }

    public String getSharedData() {
        return sharedData;
    }

    public void setSharedData(String sharedData) {
        this.sharedData = sharedData;
    }
}
