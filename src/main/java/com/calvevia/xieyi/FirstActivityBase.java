/*
 * Gates entry behind a consent dialog and remembers agreement in private SharedPreferences.
 * CheckEnterGame reads the stored flag and either calls jumpMain at once or shows the agreement
 * dialog. Accepting stores "1" and calls jumpMain; declining opens a second dialog that either
 * goes back to the agreement or finishes the activity. Both dialogs are FXAlertDialog instances
 * built from a string resource with four clickable ranges, and each range opens ChannelActivity
 * with one of the document URLs. jumpMain does nothing here, so subclasses override it to start
 * their next screen.
 */
package com.calvevia.xieyi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import com.calvevia.sdk.R;

public abstract class FirstActivityBase extends Activity {


    /**
     * The read in checkHasAgreeEnter and the write in the accept callback share this file name and
     * key, so changing either one hides consent that was already stored.
     */
    public static String FILE_CONF_NAME = "conf";
    public static String GAME_SIGN = "ProtectionAgreement";

    private AlertDialog dialog;

    private final String children_url = "http://privacy.example/children.html?channel=1&game=14";
    private final String privacy_url = "http://privacy.example/Privacy.html?channel=1&game=14";
    private final String user_url = "http://privacy.example/register.html?channel=1&game=14";

    private final String channel_url = "http://privacy.example/privacy_SDK.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A missing key reads as "0", so a first launch counts as not agreed; any stored value other
     * than "0", not only "1", counts as agreed.
     */
    public Boolean checkHasAgreeEnter() {
        SharedPreferences sharedPreferences = getSharedPreferences(FILE_CONF_NAME, Context.MODE_PRIVATE);
        String hasAgree = sharedPreferences.getString(GAME_SIGN, "0");
        if (!hasAgree.equals("0")) {
            return true;
        } else {
            return false;
        }
    }

    public void CheckEnterGame() {
        if (checkHasAgreeEnter()) {
            jumpMain();
        } else {
            showDialogTipUserProtectionAgreement();
        }
    }

    private void showDialogTipUserProtectionAgreement() {
        String tipText = getString(R.string.protection_view_text);
        SpannableString spannableString = new SpannableString(tipText);
        // The whole text is made black first, and the green spans set afterwards cover the link
        // ranges.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),
                0,
                tipText.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 95–103, 104–112, 113–123 and 124–135 are fixed char indexes into
        // protection_view_text. Editing that text, or a translation of it, moves the words but not
        // the links. The text must be at least 135 chars long, or setSpan throws.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                // Each span opens ChannelActivity with its own URL in the "url" extra, and the
                // dialog is not dismissed.
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url", user_url);
                startActivity(intent);
            }
        }, 95, 103, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.GREEN),
                95,
                103,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url", privacy_url);
                startActivity(intent);
            }
        }, 104, 112, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.GREEN),
                104,
                112,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url", children_url);
                startActivity(intent);
            }
        }, 113, 123, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.GREEN),
                113,
                123,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url", channel_url);
                startActivity(intent);
            }
        }, 124, 135, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.GREEN),
                124,
                135,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing true keeps the layout's own title and button labels.
        FXAlertDialog dialog = new FXAlertDialog(FirstActivityBase.this, spannableString, true);
        dialog.setListener(new FXCallback() {
            @Override
            public void onResult(boolean confirm) {
                // confirm is true when btn_ok was tapped and false for btn_cancel.
                if (confirm) {
                    SharedPreferences sharedPreferences = getSharedPreferences(FirstActivityBase.FILE_CONF_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // checkHasAgreeEnter later treats "1" as agreed. apply() updates the in-memory
                    // preferences at once and writes to disk in the background, so the jumpMain
                    // call that follows does not wait on I/O.
                    editor.putString(FirstActivityBase.GAME_SIGN, "1");
                    editor.apply();
                    jumpMain();
                } else {
                    showDontAgreeDialog();
                }
            }
        });
        // The dialog can only be closed by its buttons, so the user has to choose before going on.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    private void showDontAgreeDialog() {

        // Same four links as the agreement dialog, but at offsets 5–13, 14–22, 23–33 and 34–45 of
        // agreeTip_title, which must be at least 45 chars long.
        String tipText = getString(R.string.agreeTip_title);
        SpannableString spannableString = new SpannableString(tipText);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),
                0,
                tipText.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url", user_url);
                startActivity(intent);
            }
        }, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.GREEN),
                5,
                13,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url", privacy_url);
                startActivity(intent);
            }
        }, 14, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.GREEN),
                14,
                22,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url", children_url);
                startActivity(intent);
            }
        }, 23, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.GREEN),
                23,
                33,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                intent.putExtra("url", channel_url);
                startActivity(intent);
            }
        }, 34, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.GREEN),
                34,
                45,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Grays the last 10 chars of the text. A text shorter than 10 chars gives a negative
        // start, and setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.GRAY),
                tipText.length() - 10,
                tipText.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing false swaps in the cancel-consent title and button labels.
        FXAlertDialog dialog = new FXAlertDialog(FirstActivityBase.this, spannableString, false);

        dialog.setListener(new FXCallback() {
            @Override
            public void onResult(boolean confirm) {
                // btn_ok reopens the agreement dialog with newly built spans. btn_cancel finishes
                // the activity without storing anything, so the next launch asks again.
                if (confirm) {
                    showDialogTipUserProtectionAgreement();
                } else {

                    finish();

                }
            }
        });

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    //当调用requestPermissions（）方法之后会触发以下方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    /**
     * Called only once consent is found or given. It does nothing here, so a subclass must
     * override it to leave this screen.
     */
    public void jumpMain() {

    }
}
