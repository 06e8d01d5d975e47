// Stand-in for the channel SDK's splash screen (outside code): shows a plain splash for a second,
// then starts the activity that its JH_MAIN_ACTIVITY meta-data in the manifest names.
package com.jhchannel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class JHSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView splash = new TextView(this);
        splash.setGravity(Gravity.CENTER);
        splash.setText("渠道闪屏");
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                String main = getPackageManager().getActivityInfo(getComponentName(),
                        PackageManager.GET_META_DATA).metaData.getString("JH_MAIN_ACTIVITY");
                startActivity(new Intent().setClassName(this, main));
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            finish();
        }, 1000);
    }
}
