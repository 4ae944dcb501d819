package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Stand-in for the HMS real-name information of a signed-in account.
 */
public class PlayerExtraInfo {
    private final AuthHuaweiId account;

    public PlayerExtraInfo(AuthHuaweiId account) {
        this.account = account;
    }

    public boolean getIsRealName() {
        return account.getAge() > 0;
    }

    public boolean getIsAdult() {
        return account.getAge() >= 18;
    }

    public String getOpenId() {
        return account.getOpenId();
    }

    /**
     * Always 0 in this stub, unlike HMS, which returns the player's online time for the day.
     */
    public int getPlayerDuration() {
        return 0;
    }
}
