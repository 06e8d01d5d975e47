/*
 * Robolectric tests of the first-start consent flow, driven through MyFirstActivity and the
 * dialogs it shows. They check that agreeing stores ProtectionAgreement=1 in the conf preferences
 * and leads through JHSplashActivity to the game's MainActivity, and that declining opens a second
 * dialog whose confirm brings the first back and whose cancel finishes with nothing stored. They
 * also check that stored consent skips the dialog and that a title link opens its page in
 * ChannelActivity. Steps posted with a delay run only when idle advances the main looper's clock.
 */
package com.calvevia.xieyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvevia.sdk.R;
import com.jhchannel.JHSplashActivity;
import com.lanneza.third.fx.shenghe.ShengHeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    private static TextView view(int id) {
        // Reads from the newest dialog, so after a button swaps dialogs the next lookup finds the
        // new one.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static void click(int id) {
        view(id).performClick();
    }

    /** The shown text's links: each over one whole title in green. */
    private static ClickableSpan[] links(int length) {
        Spanned text = (Spanned) view(R.id.fx_tv_new_rule).getText();
        // The length pins the whole text: 163 characters for the first dialog, 60 for the second.
        assertEquals(length, text.length());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Each dialog's text must carry exactly four links.
        assertEquals(4, links.length);
        for (ClickableSpan link : links) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            String title = text.subSequence(start, end).toString();
            // The first closing bracket must be the span's last character, so a link neither stops
            // short of its title nor runs past it.
            assertTrue(title, title.startsWith("《") && title.endsWith("》") && title.indexOf('》') == end - start - 1);
            ForegroundColorSpan[] colours = text.getSpans(start, end, ForegroundColorSpan.class);
            // The last colour span over the link is the one checked, and it must cover exactly the
            // link's range.
            ForegroundColorSpan green = colours[colours.length - 1];
            assertEquals(Color.GREEN, green.getForegroundColor());
            assertEquals(start, text.getSpanStart(green));
            assertEquals(end, text.getSpanEnd(green));
        }
        return links;
    }

    private static void idle(int millis) {
        // Moves the main looper's clock on so that delayed posts run: 100 ms for the move to the
        // splash, 1000 ms for the splash to move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstStartAgreeStoresConsentAndGoesThroughTheSplashToTheGame() {
        // The application class and the channel's init log line show the SDK set up before any
        // activity is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ShengHeApplication);
        assertNotNull(TestSupport.logged("ChannelSdk", "init: com.talvedor.wanxinjuhe2"));

        Activity first = Robolectric.buildActivity(MyFirstActivity.class).setup().get();
        assertEquals("用户协议与隐私政策", view(R.id.fx_id_real_tip).getText().toString());
        links(163);
        // ok agrees; next declines on the first dialog and cancels on the second.
        click(R.id.fx_btn_realname_ok);

        assertEquals("1", first.getSharedPreferences("conf", Context.MODE_PRIVATE)
                .getString("ProtectionAgreement", null));
        // Consent is stored at once on the click, while the finish and the start of the splash
        // happen only once 100 ms have passed.
        idle(100);
        assertTrue(first.isFinishing());
        Intent splash = shadowOf(first).getNextStartedActivity();
        assertEquals(JHSplashActivity.class.getName(), splash.getComponent().getClassName());

        Activity splashActivity = Robolectric.buildActivity(JHSplashActivity.class, splash).setup().get();
        idle(1000);
        assertEquals("com.talvedor.wanxinjuhe2.MainActivity",
                shadowOf(splashActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineShowsTheSecondDialogWhoseConfirmAsksAgainAndWhoseCancelFinishes() {
        Activity first = Robolectric.buildActivity(MyFirstActivity.class).setup().get();
        // Declining swaps in the second dialog, which has a title of its own.
        click(R.id.fx_btn_realname_next);
        assertEquals("温馨提示", view(R.id.fx_id_real_tip).getText().toString());
        links(60);

        click(R.id.fx_btn_realname_ok);
        assertEquals("用户协议与隐私政策", view(R.id.fx_id_real_tip).getText().toString());
        // next on the first dialog declines again and brings the second back; next there cancels
        // and finishes.
        click(R.id.fx_btn_realname_next);
        click(R.id.fx_btn_realname_next);

        assertTrue(first.isFinishing());
        assertFalse(first.getSharedPreferences("conf", Context.MODE_PRIVATE).contains("ProtectionAgreement"));
        idle(100);
        // Even after posted steps have run, no activity starts once the user has refused.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void storedConsentGoesStraightToTheSplash() {
        RuntimeEnvironment.getApplication().getSharedPreferences("conf", Context.MODE_PRIVATE)
                .edit().putString("ProtectionAgreement", "1").commit();
        Activity first = Robolectric.buildActivity(MyFirstActivity.class).setup().get();
        // No dialog is ever shown, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());
        idle(100);
        assertEquals(JHSplashActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkOpensItsPageInChannelActivity() {
        Activity first = Robolectric.buildActivity(MyFirstActivity.class).setup().get();
        // The second link of the first dialog is clicked directly; its page address travels in the
        // url extra that ChannelActivity loads.
        links(163)[1].onClick(view(R.id.fx_tv_new_rule));

        Intent page = shadowOf(first).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), page.getComponent().getClassName());
        Activity channel = Robolectric.buildActivity(ChannelActivity.class, page).setup().get();
        // The WebView is the only child of the content frame because ChannelActivity sets it as
        // the whole content view.
        ViewGroup content = channel.findViewById(android.R.id.content);
        assertEquals("http://privacy.example/Privacy.html?channel=1&game=14",
                shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }
}
