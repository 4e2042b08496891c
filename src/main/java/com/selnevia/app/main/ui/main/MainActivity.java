/*
 * Hosts a three-tab main screen whose bottom navigation drives a view pager, and uses tab taps to
 * trigger alternating full-screen ads. On each selected or repeated tab tap, the daily counters
 * are reset if the stored day stamp is not today. Then, if more than interval_time seconds have
 * passed since temp_time, a rewarded video is tried on even main_ad_flag values and an
 * interstitial on odd ones, each only while its shown count for the day is below its configured
 * cap. Ad show callbacks raise those counts and refresh temp_time, so the wait restarts from when
 * an ad actually appears. The caps and the interval come from the comma-separated "task"
 * preference, which initTaskConfig parses before the pager is set up, and all counters live in
 * AppSetting preferences rather than fields.
 */
package com.selnevia.app.main.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.droidlover.xdroidmvp.kit.Kits;
import com.droidlover.xdroidmvp.log.XLog;
import com.droidlover.xdroidmvp.router.Router;
import com.selnevia.app.R;
import com.selnevia.app.main.adapter.MyViewPagerAdapter;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.kit.Tools;
import com.selnevia.app.main.ui.base.BaseActivity;
import com.selnevia.app.main.widget.NoTouchViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class MainActivity extends BaseActivity {
    /**
     * Generated once per activity instance; loadRewardAd sends it as adRequestId, so every request
     * from this instance carries the same value.
     */
    private String uuid = UUID.randomUUID().toString();
    /**
     * Holds only the most recently built tab item, because creatNormalItem overwrites it on every
     * call.
     */
    private NormalItemView normalItemView;
    @Override
    public int getLayoutId() {
        return R.layout.moudle_activity_main;
    }

    private NoTouchViewPager viewPager;
    private NavigationController mNavigationController;
    private PageNavigationView tab;
    private BaseTabItem mHomeTabItem;
    private BaseTabItem mSignTabItem;
    private BaseTabItem mMineTabItem;

    /**
     * Order matters: initTab must fill the three item fields before the builder adds them, and
     * initTaskConfig must store the caps before any tab listener can read them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {


        viewPager = findViewById(R.id.viewPager);
        tab = findViewById(R.id.tab);
        initTab();
        mNavigationController = tab.custom()
                .addItem(mHomeTabItem)
                .addItem(mSignTabItem)
                .addItem(mMineTabItem)
                .build();

        // Titles are read back in builder order, so pages 0, 1 and 2 get the tags of the home,
        // sign-in and mine tabs.
        ArrayList<String> fragmentTag = new ArrayList<>();
        for (int i = 0; i < mNavigationController.getItemCount(); i++) {
            fragmentTag.add(mNavigationController.getItemTitle(i));
        }

        initTaskConfig();

        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mNavigationController.getItemCount(), fragmentTag));
        // A limit of 6 is above the three pages, so every page fragment stays alive when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(6);
        mNavigationController.setupWithViewPager(viewPager);
        mNavigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                XLog.e(String.format("index=%s" + " ----old=%s",index,old));
                XLog.e("被点击"+index+"==="+old);
                // The three indices cover each tab built above, so every selection goes through
                // the ad logic.
                if(index == 0 || index == 1 || index == 2) {
                    // Daily reset: when the stored stamp is missing or not today, today is stamped
                    // and both shown counts and main_ad_flag return to 0. Because 0 is even, the
                    // first eligible tap of a day tries a rewarded video.
                    if (AppSetting.Initial(context).getStringPreferences("InsertisToday") == null
                            || !Kits.Date.isToday(Long.valueOf(AppSetting.Initial(context).getStringPreferences("InsertisToday")))) {
                        AppSetting.Initial(context).setStringPreferences("InsertisToday", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                        AppSetting.Initial(context).setIntPreferences("inserted_ad_num", 0);
                        AppSetting.Initial(context).setIntPreferences("rewarded_ad_num", 0);
                        AppSetting.Initial(context).setIntPreferences("main_ad_flag", 0);
                    }
                    // Throttle: with the default interval of 3, a tap 2500 ms after temp_time is
                    // skipped and one at 3500 ms passes. The default applies only when
                    // initTaskConfig never stored interval_time.
                    if(System.currentTimeMillis() - AppSetting.Initial(context).getLongPreferences("temp_time") > (AppSetting.Initial(context).getIntPreferences("interval_time",3)*1000L)) {
                        // Parity alternates the ad type as 0 reward, 1 interstitial, 2 reward, and
                        // so on. The flag advances below even when the cap check blocks the ad, so
                        // a capped type still uses up its turn.
                        if (AppSetting.Initial(context).getIntPreferences("main_ad_flag") % 2 == 0) {
                            XLog.e("偶数，显示激励视频:" + AppSetting.Initial(context).getIntPreferences("main_ad_flag"));
                            if (AppSetting.Initial(context).getIntPreferences("reward_ad_num") > AppSetting.Initial(context).getIntPreferences("rewarded_ad_num")){
                                loadTaKuRewardAd();
                            }
                        } else {
                            XLog.e("奇数，显示插屏:" + AppSetting.Initial(context).getIntPreferences("main_ad_flag"));
                            if (AppSetting.Initial(context).getIntPreferences("insert_ad_num") > AppSetting.Initial(context).getIntPreferences("inserted_ad_num"))
                            {
                                loadTaKuInsertAd(true);
                            }
                        }
                        // Incremented once per tap that passes the throttle, whether or not an ad
                        // was requested.
                        AppSetting.Initial(context).setIntPreferences("main_ad_flag", AppSetting.Initial(context).getIntPreferences("main_ad_flag") + 1);
                        // In onSelected, temp_time is refreshed only inside the throttle branch,
                        // so quick taps do not push the next chance further back.
                        AppSetting.Initial(context).setLongPreferences("temp_time",System.currentTimeMillis());
                        XLog.e("服务器设置插屏次数:" + AppSetting.Initial(context).getIntPreferences("insert_ad_num"));
                        XLog.e("服务器设置激励次数:" + AppSetting.Initial(context).getIntPreferences("reward_ad_num"));
                        XLog.e("当前插屏次数:" + AppSetting.Initial(context).getIntPreferences("inserted_ad_num"));
                        XLog.e("当前激励次数:" + AppSetting.Initial(context).getIntPreferences("rewarded_ad_num"));
                        XLog.e("当前总次数:" + AppSetting.Initial(context).getIntPreferences("main_ad_flag"));
                    }
                }
            }

            @Override
            public void onRepeat(int index) {
                XLog.e(String.format("重复点击了第%s个按钮",index));
                if(index == 0 || index == 1 || index == 2) {
                    if (AppSetting.Initial(context).getStringPreferences("InsertisToday") == null
                            || !Kits.Date.isToday(Long.valueOf(AppSetting.Initial(context).getStringPreferences("InsertisToday")))) {
                        AppSetting.Initial(context).setStringPreferences("InsertisToday", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                        AppSetting.Initial(context).setIntPreferences("inserted_ad_num", 0);
                        AppSetting.Initial(context).setIntPreferences("rewarded_ad_num", 0);
                        AppSetting.Initial(context).setIntPreferences("main_ad_flag", 0);
                    }
                    XLog.e("当前标记："+AppSetting.Initial(context).getIntPreferences("main_ad_flag"));
                    if(System.currentTimeMillis() - AppSetting.Initial(context).getLongPreferences("temp_time") > (AppSetting.Initial(context).getIntPreferences("interval_time",3)*1000L)) {
                        if (AppSetting.Initial(context).getIntPreferences("main_ad_flag") % 2 == 0) {
                            XLog.e("偶数，显示激励视频:" + AppSetting.Initial(context).getIntPreferences("main_ad_flag"));
                            if (AppSetting.Initial(context).getIntPreferences("reward_ad_num") > AppSetting.Initial(context).getIntPreferences("rewarded_ad_num")) {
                                loadTaKuRewardAd();
                            }
                        } else {
                            XLog.e("奇数，显示插屏:" + AppSetting.Initial(context).getIntPreferences("main_ad_flag"));
                            if (AppSetting.Initial(context).getIntPreferences("insert_ad_num") > AppSetting.Initial(context).getIntPreferences("inserted_ad_num")) {
                                loadTaKuInsertAd(true);
                            }
                        }
                        AppSetting.Initial(context).setIntPreferences("main_ad_flag", AppSetting.Initial(context).getIntPreferences("main_ad_flag") + 1);
                    }
                    // Sits outside the throttle check, which is why a repeated tap always restarts
                    // the wait.
                    AppSetting.Initial(context).setLongPreferences("temp_time",System.currentTimeMillis());
                    XLog.e("服务器设置插屏次数:"+AppSetting.Initial(context).getIntPreferences("insert_ad_num"));
                    XLog.e("服务器设置激励次数:"+AppSetting.Initial(context).getIntPreferences("reward_ad_num"));
                    XLog.e("当前插屏次数:"+AppSetting.Initial(context).getIntPreferences("inserted_ad_num"));
                    XLog.e("当前激励次数:"+AppSetting.Initial(context).getIntPreferences("rewarded_ad_num"));
                    XLog.e("当前总次数:"+AppSetting.Initial(context).getIntPreferences("main_ad_flag"));
                }
            }
        });
        // Requests one interstitial 2 s after setup and shows it as soon as it loads, without the
        // cap or throttle checks used by the tab listener. The Handler is bound to the looper of
        // the thread running initData.
        new Handler().postDelayed(() -> loadTaKuInsertAd(true), 2000);

        // Stamps the start time, so a tab tap within the first interval after launch shows
        // nothing.
        AppSetting.Initial(context).setLongPreferences("temp_time",System.currentTimeMillis());
    }


    /**
     * Non-null while a rewarded ad object is waiting to load or play; it is cleared when playback
     * starts, so the next request builds a new object.
     */
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Builds the ad only when none is pending, using the "tk_sign" placement, where "0" turns
     * rewarded ads off. A pending object is reloaded with fresh extras instead of being rebuilt.
     */
    private void loadTaKuRewardAd(){
        //激励视频
        if(mRewardVideoAd == null) {
            if(!AppSetting.Initial(context).getStringPreferences("tk_sign").equals("0")){
                mRewardVideoAd = new ATRewardVideoAd(this, AppSetting.Initial(context).getStringPreferences("tk_sign"));
                mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        //激励视频广告加载成功
                        XLog.e("onRewardedVideoAdLoaded 加载成功");
                        // The ad is shown straight from the load callback, so one call to
                        // loadTaKuRewardAd both loads and displays.
                        if (mRewardVideoAd.isAdReady()) {
                            mRewardVideoAd.show(context);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdFailed(AdError adError) {
//激励视频广告加载失败
                        XLog.e("onRewardedVideoAdFailed:"+adError.getFullErrorInfo());
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
//激励视频广告开始播放（视频素材播放动作）
                        XLog.e("onRewardedVideoAdPlayStart"+"\n"+atAdInfo.toString());
                        // The rewarded count and throttle time are updated at play start, not on
                        // reward, so a video counts toward reward_ad_num even if it is skipped.
                        mRewardVideoAd = null;
                        AppSetting.Initial(context).setIntPreferences("rewarded_ad_num", AppSetting.Initial(context).getIntPreferences("rewarded_ad_num") + 1);
                        AppSetting.Initial(context).setLongPreferences("temp_time",System.currentTimeMillis());

                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
//激励视频广告结束播放（视频素材播放动作）
                        XLog.e("onRewardedVideoAdPlayEnd"+"\n"+atAdInfo.toString());
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
//激励视频广告播放失败（播放失败）
                        XLog.e("onRewardedVideoAdPlayFailed:"+adError.getFullErrorInfo());

                    }

                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
//激励视频广告关闭
                        XLog.e("onRewardedVideoAdClosed"+"\n"+atAdInfo.toString());
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
//激励视频广告播放点击
                    }

                    @Override
                    public void onReward(ATAdInfo atAdInfo) {
//激励视频广告激励达成
                    }
                });
            }
        }

        // Rewarded ads are switched off ("0"), nothing to load
        if(mRewardVideoAd == null){
            return;
        }

        // userId stays an empty string when there is no user info, and the channel name travels as
        // user_custom_data. Extras are set before load so they go with this request.
        String channel_name = AppSetting.Initial(context).getStringPreferences("CHANNEL_NAME");
        String userId = "";
        if(getUserInfo() != null){
            userId = getUserInfo().getUserId();
        }
        Map<String, Object> extra = new HashMap<>();
        extra.put("user_id", userId);
        extra.put("user_custom_data", channel_name);
        mRewardVideoAd.setLocalExtra(extra);
        mRewardVideoAd.load();
    }


    /**
     * Reused across calls while not null; it is cleared when an interstitial is shown.
     */
    private ATInterstitial mInterstitialAd;
    /**
     * Does nothing when "tk_insert" is empty or "0". Otherwise it reuses or creates the ad, calls
     * load, then attaches a new listener that captures this call's showAdImmediately.
     */
    private void loadTaKuInsertAd(boolean showAdImmediately){
        if(!Tools.isEmpty(AppSetting.Initial(context).getStringPreferences("tk_insert"))){//有配置信息
            //首页插屏广告
            if(!AppSetting.Initial(context).getStringPreferences("tk_insert").equals("0")) {
                if(mInterstitialAd == null){
                        mInterstitialAd = new ATInterstitial(this, AppSetting.Initial(context).getStringPreferences("tk_insert"));
                }
                mInterstitialAd.load();
//丰富的广告回调
                mInterstitialAd.setAdListener(new ATInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
//插屏广告加载成功（代表有广告填充，可以进行广告展示）
                        XLog.e("onInterstitialAdLoaded 首页插屏广告加载成功");
                        // Shows only when the SDK reports the ad ready and this request asked for
                        // immediate display.
                        if (mInterstitialAd.isAdReady() && showAdImmediately) {
                            showTAKUAd();
                        }
                    }
                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
//插屏加载失败
                        XLog.e("TAKU 首页插屏广告加载失败");
                    }
                    @Override
                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
//插屏广告点击
                    }
                    // Showing counts toward the insert_ad_num cap and restarts the throttle. It
                    // also drops the reference, so the next request creates a new interstitial
                    // object.
                    @Override
                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
//插屏广告展示（不代表视频开始播放）
                        mInterstitialAd = null;
                        AppSetting.Initial(context).setIntPreferences("inserted_ad_num", AppSetting.Initial(context).getIntPreferences("inserted_ad_num") + 1);
                        AppSetting.Initial(context).setLongPreferences("temp_time",System.currentTimeMillis());
                    }
                    @Override
                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
//插屏广告关闭（视频插屏中代表广告素材关闭）
                    }
                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
//插屏视频开始
                    }
                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
//插屏视频结束
                    }
                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {
//插屏视频播放失败
                        XLog.e("onInterstitialAdVideoError:"+adError.getFullErrorInfo());
                    }
                });
            }
        }
    }
    /**
     * Expects mInterstitialAd to be non-null; its only caller is the loaded callback, which has
     * just checked isAdReady on that field.
     */
    private void showTAKUAd(){

        mInterstitialAd.show(this);
    }


    /**
     * Alternative rewarded flow through TTAdSdk using the "gm_sign" code, with orientation 1 and
     * sound on. It tags the request with userId (empty when there is no user), the channel as
     * tenancyId, this instance's uuid and the code itself. The ad is shown only once
     * onRewardVideoCached delivers it.
     */
    private void loadRewardAd(){
        String codeId = AppSetting.Initial(context).getStringPreferences("gm_sign");
        String channel_name = AppSetting.Initial(context).getStringPreferences("CHANNEL_NAME");
        String userId = "";
        if(getUserInfo() != null){
            userId = getUserInfo().getUserId();
        }

        TTAdSdk.getAdManager().createAdNative(this).loadRewardVideoAd(new AdSlot.Builder().setCodeId(codeId)
                .setOrientation(1)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                .setMuted(false).setExtraObject("userId", userId)
                .setExtraObject("tenancyId", channel_name)
                .setExtraObject("adRequestId", uuid)
                .setExtraObject("adPlaceId", codeId)
                .build())
                .build()
                , new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        XLog.e("广告加载失败"+s);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {}

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                        showRewardAd(ttRewardVideoAd);
                    }

                    @Override
                    public void onRewardVideoCached() {}
                });
    }

    /**
     * Returns early if the context or ad is missing. On show it reads the eCPM details into
     * locals, then raises rewarded_ad_num and refreshes temp_time, the same bookkeeping as the
     * other rewarded path, so both paths share one daily cap.
     */
    private void showRewardAd(TTRewardVideoAd ttRewardVideoAd) {
        if(context == null || ttRewardVideoAd == null){
            return;
        }

        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                //广告展示
                MediationBaseManager manager = ttRewardVideoAd.getMediationManager();
                if (manager != null) {
                    if (manager.getShowEcpm() != null) {
                        MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                        String ecpm = ecpmInfo.getEcpm();
                        String sdkName = ecpmInfo.getSdkName();
                        String slotId = ecpmInfo.getSlotId();
                    }
                }
                AppSetting.Initial(context).setIntPreferences("rewarded_ad_num", AppSetting.Initial(context).getIntPreferences("rewarded_ad_num") + 1);
                AppSetting.Initial(context).setLongPreferences("temp_time",System.currentTimeMillis());
            }

            @Override
            public void onAdVideoBarClick() {
                //广告点击
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                //激励视频触发校验
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
            }
        });

        if(context != null) {
            ttRewardVideoAd.showRewardVideoAd(context);
        }
    }



    /**
     * Each time the activity returns to the foreground, the current selection is applied to the
     * controller again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        XLog.e("触发点击:"+mNavigationController.getSelected());
        mNavigationController.setSelect(mNavigationController.getSelected());
    }

    /**
     * Starts this activity with the chosen tab index stored under "SELECT_INDEX" in the intent
     * extras.
     */
    public static void launch(Activity context, int select_index) {
        Router.newIntent(context)
                .to(MainActivity.class)
                .data(new Bundle())
                .putInt("SELECT_INDEX", select_index)
                .launch();
    }

    /**
     * Builds one tab item from an unchecked and a checked icon, with agency_dis as the idle text
     * color and agency as the selected color.
     */
    private BaseTabItem creatNormalItem(int drawable, int checkedDrawable, String text){
        normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(getResources().getColor(R.color.agency_dis));
        normalItemView.setTextCheckedColor(getResources().getColor(R.color.agency));
        return normalItemView;
    }

    /**
     * Items are created in home, sign-in, mine order, which sets their tab indices 0, 1 and 2.
     */
    private void initTab() {
        mHomeTabItem = creatNormalItem(R.mipmap.ic_home,R.mipmap.ic_home_1, "首页");
        mSignTabItem = creatNormalItem(R.mipmap.ic_sign,R.mipmap.ic_sign_1, "签到");
        mMineTabItem = creatNormalItem(R.mipmap.ic_mine,R.mipmap.ic_mine_1, "我的");
    }


    /**
     * Time of the last back press that showed the toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is fully handled by exit, and returning false keeps the superclass from running its
        // own back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void exit() {
        // Double-press to quit: a second back press within 2000 ms finishes the activity and ends
        // the process. Presses 1500 ms apart exit, while presses 2500 ms apart only show the toast
        // again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            getvDelegate().toastShort("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }


    /**
     * Loads a full-screen video through TTAdSdk with the "gm_insert" code, orientation 1 and sound
     * on, and shows it once onFullScreenVideoCached delivers the ad.
     */
    private void showYJads(){
        String codeId = AppSetting.Initial(context).getStringPreferences("gm_insert");

        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(codeId)
                .setOrientation(1)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMuted(false)
                                .build())
                .build();

        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(adSlot,
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String s) {
                        XLog.e("广告加载失败"+s);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        showInterstitialFullAd(ttFullScreenVideoAd);
                    }
                });
    }

    /**
     * Returns early if the context or ad is missing. On show it raises inserted_ad_num and
     * refreshes temp_time, so this path shares the interstitial cap and throttle, then logs the
     * eCPM when the mediation manager has one.
     */
    private void showInterstitialFullAd(TTFullScreenVideoAd ttFullScreenVideoAd) {
        if(context == null || ttFullScreenVideoAd == null){
            return;
        }
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                MediationBaseManager manager = ttFullScreenVideoAd.getMediationManager();
                if (manager != null) {
                    if (manager.getShowEcpm() != null) {
                        MediationAdEcpmInfo ecpmInfo = manager.getShowEcpm();
                        String ecpm = ecpmInfo.getEcpm();
                        String sdkName = ecpmInfo.getSdkName();
                        String slotId = ecpmInfo.getSlotId();
                    }
                }
                AppSetting.Initial(context).setIntPreferences("inserted_ad_num", AppSetting.Initial(context).getIntPreferences("inserted_ad_num") + 1);
                AppSetting.Initial(context).setLongPreferences("temp_time",System.currentTimeMillis());
                if (manager != null && manager.getShowEcpm() != null) {
                    XLog.e("广告成功展示,ECPM=" + manager.getShowEcpm().getEcpm());
                }
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }

        });
        if(context != null) {
            ttFullScreenVideoAd.showFullScreenVideoAd(context);
        }
    }

    /**
     * Parses "task" as ignore,insert,reward with an optional fourth interval field in seconds. For
     * example, "2,5,3,10" stores ignore_ad_num 2, insert_ad_num 5, reward_ad_num 3 and
     * interval_time 10.
     */
    private void initTaskConfig(){
        if(AppSetting.Initial(context).getStringPreferences("task") != null){
            String[] temp = AppSetting.Initial(context).getStringPreferences("task").split(",");

            // The first three fields are read without a length check, so the value needs at least
            // three comma-separated parts.
            XLog.e("=================="+temp[0]);
            XLog.e("=================="+temp[1]);
            XLog.e("=================="+temp[2]);
            // The interval is updated only when a fourth field exists; otherwise any earlier
            // interval_time, or the default of 3, stays in effect.
            if(temp.length >= 4){
                XLog.e("=================="+temp[3]);
                AppSetting.Initial(context).setIntPreferences("interval_time", Integer.parseInt(temp[3]));
            }

            // Integer.parseInt throws NumberFormatException on a non-numeric field, which stops
            // initData before the pager is set up.
            AppSetting.Initial(context).setIntPreferences("ignore_ad_num",Integer.parseInt(temp[0]));
            AppSetting.Initial(context).setIntPreferences("insert_ad_num",Integer.parseInt(temp[1]));
            AppSetting.Initial(context).setIntPreferences("reward_ad_num",Integer.parseInt(temp[2]));
        }
    }
}
