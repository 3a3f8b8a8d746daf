// Stand-in for the freight-location SDK's send listener (the SDK is not served here).
package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

public interface OnSendResultListener {
    void onSuccess(List<ShippingNoteInfo> result);

    void onFailure(String code, String msg, List<ShippingNoteInfo> result);
}
