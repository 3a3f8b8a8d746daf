// Stand-in for the freight-location SDK's result listener (the SDK is not served here).
package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

public interface OnResultListener {
    void onSuccess(List<ShippingNoteInfo> result);

    void onFailure(String code, String msg);
}
