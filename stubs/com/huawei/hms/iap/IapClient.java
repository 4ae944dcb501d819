package com.huawei.hms.iap;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the HMS in-app purchase client and its purchase screen, which answers with the
 * intent that started it. Unpaid by default: the screen cancels and nothing is owned. Only a
 * test's own call sets purchaseState, and then the screen pays and the purchase stays owned until
 * it is consumed.
 */
public class IapClient {
    public static final String ACTION_PURCHASE = "com.huawei.hms.stub.PURCHASE";
    public static final int ORDER_STATE_CANCEL = 60000;
    public static final int ORDER_HWID_NOT_LOGIN = 60050;
    public static final int ORDER_PRODUCT_NOT_OWNED = 60052;
    private static final int PAGE_SIZE = 2;

    /** purchaseState that a paid purchase gets (0: purchased); -1, the default, is unpaid. */
    public static int purchaseState = -1;
    /**
     * Status codes that the next isEnvReady, createPurchaseIntent and purchase screen answer with,
     * 0 for none; each is used once. A screen code does not stop a paid purchase from being owned.
     */
    public static int nextEnvReadyFailure;
    public static int nextPurchaseIntentFailure;
    public static int nextScreenReturnCode;
    /** Purchase data of the owned purchases, oldest first. */
    public static final List<String> owned = new ArrayList<>();

    public Task<IsEnvReadyResult> isEnvReady() {
        int code = nextEnvReadyFailure;
        nextEnvReadyFailure = 0;
        return code != 0 ? Task.<IsEnvReadyResult>failure(failure(code)) : Task.success(new IsEnvReadyResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        int code = nextPurchaseIntentFailure;
        nextPurchaseIntentFailure = 0;
        if (code != 0) {
            return Task.failure(failure(code));
        }
        Intent screen = new Intent(ACTION_PURCHASE)
                .putExtra("productId", req.getProductId())
                .putExtra("priceType", req.getPriceType())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.success(new PurchaseIntentResult(new Status(0, screen)));
    }

    /**
     * The purchase screen's result. A paid purchase is built from the request the screen was
     * started with and becomes owned.
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        int code = nextScreenReturnCode;
        nextScreenReturnCode = 0;
        if (purchaseState < 0) {
            return new PurchaseResultInfo(code != 0 ? code : ORDER_STATE_CANCEL, null, null);
        }
        String purchase;
        try {
            purchase = new JSONObject()
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("productId", data.getStringExtra("productId"))
                    .put("kind", data.getIntExtra("priceType", 0))
                    .put("developerPayload", data.getStringExtra("developerPayload"))
                    .put("purchaseState", purchaseState)
                    .put("purchaseTime", System.currentTimeMillis())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        owned.add(purchase);
        return new PurchaseResultInfo(code, purchase, sign(purchase));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (Iterator<String> it = owned.iterator(); it.hasNext(); ) {
            try {
                if (new InAppPurchaseData(it.next()).getPurchaseToken().equals(req.getPurchaseToken())) {
                    it.remove();
                    return Task.success(new ConsumeOwnedPurchaseResult());
                }
            } catch (JSONException e) {
                return Task.failure(e);
            }
        }
        return Task.failure(failure(ORDER_PRODUCT_NOT_OWNED));
    }

    /**
     * One page of the owned purchases of the asked price type; the continuation token is the
     * index the next page starts at.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> ofType = new ArrayList<>();
        for (String purchase : owned) {
            try {
                if (new JSONObject(purchase).optInt("kind") == req.getPriceType()) {
                    ofType.add(purchase);
                }
            } catch (JSONException e) {
                return Task.failure(e);
            }
        }
        int from = TextUtils.isEmpty(req.getContinuationToken()) ? 0 : Integer.parseInt(req.getContinuationToken());
        int to = Math.min(ofType.size(), from + PAGE_SIZE);
        List<String> data = new ArrayList<>(ofType.subList(from, to));
        List<String> signatures = new ArrayList<>();
        for (String purchase : data) {
            signatures.add(sign(purchase));
        }
        return Task.success(new OwnedPurchasesResult(data, signatures, to < ofType.size() ? String.valueOf(to) : null));
    }

    /** 60050 (not signed in) comes with the sign-in screen as its resolution. */
    private static IapApiException failure(int code) {
        Intent resolution = code == ORDER_HWID_NOT_LOGIN ? new Intent(HuaweiIdAuthService.ACTION_SIGN_IN) : null;
        return new IapApiException(new Status(code, resolution));
    }

    private static String sign(String purchase) {
        return Integer.toHexString(purchase.hashCode());
    }
}
