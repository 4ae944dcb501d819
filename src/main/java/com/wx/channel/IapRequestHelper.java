package com.wx.channel;

import android.app.Activity;
import android.content.IntentSender;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;
import com.wx.common.tools.LogTools;

/**
 * The IAP client calls that Platform makes: each builds its request, and the task's result or
 * exception goes to the IapApiCallback.
 */
public class IapRequestHelper {
    private static final String TAG = "IapRequestHelper";

    public static void createPurchaseIntent(IapClient iapClient, String productId, String developerPayload,
                                            int priceType, IapApiCallback<PurchaseIntentResult> callback) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(priceType);
        req.setDeveloperPayload(developerPayload);
        forward(iapClient.createPurchaseIntent(req), callback);
    }

    public static void consumeOwnedPurchase(IapClient iapClient, String purchaseToken,
                                            IapApiCallback<ConsumeOwnedPurchaseResult> callback) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        forward(iapClient.consumeOwnedPurchase(req), callback);
    }

    /**
     * One page of owned purchases; a null continuation token asks for the first page.
     */
    public static void obtainOwnedPurchases(IapClient iapClient, int priceType, String continuationToken,
                                            IapApiCallback<OwnedPurchasesResult> callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);
        req.setContinuationToken(continuationToken);
        forward(iapClient.obtainOwnedPurchases(req), callback);
    }

    private static <T> void forward(Task<T> task, IapApiCallback<T> callback) {
        task.addOnSuccessListener(new OnSuccessListener<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onSuccess(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onFail(e);
            }
        });
    }

    /**
     * Starts the HMS screen that resolves the status; its result comes back to the activity under
     * reqCode. A status without a resolution, or one that cannot start, is only logged.
     */
    public static void startResolutionForResult(Activity activity, Status status, int reqCode) {
        if (!status.hasResolution()) {
            LogTools.e(TAG, "status has no resolution");
            return;
        }
        try {
            status.startResolutionForResult(activity, reqCode);
        } catch (IntentSender.SendIntentException e) {
            LogTools.e(TAG, "startResolutionForResult: " + e.getMessage());
        }
    }
}
