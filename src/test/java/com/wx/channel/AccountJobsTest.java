package com.wx.channel;

import static org.junit.Assert.assertEquals;
import static java.util.Arrays.asList;

import com.wx.GameHost;

import org.junit.Test;

public class AccountJobsTest extends GameHost {
    @Test
    public void logoutReachesTheGame() {
        platform.logout(game);
        assertEquals(asList("onLogoutSuccess"), events());
    }
}
