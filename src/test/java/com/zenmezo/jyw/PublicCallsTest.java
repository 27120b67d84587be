/*
 * Exercises utility calls directly rather than through the screens. The DES and RSA helpers are
 * checked against the JDK's own ciphers, and the cipher key is fetched from the test server. The
 * splash restart, a selection dialog, the tick timer and screen size conversions are covered too.
 * Each test stands alone: the network test waits on a callback flag, and the timer tests advance
 * the paused main looper by hand so ticks fire deterministically.
 */
package com.zenmezo.jyw;

import android.app.AlertDialog;
import android.os.Looper;

import com.squareup.okhttp.Request;
import com.zenmezo.jyw.request.BaseBody;
import com.zenmezo.jyw.response.CipherKeyResp;
import com.zenmezo.jyw.ui.GuideActivity;
import com.zenmezo.jyw.ui.NewsActivity;
import com.zenmezo.jyw.ui.SplashActivity;
import com.zenmezo.jyw.utils.ApiService;
import com.zenmezo.jyw.utils.DesUtil;
import com.zenmezo.jyw.utils.HttpCallbacks;
import com.zenmezo.jyw.utils.RsaUtil;
import com.zenmezo.jyw.utils.ScreenUtil;
import com.zenmezo.jyw.utils.SplashNavigator;
import com.zenmezo.jyw.utils.TickCountDownTimer;
import com.zenmezo.jyw.utils.decoder.Base64Decoder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public calls nothing on screen reaches. */
public class PublicCallsTest extends AppTestBase {
    /**
     * A DES key must be 8 bytes; the same key goes to DesUtil and to the JDK cipher so their
     * outputs can be compared byte for byte.
     */
    private static final String KEY = "jyw2016k";

    /** DES text is standard DES/ECB/PKCS5 in plain Base64 (no line breaks), and decrypts back. */
    @Test
    public void desMatchesStandardDesBothWays() throws Exception {
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "DES"));
        for (String s : new String[]{"a", "13800138000", "提现密码123456提现密码123456提现密码123456"}) {
            String sent = DesUtil.encrypt(s, KEY);
            // java.util.Base64's basic encoder never inserts line breaks, so equality shows that
            // DesUtil's text is unbroken standard Base64 of the UTF-8 bytes.
            assertEquals(Base64.getEncoder().encodeToString(des.doFinal(s.getBytes("UTF-8"))), sent);
            assertEquals(s, DesUtil.decrypt(sent, KEY));
        }
        // A null cipher text decrypts to null rather than throwing.
        assertNull(DesUtil.decrypt(null, KEY));
    }

    /** RSA with 2048-bit keys, with keys rebuilt from modulus and exponent; hex parsing. */
    @Test
    public void rsaRoundTripAndHex() throws Exception {
        KeyPair pair = RsaUtil.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
        RSAPrivateKey pri = (RSAPrivateKey) pair.getPrivate();
        assertEquals(2048, pub.getModulus().bitLength());
        // 200 bytes fits in one PKCS#1 block for a 2048-bit key, whose limit is 245 bytes, so a
        // single encrypt call is enough.
        byte[] text = new byte[200];
        Arrays.fill(text, (byte) 'x');
        // BigInteger.toByteArray is two's complement and may start with an extra zero byte, so the
        // key builders must accept that form.
        byte[] raw = RsaUtil.encrypt(RsaUtil.createPublicKey(pub.getModulus().toByteArray(),
                pub.getPublicExponent().toByteArray()), text);
        // RSA output always has the modulus length: 2048 bits gives 256 bytes.
        assertEquals(256, raw.length);
        assertArrayEquals(text, RsaUtil.decrypt(RsaUtil.createPrivateKey(pri.getModulus().toByteArray(),
                pri.getPrivateExponent().toByteArray()), raw));
        assertArrayEquals(new byte[]{(byte) 0xAB, 0x01}, RsaUtil.hexToBytes("ab01"));
        // An empty hex string gives null, not an empty array.
        assertNull(RsaUtil.hexToBytes(""));
    }

    /** The cipher key from the server is an RSA public key that RsaUtil encrypts with. */
    @Test
    public void cipherKeyFromServer() throws Exception {
        // A one-element array lets the anonymous callback store the reply where the test can read
        // it.
        final CipherKeyResp[] got = new CipherKeyResp[1];
        ApiService.getInstance(RuntimeEnvironment.getApplication()).getCipherKey(
                new BaseBody(RuntimeEnvironment.getApplication()),
                new HttpCallbacks.ResponseCallback<CipherKeyResp>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(CipherKeyResp response) {
                        got[0] = response;
                    }
                });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return got[0] != null;
            }
        });
        assertEquals(0, got[0].getErrorcode());
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(new Base64Decoder().decode(got[0].getPubkey())));
        // 128 bytes of output means the server key is 1024 bits, unlike the 2048-bit keys
        // generated locally.
        assertEquals(128, RsaUtil.encrypt(key, "123456".getBytes()).length);
    }

    /** Restarting closes a screen of the app but not a plain Activity. */
    @Test
    public void restartToSplash() {
        NewsActivity news = launch(NewsActivity.class);
        SplashNavigator.restartToSplash(news);
        assertEquals(SplashActivity.class.getName(), nextActivity(news));
        assertTrue(news.isFinishing());
        GuideActivity guide = launch(GuideActivity.class);
        SplashNavigator.restartToSplash(guide);
        assertEquals(SplashActivity.class.getName(), nextActivity(guide));
        assertFalse(guide.isFinishing());
    }

    /** The select dialog lists its options; choosing one shows it as a toast. */
    @Test
    public void selectDialogToastsTheChoice() {
        NewsActivity news = launch(NewsActivity.class);
        news.showSelectDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择", shadowOf(dialog).getTitle().toString());
        assertEquals(6, shadowOf(dialog).getItems().length);
        // Index 2 picks the third of the six items, and the toast names that choice.
        shadowOf(dialog).clickOnItem(2);
        assertEquals("aaaaa2", ShadowToast.getTextOfLatestToast());
    }

    /** Ticks every interval with the timer's id, the last one shorter, then finishes. */
    @Test
    public void tickTimerReportsItsId() {
        final List<String> got = new ArrayList<String>();
        // With 2500 ms in all, a 1000 ms interval and id 7, ticks report 2500, 1500 and 500 ms
        // left, the last gap being only 500 ms, and then the finish call follows.
        TickCountDownTimer timer = new TickCountDownTimer(2500, 1000, 7);
        timer.setListener(new TickCountDownTimer.TickListener() {
            @Override
            public void onTicked(long millisUntilFinished, int id) {
                got.add(millisUntilFinished + "/" + id);
            }

            @Override
            public void onFinished(int id) {
                got.add("end/" + id);
            }
        });
        timer.start();
        // The main looper is paused, so nothing fires until the test advances the clock by the
        // full 2500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(Arrays.asList("2500/7", "1500/7", "500/7", "end/7"), got);
        // The interval equals the total and no listener is set; running it to the end must not
        // throw.
        new TickCountDownTimer(1000, 1000, 1).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Sizes at the default mdpi 320 px wide screen: scaled to 480, dp/sp and px to dp rounded. */
    @Test
    public void screenSizes() {
        ScreenUtil s = ScreenUtil.getInstance(RuntimeEnvironment.getApplication());
        // 100 px on a 480-wide design scales to 100 × 320 / 480 = 66.67, truncated to 66.
        assertEquals(66, s.getScaledWidth(100));
        assertEquals(66, s.getPercentWidth());
        // At density 1, 2.6 dp is 2.6 px, rounded to 3; sp and px-to-dp values pass through
        // unchanged at this density.
        assertEquals(3, s.dpToPx(2.6f));
        assertEquals(14, s.sp2px(14));
        assertEquals(45, s.pxToDp(45));
    }
}
