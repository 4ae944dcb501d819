package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the HMS players client: answers for the account signed in through
 * HuaweiIdAuthManager. A test can set the status code the next call fails with.
 */
public class PlayersClient {
    public static final int NOT_SIGNED_IN = 7013;
    /** Status codes of the next getGamePlayer and getPlayerExtraInfo failures, 0 for none; used once. */
    public static int nextGamePlayerFailure;
    public static int nextExtraInfoFailure;
    /** "playerId eventType" of each event submitted. */
    public static final List<String> submittedEvents = new ArrayList<>();

    public Task<Player> getGamePlayer(boolean isRequirePlayerInfo) {
        int code = failureCode(nextGamePlayerFailure);
        nextGamePlayerFailure = 0;
        return code != 0 ? Task.<Player>failure(new ApiException(new Status(code, null)))
                : Task.success(new Player(HuaweiIdAuthManager.getAuthResult()));
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        int code = failureCode(nextExtraInfoFailure);
        nextExtraInfoFailure = 0;
        return code != 0 ? Task.<PlayerExtraInfo>failure(new ApiException(new Status(code, null)))
                : Task.success(new PlayerExtraInfo(HuaweiIdAuthManager.getAuthResult()));
    }

    private static int failureCode(int setByTest) {
        if (setByTest != 0) {
            return setByTest;
        }
        return HuaweiIdAuthManager.getAuthResult() == null ? NOT_SIGNED_IN : 0;
    }

    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        submittedEvents.add(playerId + " " + eventType);
        try {
            return Task.success(new JSONObject().put("transactionId", eventType + "-" + eventId).toString());
        } catch (JSONException e) {
            return Task.failure(e);
        }
    }
}
