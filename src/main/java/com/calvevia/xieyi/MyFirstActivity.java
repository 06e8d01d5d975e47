/*
 * Launch activity that runs the consent check and, once consent is stored, opens the splash screen
 * after a short delay.
 */
package com.calvevia.xieyi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jhchannel.JHSplashActivity;

import java.util.List;

public class MyFirstActivity extends FirstActivityBase {

    private List<String> permissionList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //自己劫持 避免多次启动
        if (!isTaskRoot()) {
            finish();
            return;
        }

        CheckEnterGame();
    }


    @Override
    public void jumpMain() {
        //根据自身的splash布局类名修改
        Handler handler = new Handler();
        // Runs on the main thread after 100 ms and finishes this activity, so the back key does
        // not return to it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MyFirstActivity.this, JHSplashActivity.class);
                startActivity(intent);
                MyFirstActivity.this.finish();
            }
        }, 100);
    }
}
