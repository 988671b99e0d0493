package com.pelretra.dabai.devices.nblock.model;

import com.pelretra.dabai.bean.result.DeviceResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A device page that wants the refreshed device list (grouped, or the tenant's flat list).
 */
public interface DeviceList2ActivityListener {
    void OnListener(LinkedHashMap<String, ArrayList<DeviceResult>> data);

    void OnTenantListener(ArrayList<DeviceResult> data);
}
