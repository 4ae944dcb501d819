/*
 * Verifies SHA256WithRSA signatures against a base64 X.509 public key, and exposes a bundled key
 * through getPublicKey. doCheck rejects empty input up front and turns each caught crypto or
 * encoding exception into a logged false. Callers therefore only get true for a signature that
 * verifies.
 */
package com.wx.channel;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class CipherUtil {
    /**
     * Base64 text of an X.509 encoded key, the form that doCheck's X509EncodedKeySpec expects.
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhq5dfS3JJkugYdnasvQyDqwx9RKwySDmCLItVsSPcSAaxtioas2Fobdba8CleeE4vBRRqxHEUVnpa+JBo9xnzgEx0yX4Mo++wi7LERCO4WJLsuDgogPjPVFBw8W0VZgENNkjI7MiuCQwAXhCEurE4wxUudbKLdy15dphNba0BMQy6U3VJSmfLQOqoAFI5mz2TwzFuoCDVY3LlAzWZMtl/baNfHsZa4XKT7C3wSnrvXL+AoBUWfRtt3+JBtLDchhbcJT8KHa/7lXaXTx0yZIUq9J3gLKbPP+Z8EPxT0N/XLiXsWiDr+iKqZjpatys0TIgoWn547+1V2yneWxPRxc+0QIDAQAB";
    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";
    private static final String TAG = "CipherUtil";

    /**
     * 获取公钥
     *
     * @return 公钥字符串
     */
    public static String getPublicKey() {
        return PUBLIC_KEY;
    }

    /**
     * 通过公钥验签
     *
     * @param content   明文字符串
     * @param sign      签名
     * @param publicKey 公钥
     * @return 验签是否通过
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        // A null or empty key returns false before any parsing, and empty content or an empty
        // signature returns false next. So doCheck("", sig, key) is false without touching the
        // crypto classes.
        if (TextUtils.isEmpty(publicKey)) {
            Log.e(TAG, "publicKey is null");
            return false;
        }

        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sign)) {
            Log.e(TAG, "data is error");
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The key and the signature are both decoded with Base64.DEFAULT, so each must be
            // standard base64 text.
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);

            signature.initVerify(pubKey);
            // The content is verified over its UTF-8 bytes, so the signer must have signed the
            // same UTF-8 encoding of the string.
            signature.update(content.getBytes("utf-8"));

            return signature.verify(Base64.decode(sign, Base64.DEFAULT));

        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "doCheck NoSuchAlgorithmException" + e);
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, "doCheck InvalidKeySpecException" + e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "doCheck InvalidKeyException" + e);
        } catch (SignatureException e) {
            Log.e(TAG, "doCheck SignatureException" + e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "doCheck UnsupportedEncodingException" + e);
        }

        // Reached only after one of the caught exceptions, which are logged rather than rethrown.
        return false;
    }
}
