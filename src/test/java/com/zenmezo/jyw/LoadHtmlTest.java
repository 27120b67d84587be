/*
 * Exercises the web page screen in three uses. The first is a plain URL, with page titles,
 * progress and in-place link loading. The second is inline HTML for recharge, which closes itself
 * and the recharge screen once the payment return URL starts loading. The third is inline HTML for
 * investing, whose bar back button also closes the details and confirm screens. The page helper
 * builds each launch intent, and its "type" extra selects which closing rule applies.
 */
package com.zenmezo.jyw;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenmezo.jyw.ui.ConfirmInvestmentActivity;
import com.zenmezo.jyw.ui.LoadHtmlActivity;
import com.zenmezo.jyw.ui.ProjectDetailsActivity;
import com.zenmezo.jyw.ui.RechargeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoadHtmlTest extends AppTestBase {
    /**
     * Inline HTML passed through the "html" extra; the recharge test checks that it is loaded
     * unchanged.
     */
    private static final String PAGE = "<html><head><title>充值</title></head><body>请在支付平台完成操作</body></html>";

    /**
     * A type of 0 leaves the "type" extra out entirely, so the activity sees its default for a
     * missing extra; 1 and 2 are put as int extras.
     */
    private static Intent page(String key, String value, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadHtmlActivity.class);
        intent.putExtra("title", "充值");
        intent.putExtra(key, value);
        if (type > 0) {
            intent.putExtra("type", type);
        }
        return intent;
    }

    @Test
    public void loadsUrlTakesPageTitleAndBackClosesOnlyItself() {
        String help = "file:///android_asset/help.html";
        LoadHtmlActivity html = launch(LoadHtmlActivity.class, page("url", help, 0));
        WebView web = (WebView) html.findViewById(R.id.mwebView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(help, shadow.getLastLoadedUrl());
        // A title reported by the page replaces the "充值" title passed in the intent, so the bar
        // shows the page's own title.
        shadow.getWebChromeClient().onReceivedTitle(web, "帮助中心");
        TextView title = (TextView) html.getActionBar().getCustomView().findViewById(R.id.tv_bartitle);
        assertEquals("帮助中心", title.getText().toString());
        // The progress bar stays visible below 100 and is hidden at 100.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, html.findViewById(R.id.progressBar).getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, html.findViewById(R.id.progressBar).getVisibility());
        // Returning true means the activity handles the link itself, and it does so by loading the
        // link into the same WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/aboutus.html"));
        assertEquals("file:///android_asset/aboutus.html", shadow.getLastLoadedUrl());
        // A back key press finishes the page even after the in-place navigation above.
        html.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(html.isFinishing());
    }

    @Test
    public void rechargePageLoadsInlineHtmlAndClosesRechargeWhenDone() throws Exception {
        login(RICH_USER, PASSWORD);
        RechargeActivity recharge = launch(RechargeActivity.class);
        LoadHtmlActivity html = launch(LoadHtmlActivity.class, page("html", PAGE, 2));
        WebView web = (WebView) html.findViewById(R.id.mwebView);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        // Inline HTML is loaded with a null base URL and the text/html type.
        assertNull(loaded.baseUrl);
        assertEquals(PAGE, loaded.data);
        assertEquals("text/html", loaded.mimeType);
        // A return URL with an extra id parameter must not count as the end of the recharge, so
        // the page stays open.
        shadowOf(web).getWebViewClient().onPageStarted(web, server.url() + "sinapay/back?page=recharge&id=1", null);
        assertFalse(html.isFinishing());
        // The bare recharge return URL finishes both this page and the RechargeActivity launched
        // before it.
        shadowOf(web).getWebViewClient().onPageStarted(web, server.url() + "sinapay/back?page=recharge", null);
        assertTrue(html.isFinishing());
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void investPageBarBackClosesDetailsAndConfirm() throws Exception {
        login(RICH_USER, PASSWORD);
        // One intent is reused for both screens. setClass changes only the target, so the confirm
        // screen also receives the "id" extra along with sum, name and the string type "30". That
        // string type is separate from the int type the web page gets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class);
        intent.putExtra("id", "P1003");
        ProjectDetailsActivity details = launch(ProjectDetailsActivity.class, intent);
        intent.setClass(RuntimeEnvironment.getApplication(), ConfirmInvestmentActivity.class);
        intent.putExtra("sum", 100);
        intent.putExtra("name", "车贷宝JY201608001");
        intent.putExtra("type", "30");
        ConfirmInvestmentActivity confirm = launch(ConfirmInvestmentActivity.class, intent);
        LoadHtmlActivity html = launch(LoadHtmlActivity.class, page("html", PAGE, 1));
        // With type 1, the bar's left button closes the whole investment flow, not just the page.
        html.getActionBar().getCustomView().findViewById(R.id.ll_barLeft).performClick();
        assertTrue(html.isFinishing());
        assertTrue(confirm.isFinishing());
        assertTrue(details.isFinishing());
    }
}
