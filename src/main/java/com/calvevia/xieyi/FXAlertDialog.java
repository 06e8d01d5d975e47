/*
 * Shows a dialog that cannot be cancelled, with text that may hold clickable spans, and reports
 * which of its two buttons was tapped. The constructor inflates the layout, then looks up the
 * views, fills them and wires the buttons, in that order. Each button reports through the callback
 * given to setListener and then dismisses the dialog. With isAgree false the title and both button
 * labels are replaced; otherwise the layout's own texts stay.
 */
package com.calvevia.xieyi;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvevia.sdk.R;

/**
 * @description: 弹窗展示
 **/

public class FXAlertDialog extends Dialog {
    private Context context;
    private Button btn_ok;
    private Button btn_cancel;
    private SpannableString content;
    private TextView tv_content;
    private TextView tv_title;
    private FXCallback fxCallback;
    private boolean isAgree;

    public void setListener(FXCallback callback) {
        this.fxCallback = callback;
    }

    public FXAlertDialog(Context context, SpannableString content, boolean isAgree) {
        super(context, R.style.JiuwanDialogTheme);

        // The back key and taps outside cannot close it, so only the two buttons end the dialog.
        setCancelable(false);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // This must come before initView, since findViewById only finds views in the inflated
        // content.
        setContentView(R.layout.sh_dialog_content);
        this.context = context;
        this.content = content;
        this.isAgree = isAgree;
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        btn_ok = findViewById(R.id.fx_btn_realname_ok);
        btn_cancel = findViewById(R.id.fx_btn_realname_next);
        tv_content = findViewById(R.id.fx_tv_new_rule);
        tv_title = findViewById(R.id.fx_id_real_tip);
    }

    private void initData() {
        if (!isAgree) {
            tv_title.setText("温馨提示");
            btn_cancel.setText("取消授权");
            btn_ok.setText("我再想想");
        }
        tv_content.setText(content);
        // Without LinkMovementMethod, the ClickableSpans in the content would not react to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initEvent() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must be called before the dialog is shown, because the callback is
                // called directly here.
                fxCallback.onResult(true);
                dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxCallback.onResult(false);
                dismiss();
            }
        });


    }
}
