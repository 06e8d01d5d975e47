/*
 * Presses every button of the demo screen in a fixed order and prints how each one is answered.
 * press clicks, runs the main looper, sleeps 300 ms for work on other threads, runs the looper
 * again and calls answers. answers prints and clears the latest toast, prints a dialog only when
 * it is new and showing, and prints only the channel log lines added since its last call. Some
 * buttons, such as btn_vip, are pressed both before and after btn_login.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;

import com.lanneza.third.fx.shenghe.MainActivity;
import com.talvedor.wanxinjuhe2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the FX SDK demo screen under Robolectric, with the stand-ins and the loopback server,
 * presses each button and prints what answers: toasts, dialogs and the channel's log.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity demo;
    /**
     * lastDialog holds the dialog already printed, and channelLines holds the count of channel log
     * lines already printed, so each press shows only new output.
     */
    private Dialog lastDialog;
    private int channelLines;

    private void press(int id) throws InterruptedException {
        Button button = demo.findViewById(id);
        System.out.println("-> " + button.getText());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives background threads time to post their answers before the looper runs a
        // second time.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        answers();
    }

    private void answers() {
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            // Resetting clears the latest toast, so the same text is not printed again after the
            // next press.
            ShadowToast.reset();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog stays the latest until another is shown, so comparing it with
        // lastDialog keeps it from being printed after every press.
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            AppStart.show("dialog", dialog.getWindow().getDecorView());
        }
        java.util.List<ShadowLog.LogItem> channel = ShadowLog.getLogsForTag("ChannelSdk");
        // Starting the sublist at the count saved last time prints only the lines added since
        // then; the new size is saved afterwards.
        for (ShadowLog.LogItem item : channel.subList(channelLines, channel.size())) {
            System.out.println("  channel: " + item.msg);
        }
        channelLines = channel.size();
    }

    @Test
    public void start() throws Exception {
        try (LoopbackServer server = TestSupport.startServer(folder.getRoot())) {
            demo = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppStart.show("demo screen", demo.findViewById(android.R.id.content));
            answers();
            int[] buttons = {R.id.btn_host_show, R.id.btn_host_show_platform,
                    R.id.btn_vip_check, R.id.btn_vip, R.id.btn_report, R.id.btn_login,
                    R.id.btn_vip, R.id.btn_pay, R.id.btn_float_show,
                    R.id.btn_float_dismiss, R.id.btn_report, R.id.btn_report_server_page, R.id.btn_report_create_role_page,
                    R.id.btn_report_create_role, R.id.btn_report_enter_game, R.id.btn_report_upgrade_level, R.id.btn_stimulate_ad,
                    R.id.btn_switch_account, R.id.btn_logout};
            ((TextInputLayout) demo.findViewById(R.id.edit_money)).getEditText().setText("1050");
            for (int id : buttons) {
                press(id);
            }
            // The config switch must leave its dialog in lastDialog, because the next line casts
            // that dialog to the support AlertDialog to press its neutral button.
            press(R.id.btn_config_switch);
            ((android.support.v7.app.AlertDialog) lastDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            System.out.println("-> back");
            // Back must show a platform AlertDialog, and answers has to run first so lastDialog
            // points at it before its negative button is pressed.
            demo.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            answers();
            ((AlertDialog) lastDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            System.out.println("-> 取消");
        }
    }
}
