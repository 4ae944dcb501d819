package com.wx.platform.model;

/**
 * Stand-in for the SDK platform's order of one product; the price is in fen.
 */
public class WXPayInfo {
    private final String orderId;
    private final String productId;
    private final String productName;
    private final int price;

    public WXPayInfo(String orderId, String productId, String productName, int price) {
        this.orderId = orderId;
        this.productId = productId;
        this.productName = productName;
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }
}
