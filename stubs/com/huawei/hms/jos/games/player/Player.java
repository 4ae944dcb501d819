package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Stand-in for the HMS game player of a signed-in account, its signs made from the account and
 * the time the player was fetched.
 */
public class Player {
    private final AuthHuaweiId account;
    private final String signTs = String.valueOf(System.currentTimeMillis());

    public Player(AuthHuaweiId account) {
        this.account = account;
    }

    public String getPlayerId() {
        return account.getOpenId();
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    public int getLevel() {
        return 1;
    }

    public String getOpenId() {
        return account.getOpenId();
    }

    public String getUnionId() {
        return account.getOpenId();
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerSign() {
        return sign("player:" + getPlayerId());
    }

    public String getOpenIdSign() {
        return sign("openId:" + getOpenId());
    }

    private String sign(String text) {
        return Integer.toHexString((text + signTs).hashCode());
    }
}
