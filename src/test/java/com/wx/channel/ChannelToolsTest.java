/*
 * Tests the channel's helper tools: reading the app market track id and the channel aid taken from
 * it, the ini settings shipped with the app, and the RSA signature check. trackId builds the JSON
 * value that storeTrackId writes into the market's provider.
 */
package com.wx.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.appmarket.CommonDataProvider;
import com.wx.GameHost;
import com.wx.channel.utils.PropertiesHelper;
import com.wx.example.Example;
import com.wx.sdk.utils.SPutils;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChannelToolsTest extends GameHost {
    private static String trackId(String channel) {
        return "{\"channel\":\"" + channel + "\",\"callback\":\"cb\",\"taskid\":\"7\"}";
    }

    @Test
    public void channelAidTakesTwelveOrMoreDigitsAndCachesThem() {
        WXPlugins plugins = new WXPlugins();
        Example.storeTrackId(game, trackId("12345678901"));
        // Eleven digits is one short of the twelve the aid needs, so it reads as empty; text that
        // is not JSON also gives empty, and neither result is cached.
        assertEquals("", plugins.getChannelAid(game));
        Example.storeTrackId(game, "not json");
        assertEquals("", plugins.getChannelAid(game));
        assertEquals("", SPutils.getUtils(game).getString("SP_WXHW_CHANNEL", ""));

        Example.storeTrackId(game, trackId("123456789012"));
        assertEquals("123456789012", plugins.getChannelAid(game));
        // A valid aid is cached under SP_WXHW_CHANNEL, and later rows are ignored, so 999999999999
        // still returns the first value.
        assertEquals("123456789012", SPutils.getUtils(game).getString("SP_WXHW_CHANNEL", ""));
        Example.storeTrackId(game, trackId("999999999999"));
        assertEquals("123456789012", plugins.getChannelAid(game));
    }

    @Test
    public void trackIdIsPostedAtInitAndEmptyWithoutTheProviderOrARow() {
        // Without the provider, and with the provider but no row, the track id and the aid are
        // empty strings rather than errors.
        assertEquals("", new WXPlugins().getTrackId(game, game.getPackageName()));
        Robolectric.setupContentProvider(CommonDataProvider.class, "com.huawei.appmarket.commondata");
        assertEquals("", new WXPlugins().getTrackId(game, game.getPackageName()));
        assertEquals("", new WXPlugins().getChannelAid(game));
        Example.storeTrackId(game, trackId("123456789012"));
        assertEquals(trackId("123456789012"), new WXPlugins().getTrackId(game, game.getPackageName()));
        platform.init(game);
        // Index 1 because onInitSuccess comes first; the posted line carries the raw track id and
        // the init aid 100001 from the ini.
        String posted = events().get(1);
        assertTrue(posted, posted.startsWith("postAdvChannel"));
        assertTrue(posted, posted.contains("res_channel_info=" + trackId("123456789012")));
        assertTrue(posted, posted.contains("init_aid=100001"));
    }

    @Test
    public void settingsComeFromTheShippedIni() {
        assertEquals("100001", PropertiesHelper.getInstance().getInitAid(game));
        // These are the values other tests rely on: init_aid in the channel post and linkCode in
        // the ad logs.
        assertEquals("wx_reward_video_1", PropertiesHelper.getInstance().getConfigMap(game).get("wxad_placementId"));
    }

    @Test
    public void signatureCheck() throws Exception {
        // A fresh key pair is made per run; doCheck takes the signature and the encoded public
        // key, both Base64 text.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA256WithRSA");
        signer.initSign(keys.getPrivate());
        signer.update("order-9".getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(signer.sign());
        String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

        assertTrue(CipherUtil.doCheck("order-9", sign, key));
        // A changed message, an empty key or a different key each give false rather than throwing.
        assertFalse(CipherUtil.doCheck("order-8", sign, key));
        assertFalse(CipherUtil.doCheck("order-9", sign, ""));
        assertFalse(CipherUtil.doCheck("order-9", sign, CipherUtil.getPublicKey()));
    }
}
