/*
 * Runs the app's startup screen: it asks the presenter for version info, offers an APK update when
 * the server's version code is higher, then checks privacy consent before fetching the ad config.
 * getVersionSuccess, getVersionFail and setAdConfig are the public steps that carry the flow on
 * after each request started through the presenter. setAdConfig stores each slot id in
 * preferences, and a non-empty tk_splash slot leads to an ATSplashAd load; without one, startup
 * goes straight to MainActivity. Each splash outcome that is handled (no ad, no cache, dismissal)
 * ends in goMain, which finishes this activity. The splashAd and inForeBackground fields together
 * let an ad that loaded while paused be shown on resume.
 */
package com.selnevia.app.main.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdEZListener;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.droidlover.xdroidmvp.kit.Kits;
import com.droidlover.xdroidmvp.log.XLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.selnevia.app.R;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.kit.NetworkUtils;
import com.selnevia.app.main.kit.ScreenUtils;
import com.selnevia.app.main.kit.Tools;
import com.selnevia.app.main.model.AdConfigResults;
import com.selnevia.app.main.model.CheckVersionResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.present.WelComePresent;
import com.selnevia.app.main.ui.base.BaseActivity;
import com.selnevia.app.main.ui.web.DetailWebViewActivity;
import com.selnevia.app.main.widget.CustomDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WelComeActivity extends BaseActivity<WelComePresent> {
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Permission dialog. Each initDialog call replaces it, and its listeners cancel it through
     * this field.
     */
    private CustomDialog dialog = null;
    /**
     * Set only when a download succeeds. The install-label branch checks it for null, so a tap
     * before that point does nothing.
     */
    private File file_download = null;
    /**
     * Filled in by getVersionSuccess and read later by DownloadApk, so the download can only start
     * after a successful version check.
     */
    private String server_download_url;
    //更新APP
    private CustomDialog updateDialog;
    //隐私政策
    private CustomDialog yinsiDialog;
    //taku开屏广告
    private ATSplashAd splashAd;
    /**
     * True between onResume and onPause. onAdLoaded reads it so it does not show an ad while the
     * activity is paused.
     */
    private boolean inForeBackground;

    private boolean isClick = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Translucent status bar so the splash image can draw behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Picks the splash image by the app_name string resource. A name that matches neither case
        // keeps the image from the layout.
        String name = getResources().getString(R.string.app_name);
        switch (name) {
            case "旗帜世界":
                ivSplash.setImageDrawable(getDrawable(R.mipmap.ic_splash));
                break;
            case "快审":
                ivSplash.setImageDrawable(getDrawable(R.mipmap.ic_splash_ks));
                break;
        }
        // Copies the CHANNEL_NAME value from Tools.getAppMetaData into preferences on every
        // launch, overwriting any earlier value.
        AppSetting.Initial(context).setStringPreferences("CHANNEL_NAME", Tools.getAppMetaData(context,"CHANNEL_NAME"));
        // False is written only when the read already gives false. A stored true is never changed,
        // and a key that reads false becomes an explicit false.
        if (!AppSetting.Initial(context).getBooleanPreferences("CAMERA")) {
            AppSetting.Initial(context).setBooleanPreferences("CAMERA", false);
        }
        init();
    }

    private void init() {
        // Starts the version request. init is also called again from onRequestPermissionsResult,
        // which repeats the whole version check.
        getmPresenter().getVersionInfo();
    }

    //获取版本信息
    public void getVersionFail() {
        // A failed version check does not stop startup; the flow moves on to the consent and
        // ad-config step.
        initServerPic();
    }

    public void getVersionSuccess(CheckVersionResults.DataDTO dataDTO) {
        server_download_url = dataDTO.getDownloadUrl();
        //比较版本号
        if (Kits.Package.getVersionCode(this) < dataDTO.getVersionCode()) {
            //判断版本更新
            if (ContextCompat.checkSelfPermission(WelComeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                showUpdateDialog(this, server_download_url, dataDTO.getUpdateContent(), dataDTO.getIsForce());
            } else {
                ActivityCompat.requestPermissions(WelComeActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
            }
        } else {
            //检查隐私政策
            initServerPic();
        }
    }

    /**
     * A single listener serves both buttons and branches on the view id. The update button's text
     * doubles as its state.
     */
    private void showUpdateDialog(WelComeActivity welComeActivity, String download_url, String updateContent, int isForce) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.update_now:
                        Button b = (Button) updateDialog.findView(R.id.update_now);
                        // The button label is the state. The initial update label starts a
                        // download, and the install label set on success installs the saved file.
                        // Any other label, such as the preparing text or a percentage, leaves taps
                        // with no effect.
                        if (b.getText().equals("立即更新")) {
                            // On Wi-Fi the download starts at once. On a connected non-Wi-Fi
                            // network a confirm dialog asks first. With no connection neither
                            // branch runs and the tap is ignored.
                            if (NetworkUtils.isConnected() && NetworkUtils.isWifiConnected()) {
                                b.setText("准备下载中");
                                DownloadApk(welComeActivity, b);
                            } else if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(welComeActivity);
                                builder.setTitle("提示").setMessage("非WIFI网络是否继续下载").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getvDelegate().toastShort("开始下载");
                                        b.setText("准备下载中");
                                        DownloadApk(welComeActivity, b);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).show();
                            }
                        } else if (b.getText().equals("立即安装")) {
                            if (file_download != null) {
                                //下载完安装apk
                                InstallApk(file_download, welComeActivity);
                            }
                        }
                        break;
                    // Cancel closes the dialog and carries on with startup as if no update
                    // existed.
                    case R.id.dialog_cancel:
                        updateDialog.cancel();
                        initServerPic();
                        break;
                }
            }

            // Downloads server_download_url through OkGo. The millisecond timestamp in the file
            // name gives each attempt a new name.
            private void DownloadApk(WelComeActivity welComeActivity, Button b) {
                String fileName = "com.selnevia.app" + System.currentTimeMillis() + ".apk";
                OkGo.get(server_download_url).execute(new FileCallback(fileName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // On success the install label is set and installation starts straight
                        // away. The file is kept in file_download so a later tap can install it
                        // again.
                        b.setText("立即安装");
                        b.setEnabled(true);
                        file_download = file;
                        InstallApk(file, welComeActivity);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Setting the label back to the update text makes the next tap retry the
                        // download.
                        b.setText("立即更新");
                        b.setEnabled(true);
                        getvDelegate().toastShort("下载失败，请重试");
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                        // progress is a fraction from 0 to 1, and the percent format turns it into
                        // text, e.g. 0.42 becomes 42%. The button stays disabled while bytes
                        // arrive.
                        NumberFormat num = NumberFormat.getPercentInstance();
                        b.setEnabled(false);
                        b.setText(num.format(progress));
                    }
                });
            }
        };
        updateDialog = new CustomDialog.Builder(context)
                .view(R.layout.dialog_update)
                .addViewOnclick(R.id.dialog_cancel, listener)
                .addViewOnclick(R.id.update_now, listener)
                .cancelTouchout(false)
                .setDialogAnim(R.style.Anim)
                .build();
        LinearLayout content_ll = (LinearLayout) updateDialog.findView(R.id.details_dialog_ll);
        TextView updateContent_tv = (TextView) updateDialog.findView(R.id.update_content);
        // isForce 0 hides the details_dialog_ll container; any other value leaves it visible.
        if (isForce == 0) {
            content_ll.setVisibility(View.GONE);
        }
        // The Search key is consumed. Back dismisses the dialog and finishes this activity, which
        // ends startup. Other keys pass through.
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    updateDialog.dismiss();
                    WelComeActivity.this.finish();
                }
                return false;
            }
        });
        updateContent_tv.setText(updateContent);
        updateDialog.show();
    }

    /**
     * Consent holds only for the version code at which it was given, and the code is compared as a
     * string. For example, a stored "12" with installed 12 and agree true skips the dialog, but
     * after an upgrade to 13 the dialog shows again. A null stored version means consent was never
     * recorded.
     */
    private void initServerPic() {
        if (AppSetting.Initial(context).getStringPreferences("version") == null) {
            showYinSiDialog();
        } else if (AppSetting.Initial(context).getStringPreferences("version").equals(Kits.Package.getVersionCode(WelComeActivity.this) + "") && AppSetting.Initial(context).getBooleanPreferences("agree")) {
            getP().getAdConfig();
        } else {
            showYinSiDialog();
        }
    }

    public void setAdConfig(List<AdConfigResults.DataDTO> data) {
        // Each slot id is stored under its slot name, so a later entry with the same name
        // overwrites an earlier one.
        for (AdConfigResults.DataDTO configResults : data) {
            AppSetting.Initial(context).setStringPreferences(configResults.getSlotName(), configResults.getSlotId());
        }
        // Only tk_splash decides the path. Preferences persist across launches, so a value saved
        // from an earlier response also counts here.
        if (Tools.notEmpty(AppSetting.Initial(context).getStringPreferences("tk_splash"))) {
            XLog.e("需要加载taku splash= =" + AppSetting.Initial(context).getStringPreferences("tk_splash"));
            initTaKuSplash();
        } else {
            goMain();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeBackground = true;
        // A splash ad that loaded while paused was not shown then; show it now.
        if (splashAd != null && splashAd.isAdReady()) {
            mSplashContainer.setVisibility(View.VISIBLE);
            splashAd.show(context, mSplashContainer);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        inForeBackground = false;
    }

    //加载taku开屏页
    private void initTaKuSplash() {
        // The placement id comes from the tk_splash preference written by setAdConfig. The
        // listener drives every next step, because each dismissal and no-ad result calls goMain.
        splashAd = new ATSplashAd(context, AppSetting.Initial(context).getStringPreferences("tk_splash"), new ATSplashAdEZListener() {
            @Override
            public void onAdLoaded() {
                XLog.e("onAdLoaded=广告加载成功");
                // While paused nothing happens here. The loaded ad stays ready, and onResume shows
                // it when the activity comes back.
                if (!inForeBackground) return;
                // Loaded but not ready means there is nothing to show, so startup moves on instead
                // of waiting.
                if (!splashAd.isAdReady()) {
                    XLog.e("onAdLoaded: no cache");
                    goMain();
                    return;
                }
                if (splashAd.isAdReady() && inForeBackground) {
                    mSplashContainer.setVisibility(View.VISIBLE);
                    splashAd.show(context, mSplashContainer);
                }
            }

            // With no ad to show, startup continues to MainActivity.
            @Override
            public void onNoAdError(AdError error) {
                XLog.e("onNoAdError=" + error.toString());
                goMain();
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                XLog.e("onAdShow=" + entity.toString());
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
            }

            // Every dismissal, whatever its type, hands off to MainActivity through goMain.
            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                XLog.e("onAdDismiss type:" + splashAdExtraInfo.getDismissType() + "\n" + entity.toString());
                goMain();
            }
        }, 8000);
        // Screen width and height in pixels go to the SDK as local extras under key_width and
        // key_height.
        Map<String, Object> localMap = new HashMap<>();
        int width_px = ScreenUtils.getScreenWidth(this);
        int height_px = ScreenUtils.getScreenHeight(this);
        localMap.put("key_width", width_px);
        localMap.put("key_height", height_px);
        splashAd.setLocalExtra(localMap);
        // Called after setLocalExtra so the size extras are already set when the load starts.
        splashAd.loadAd();
    }

    //加载Gromore开屏页
    private void initGmSplash(String slot_id) {
        XLog.e("开屏广告id============"+slot_id);
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        int width_px = ScreenUtils.getScreenWidth(this);
        int height_px = ScreenUtils.getScreenHeight(this);
        XLog.e("开屏广告widthPx============"+width_px);
        XLog.e("开屏广告heightPx============"+height_px);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot_id)
                .setImageAcceptedSize(width_px, height_px)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                XLog.e("渲染成功后============");
                mSplashContainer.setVisibility(View.VISIBLE);
                showSplashAd(csjSplashAd);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                XLog.e("广告加载失败onSplashRenderFail" + csjAdError.getMsg());
                goMain();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                XLog.e("onSplashLoadSuccess============");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                XLog.e("广告加载失败onSplashLoadFail" + csjAdError.getMsg());
                goMain();
            }
        }, 8000);
    }

    /**
     * The listener is attached before showSplashView, so it is in place once the ad appears. Its
     * close callback is what moves startup on to MainActivity.
     */
    private void showSplashAd(CSJSplashAd splashAd) {
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                // The mediation manager and its eCPM info can both be null, so each is checked
                // before it is read.
                MediationBaseManager mediationManager = splashAd.getMediationManager();
                if (mediationManager != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    if (showEcpm != null) {
                        String ecpm = showEcpm.getEcpm();
                        String sdkName = showEcpm.getSdkName();
                        String slotId = showEcpm.getSlotId();
                    }
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                goMain();
            }
        });
        //在调用的地方展示Gromore开屏广告，传递一个装载ad的container
        splashAd.showSplashView(mSplashContainer);
    }

    //初始化Gromore
    private void initGromore() {
        // Requests the ad config on both success and failure of TTAdSdk.start, so a failed SDK
        // start does not stop the flow.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                XLog.e("Gromore初始化成功: " + TTAdSdk.isSdkReady());
                getP().getAdConfig();
            }

            @Override
            public void fail(int code, String msg) {
                XLog.e("fail:  code = " + code + " msg = " + msg);
                getP().getAdConfig();
            }
        });
    }

    /**
     * Launches MainActivity with argument 0 and finishes this activity so it is not left on the
     * back stack.
     */
    public void goMain() {
        MainActivity.launch(context, 0);
        finish();
    }

    private void showYinSiDialog() {
        // agree is cleared before the dialog shows. Unless the user taps agree, initServerPic will
        // show this dialog again on the next launch.
        AppSetting.Initial(this).setBooleanPreferences("agree", false);
        yinsiDialog = new CustomDialog.Builder(context)
                .view(R.layout.dialog_yinsi)
                .addViewOnclick(R.id.dialog_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining closes the activity, so the app does not go on without
                        // consent.
                        yinsiDialog.cancel();
                        finish();
                    }
                }).addViewOnclick(R.id.dialog_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agreeing is the point where the ad SDK and crash reporting are started.
                        // Then the current version code and agree true are stored so initServerPic
                        // skips this dialog for that version. Only after that is the ad config
                        // fetched.
                        initTakuSdk();
                        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                        AppSetting.Initial(WelComeActivity.this).setStringPreferences("version", Kits.Package.getVersionCode(WelComeActivity.this) + "");
                        AppSetting.Initial(WelComeActivity.this).setBooleanPreferences("agree", true);
                        getP().getAdConfig();
                        yinsiDialog.cancel();
                    }
                })
                .cancelTouchout(false)
                .setDialogAnim(R.style.Anim)
                .build();
        TextView info_tv = (TextView) yinsiDialog.findView(R.id.text_info);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String str = "\u8bf7\u60a8\u52a1\u5fc5\u8c28\u614e\u9605\u8bfb\u3001\u5145\u5206\u7406\u89e3\u201c\u670d\u52a1\u534f\u8bae\u201d\u548c\u201c\u9690\u79c1\u653f\u7b56\u201d\u5404\u6761\u6b3e\uff0c\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\uff1a\u4e3a\u4e86\u5411\u60a8\u63d0\u4f9b\u5373\u65f6\u901a\u8baf\u3001\u5185\u5bb9\u5206\u4eab\u7b49\u670d\u52a1\uff0c\u6211\u4eec\u9700\u8981\u6536\u96c6\u60a8\u7684\u8bbe\u5907\u4fe1\u606f\u3001\u64cd\u4f5c\u65e5\u5fd7\u7b49\u4e2a\u4eba\u4fe1\u606f\u3002\u60a8\u53ef\u4ee5\u5728\u201c\u8bbe\u7f6e\u201d\u4e2d\u67e5\u770b\u3001\u53d8\u66f4\u3001\u5220\u9664\u4e2a\u4eba\u4fe1\u606f\u5e76\u7ba1\u7406\u60a8\u7684\u6388\u6743\u3002\n\u60a8\u53ef\u4ee5\u9605\u8bfb\u300a\u670d\u52a1\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b\u4e86\u89e3\u8be6\u7ec6\u4fe1\u606f\u3002\u5982\u60a8\u540c\u610f\uff0c\u8bf7\u70b9\u51fb\u201c\u540c\u610f\u201d\u5f00\u59cb\u63a5\u53d7\u6211\u4eec\u7684\u670d\u52a1\u3002";
        builder.append(str);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the protocol page, a path under Api.getApiBaseUrl, in
                // DetailWebViewActivity.
                DetailWebViewActivity.launch(WelComeActivity.this, Api.getApiBaseUrl() + "agreement/app/detail/protocol");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#C32933"));
                ds.setUnderlineText(false);
            }
        };
        // The two clickable ranges are fixed character offsets into str (end excluded). If the
        // text changes, both pairs must be recomputed, or the links cover the wrong characters.
        builder.setSpan(clickableSpan, 114, 120, 0);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the privacy-policy page under the same base URL.
                DetailWebViewActivity.launch(WelComeActivity.this, Api.getApiBaseUrl() + "agreement/app/detail/privatePolicy");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both links share this colour with no underline, so they differ from the text
                // around them only by colour.
                ds.setColor(Color.parseColor("#C32933"));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan1, 121, 127, 0);
        // LinkMovementMethod is what lets the ClickableSpans receive taps inside the TextView.
        info_tv.setMovementMethod(LinkMovementMethod.getInstance());
        info_tv.setText(builder, TextView.BufferType.SPANNABLE);
        // Same key handling as the update dialog: Search is consumed, and Back dismisses the
        // dialog and finishes the activity.
        yinsiDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    yinsiDialog.dismiss();
                    finish();
                }
                return false;
            }
        });
        yinsiDialog.show();
    }

    /**
     * Called from the agree handler in showYinSiDialog, so the SDK starts only after consent. init
     * with the app id and key comes before start.
     */
    private void initTakuSdk() {
        //Init Taku SDK
        ATSDK.init(context, "YOUR_TAKU_APP_ID", "YOUR_TAKU_APP_KEY");
        ATSDK.start();
    }

    @Override
    public WelComePresent newP() {
        return new WelComePresent(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 103 is handled; other codes go straight to super.
        switch (requestCode) {
            case 103:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // init runs again only when the last permission entry is granted. The
                        // first request holds one entry, so a single grant re-runs init.
                        if (i == permissions.length - 1) init();
                    } else {
                        // When the system says a rationale should be shown, a dialog offers to ask
                        // again. Otherwise the user is sent to the app settings screen.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            initDialog(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.dialog_apply:
                                            dialog.cancel();
                                            if (ContextCompat.checkSelfPermission(WelComeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                                    && ContextCompat.checkSelfPermission(WelComeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                                init();
                                            } else {
                                                // The retry asks for both read and write. The next
                                                // result therefore has two entries, and only a
                                                // granted last entry calls init.
                                                ActivityCompat.requestPermissions(WelComeActivity.this,
                                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                                            }
                                            break;
                                        case R.id.dialog_cancel:
                                            dialog.cancel();
                                            // Refusing here ends startup.
                                            finish();
                                            break;
                                    }

                                }
                            }, R.layout.dialog_custom);
                        } else {
                            initDialog(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.dialog_apply:
                                            dialog.cancel();
                                            // Opens the app's settings and finishes, so after
                                            // granting there the user has to start the app again.
                                            getAppDetailSettingIntent(WelComeActivity.this);
                                            finish();
                                            break;
                                        case R.id.dialog_cancel:
                                            dialog.cancel();
                                            finish();
                                            break;
                                    }
                                }
                            }, R.layout.dialog_custom_permission_granted);
                        }
                    }
                }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initDialog(View.OnClickListener onClickListener, int layoutId) {
        // Replaces the dialog field with a new one built from layoutId. Both dialog_cancel and
        // dialog_apply go to the given listener, which cancels the dialog through the field.
        dialog = new CustomDialog.Builder(WelComeActivity.this)
                .view(layoutId)
                .addViewOnclick(R.id.dialog_cancel, onClickListener)
                .addViewOnclick(R.id.dialog_apply, onClickListener)
                .cancelTouchout(false)
                .setDialogAnim(R.style.Anim)
                .build();
        dialog.show();
    }

    /**
     * 跳转至应用设置界面
     *
     * @param context 上下文环境
     */
    private void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        // NEW_TASK lets the settings screen start as its own task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Gingerbread and later use the standard app-details settings action with a package: URI.
        // The older branch opens the settings class by name and passes the package as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * Asks the system package installer to open the downloaded APK.
     */
    private void InstallApk(File file, WelComeActivity mContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.selnevia.app.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // Before N the file URI is passed directly, with the activity started in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * An empty override that does not call super, so Back does nothing on this screen itself.
     * While a dialog is showing, its own key listener handles Back.
     */
    @Override
    public void onBackPressed() {
    }
}
