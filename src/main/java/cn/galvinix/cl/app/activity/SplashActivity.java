/*
 * Launch screen that gets write access to external storage, creates the app's directories, then
 * sends the user to login or to the upgrade check. On API 23 and above without the permission, it
 * requests it and waits for onRequestPermissionsResult. Otherwise, or once the permission is
 * granted, startDelayed posts initAndNavigate after 100 ms. A refusal shows a toast and closes the
 * screen.
 */
package cn.galvinix.cl.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import cn.galvinix.cl.app.AppUpgradeHelper;
import cn.galvinix.cl.app.util.AppHelper;
import cn.galvinix.cl.app.util.ViewUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * App启动页：申请存储权限，完成初始化工作后进行页面跳转。
 */
public class SplashActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime permission requests exist only from Android M; older versions get permissions at
        // install time, so they go straight to startDelayed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Request code 1 must match the case handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                startDelayed();
            }
        } else {
            startDelayed();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, is treated as a refusal.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDelayed();
                } else {
                    ViewUtils.showToast(this, "您没有权限操作");
                    finish();
                }
                break;
            default:
        }
    }

    private void startDelayed() {
        final int DELAY_STARTUP_MILLIS = 100;
        // The Handler is created on the thread running onCreate or the permission callback, the
        // main thread, so initAndNavigate runs there after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAndNavigate();
            }
        }, DELAY_STARTUP_MILLIS);
    }

    /**
     * 把应用准备工作和页面跳转的工作，串联起来
     */
    protected void initAndNavigate() {
        // performWork creates the directories and then calls onCompleted, where navigation
        // happens.
        Observable<Void> observable = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                performWork(subscriber); // 阻塞当前线程直到工作完成。
            }

            /**
             * 用阻塞方式执行所有的初始化工作，完成后再执行页面跳转。
             * @param subscriber 用于发布工作完成的消息。
             */
            public void performWork(Subscriber<? super Void> subscriber) {
                AppHelper.createAppDirectories();

                // 标记为完成
                subscriber.onCompleted();
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread());
        observable.observeOn(Schedulers.newThread());
        // Subscribing to the observable runs the OnSubscribe synchronously on the calling thread,
        // so directory creation finishes before onCompleted navigates. Without a valid login, the
        // user is sent to login and this screen is finished. With a valid login, AppUpgradeHelper
        // takes over and this activity is not finished here.
        observable.subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
                // 完成执行页面跳转。
                if (!AppHelper.isLoginValid()) {
                    AppHelper.navigateToLogin(SplashActivity.this);
                    finish();
                } else {
                    AppUpgradeHelper.startUpgrade(SplashActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Void value) {
            }
        });
    }


}
