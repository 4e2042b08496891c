/*
 * Drives a sign-in screen: a month calendar that marks signed days, a sign button whose progress
 * depends on watching rewarded video ads, counters for sign days and stars, and an optional cash
 * button configured from stored JSON. initData sets the current year and month, builds the dialog
 * and listeners, then calls init. onResume, pull-to-refresh and ReloadEvent broadcasts call init
 * again; it issues presenter requests when a stored TOKEN exists and otherwise resets the widgets.
 * Public setters and ad loaders let the presenter from newP, which receives this fragment, push
 * results back and start ad loads. Two reward-video paths share the temp count and the uuid
 * request id; their close and some failure callbacks post ReloadEvent 100007 so init refreshes the
 * screen.
 */
package com.selnevia.app.main.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xstatecontroller.XStateController;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.droidlover.xdroidmvp.kit.Kits;
import com.droidlover.xdroidmvp.log.XLog;
import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.selnevia.app.R;
import com.selnevia.app.main.constant.MyConstant;
import com.selnevia.app.main.csj.TToast;
import com.selnevia.app.main.event.ReloadEvent;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.kit.Tools;
import com.selnevia.app.main.model.SignInfoRueslts;
import com.selnevia.app.main.model.SignListResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.present.PCalendarSignPresent;
import com.selnevia.app.main.ui.base.BaseFragment;
import com.selnevia.app.main.ui.main.LoginBActivity;
import com.selnevia.app.main.ui.web.DetailWebViewActivity;
import com.selnevia.app.main.widget.CustomDialog;
import com.selnevia.app.main.widget.EmptyView;
import com.selnevia.app.main.widget.ErrorView;
import com.selnevia.app.main.widget.LoadingView;
import com.selnevia.app.main.widget.SignBuildingView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type argument makes getP() return the PCalendarSignPresent built in newP, which every
 * request method here goes through.
 */
public class CalendarSignFragment extends BaseFragment<PCalendarSignPresent> {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.month_calendar)
    CalendarView mCalendarView;
    @BindView(R.id.tv_sign_rules_title)
    TextView tvSignRulesTitle;
    @BindView(R.id.tv_sign_signday)
    TextView tvSignSignday;
    @BindView(R.id.tv_sign_coin)
    TextView tvSignCoin;
    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Switches between loading, empty and error content; initView installs SignBuildingView as the
     * first empty view, and setEmpty and setErro later replace it.
     */
    @BindView(R.id.contentLayout)
    XStateController contentLayout;

    @BindView(R.id.btn_sign_change)
    Button btnSignChange;

    @BindView(R.id.btn_sign_cash)
    Button btnSignCash;


    private int awardValue = 1;
    /**
     * Set once in initToolbar to the current year; init uses it for the month sign-day query, and
     * onMonthChange's own parameters shadow it, so browsing months never changes it.
     */
    private int year;
    /**
     * Current month, 1-based as displayed (Calendar.MONTH plus one); shadowed in onMonthChange in
     * the same way as year.
     */
    private int month;
    /**
     * Created in initView, so any showLoading call before initView runs would hit a null field;
     * dismissLoading is the only user that checks for null.
     */
    private PromptDialog promptDialog;


    /**
     * Built lazily by loadtakuAd and reset to null when playback starts, so the next loadtakuAd
     * call constructs a fresh instance; showTAKURewardAd can only show an ad while this is
     * non-null and ready.
     */
    private ATRewardVideoAd mRewardVideoAd;

    /**
     * 广告请求标识，每次获得奖励后重新生成
     */

    String uuid = UUID.randomUUID().toString();



    /**
     * Rebuilt on every showAD call; the button listeners read this field to cancel the dialog that
     * is currently open.
     */
    private CustomDialog dialog = null;
    /**
     * Watched-ad count handed in by the loader methods; reward callbacks look it up in the stored
     * index_ads set to decide whether the watch record is marked valid.
     */
    private int temp;


    /**
     * The cash button is missing from this list because setSignCash attaches its own listener; the
     * two web entries open pages under the API base URL.
     */
    @OnClick({R.id.tv_sign_rules_title, R.id.btn_sign, R.id.btn_sign_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_rules_title:
                DetailWebViewActivity.launch(getActivity(), Api.getApiBaseUrl()+"agreement/app/detail/level");
                break;
            case R.id.btn_sign_change:
                DetailWebViewActivity.launch(getActivity(), Api.getApiBaseUrl()+"agreement/app/detail/change");
                break;
            case R.id.btn_sign:
                // A missing user object sends the tap to the login screen instead of starting a
                // sign request.
                if (getUserInfo() == null) {
                    LoginBActivity.launch(context);
                } else {

                    // Tools.isFastClick throttles repeated taps, so a rapid second tap only shows
                    // an alert and sends no request.
                    if (Tools.isFastClick()) {
                        showAlert("点击速度过快，请休息一会");
                    } else {
                        promptDialog.showLoading("加载中");
                        // The "btn" tag, unlike the "query" tag that init passes, tells the
                        // presenter the request came from a tap; the loading prompt shown just
                        // before stays up until something calls dismissLoading.
                        getP().getUserSignInfo(AppSetting.Initial(getContext()).getStringPreferences("TOKEN"), "btn");
                    }
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: initToolbar fills year and month and initView creates promptDialog, and
        // init relies on both.
        initToolbar();
        initView();
        init(false);

    }


    private void initToolbar() {
        // Calendar.MONTH is zero-based, so a March date returns 2 and is stored as 3, which
        // matches the title text and the value sent to queryUserMonthsignDay.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        tvTitle.setText(String.format("%s年%s月", String.valueOf(year), String.valueOf(month)));
        // INVISIBLE rather than GONE keeps the back view's space, so the title stays in the same
        // position.
        tvBack.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onResume() {
        // Runs init before super.onResume with the refresh flag set, so any visible swipe spinner
        // is cleared; the first display also runs init(false) from initData.
        init(true);
        super.onResume();
    }

    private void initView() {

        promptDialog = new PromptDialog(context);
        // Pull-to-refresh reruns the full init, which also scrolls back to the current month.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init(true);
            }
        });


        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {


                // The month from the listener is shown as-is and sent as-is to the sign-day query
                // for the page being viewed.
                tvTitle.setText(String.format("%s年%s月", String.valueOf(year), String.valueOf(month)));
                // The month query runs only with a non-null, non-empty TOKEN; when logged out, a
                // page change only updates the title.
                if (AppSetting.Initial(getContext()).getStringPreferences("TOKEN") != null && !AppSetting.Initial(getContext()).getStringPreferences("TOKEN").equals("")) {
                    getP().queryUserMonthsignDay(AppSetting.Initial(getContext()).getStringPreferences("TOKEN"), String.valueOf(year), String.valueOf(month));

                }
            }
        });


        // Loading view and first empty view; the empty view is later swapped out by setEmpty and
        // setErro.
        contentLayout.loadingView(new LoadingView(context));
        contentLayout.emptyView(new SignBuildingView(getContext()));


    }


    /**
     * The flag only decides whether the swipe spinner is cleared at the end, after all requests
     * have been issued, not when they finish.
     */
    private void init(boolean b) {
        XLog.e("签到页面，初始化，刷新状态" + b);
        // Brings the calendar back to today so the marks fetched for the stored year and month are
        // on screen.
        mCalendarView.scrollToCurrent();


        // The app_name resource selects the ad-config key; any other app name requests no config.
        switch (getResources().getString(R.string.app_name)) {
            case "快审":
                getP().getMainAdConfig("sign_cash_ks");
                break;
            case "旗帜世界":
                getP().getMainAdConfig("sign_cash");
                break;
        }

        // With a non-empty TOKEN, sign info, sign status and the current month's sign days are
        // requested in that order, behind one loading prompt.
        if (!(AppSetting.Initial(getContext()).getStringPreferences("TOKEN") == null) && !AppSetting.Initial(getContext()).getStringPreferences("TOKEN").equals("")) {
            promptDialog.showLoading("加载中");

            getP().getUserSignInfo(AppSetting.Initial(getContext()).getStringPreferences("TOKEN"), "query");
            getP().querySign(AppSetting.Initial(getContext()).getStringPreferences("TOKEN"));

            getP().queryUserMonthsignDay(AppSetting.Initial(getContext()).getStringPreferences("TOKEN"), String.valueOf(year), String.valueOf(month));

        } else {
            // Logged-out branch: the button and counters go back to their plain labels and every
            // calendar mark is cleared.
            btnSign.setEnabled(true);
            btnSign.setText("签到领星星");
            tvSignSignday.setText("签到天数");
            tvSignCoin.setText("星星数量");
            reSetCalendar();
        }
        // SignisToday holds the millisecond time of the last rules fetch and must parse as a long;
        // when it is missing or not from today, the rules are requested again and the time is
        // saved as soon as the request is issued, so whatever the outcome the next fetch happens
        // only on a later day.
        if ((AppSetting.Initial(context).getStringPreferences("SignisToday") == null) || !Kits.Date.isToday(Long.valueOf(AppSetting.Initial(context).getStringPreferences("SignisToday")))) {
            XLog.e("如果为null 或者查询的时间戳不是今天，那就更新一次签到数据");
            getP().getSignRules("sign_rules");
            AppSetting.Initial(context).setStringPreferences("SignisToday", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        } else {
            if (!(AppSetting.Initial(context).getStringPreferences("SignisToday") == null) && Kits.Date.isToday(Long.valueOf(AppSetting.Initial(context).getStringPreferences("SignisToday")))) {
                XLog.e("查询的时间戳是今天,使用本地缓存进行赋值");
                // Reached only when the saved time is from today, so the cached sign_rules string
                // is passed on instead of asking the presenter.
                setSignRules(AppSetting.Initial(context).getStringPreferences("sign_rules"));
            }
        }


        if (b) {
            // Only callers that pass true (pull-to-refresh and onResume) have a spinner to clear.
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SynData(ReloadEvent event) {
        // Types 100005 and 100002 and 100007 all cause a full reload; 100007 is the type the
        // reward-ad callbacks in this class post. Because those posts are sticky, EventBus also
        // delivers the latest one to a subscriber that registers later.
        if (event.getType() == 100005 || event.getType() == 100002) {
            XLog.e("收到退出/登录后的eventbus");
            init(false);
        }

        if (event.getType() == 100007) {
            init(false);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.moudle_fragment_calerdarsign;
    }

    @Override
    public PCalendarSignPresent newP() {
        return new PCalendarSignPresent(this);
    }

    @Override
    public boolean useEventBus() {
        // Returning true asks the base fragment to register this instance, which is what lets
        // SynData receive ReloadEvents.
        return true;
    }


    public static CalendarSignFragment newInstance() {
        // Built with no argument bundle; all state comes from stored preferences and presenter
        // calls.
        CalendarSignFragment fragment = new CalendarSignFragment();
        return fragment;
    }


    public void setEmpty() {
        // Installs EmptyView as the empty view for good, replacing the SignBuildingView set in
        // initView.
        contentLayout.emptyView(new EmptyView(getContext()));
        contentLayout.showEmpty();
    }

    public void setErro() {
        // Shows the error state with an ErrorView installed through emptyView.
        contentLayout.emptyView(new ErrorView(getContext()));
        contentLayout.showError();
    }


    /**
     * Button text depends on signNeedAdvertiserCount: null leaves the text unchanged; zero picks
     * the text from the enabled state; a positive count shows progress, so 1 of 3 watched gives
     * "签到领星星(1/3)", and 3 of 3 gives "已签到(3/3)".
     */
    public void setUserSignInfos(SignInfoRueslts.DataDTO dataDTO) {

        //已观看/总观看

        if (dataDTO.getSignNeedAdvertiserCount() != null && dataDTO.getSignNeedAdvertiserCount() != 0) {

            if (dataDTO.getSignNeedAdvertiserCount() == dataDTO.getAlreadyWatchAdvertiserCount()) {
                btnSign.setText(String.format("已签到(%s/%s)", dataDTO.getAlreadyWatchAdvertiserCount(), dataDTO.getSignNeedAdvertiserCount()));
            } else {
                btnSign.setText(String.format("签到领星星(%s/%s)", dataDTO.getAlreadyWatchAdvertiserCount(), dataDTO.getSignNeedAdvertiserCount()));
            }

        } else if (dataDTO.getSignNeedAdvertiserCount() != null && dataDTO.getSignNeedAdvertiserCount() == 0) {
            // The text mirrors the enabled flag, so setSignBtnStatus needs to run before this
            // method for the label to match.
            btnSign.setText(btnSign.isEnabled() ? "签到领星星" : "已签到");
        }

        // String concatenation shows a null day count or badge as the text "null".
        tvSignSignday.setText("签到天数(" + dataDTO.getSignDays() + ")");
        tvSignCoin.setText("星星数量(" + dataDTO.getBadge() + ")");
    }


    public void setSignBtnStatus(boolean b) {
        // The flag is inverted: true means the user has already signed, so the button is disabled.
        btnSign.setEnabled(!b);
    }

    /**
     * Asks the user to watch need more ads; only the agree button starts playback, through
     * showTAKURewardAd, and cancel just closes the dialog.
     */
    public void showAD(int need) {
        /**
         * 需要展示广告激励
         */

        dialog = new CustomDialog.Builder(getActivity())
                //加载自定义布局
                .view(R.layout.dialog_sign_hint)
                //设置控件监听
                .addViewOnclick(R.id.dialog_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling only closes the dialog; no loading prompt was shown, so
                        // nothing needs dismissing.
                        dialog.cancel();
                    }
                })
                .addViewOnclick(R.id.dialog_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();

                        // The prompt is dismissed by showTAKURewardAd when no ad can be shown now;
                        // otherwise it stays up while the ad plays.
                        promptDialog.showLoading("加载中");

                        showTAKURewardAd();
                    }
                })
                //屏幕外是否可点击
                .cancelTouchout(false)
                //系统动画
                .setDialogAnim(R.style.Anim)
                .build();

        ((TextView) dialog.findView(R.id.text_info)).setText("您还需要完成" + need + "次广告的观看！");
        //show
        dialog.show();
    }

    public void dismissLoading() {
        // Safe to call before initView has created the prompt, because the null case is skipped.
        if (promptDialog != null) {
            promptDialog.dismiss();
        }
    }

    public void showSigning() {
        promptDialog.showLoading("签到中");
    }

    /**
     * Builds a rewarded-video slot from the stored gm_sign code id with user, channel, uuid and
     * placement extras (userId stays empty when logged out), then loads it; the ad can only be
     * played by showRewardAd after the cached callback has stored it.
     */
    public void loadRewardAd(int temp) {
        this.temp = temp;
        final String gm_sign = AppSetting.Initial(context).getStringPreferences("gm_sign");
        final String channel = AppSetting.Initial(context).getStringPreferences("CHANNEL_NAME");
        String userId = "";
        if (getUserInfo() != null) {
            userId = getUserInfo().getUserId();
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(gm_sign)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(false).setExtraObject("userId", userId)
                        .setExtraObject("tenancyId", channel)
                        .setExtraObject("adRequestId", uuid)
                        .setExtraObject("adPlaceId", gm_sign)
                        .build())
                .build();
        // A new ad-native loader is created for each call, bound to the fragment's context.
        TTAdManager adManager = TTAdSdk.getAdManager();
        TTAdNative adNative = adManager.createAdNative(context);
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // A load error is only logged; ttRewardVideo keeps any earlier cached ad.
                XLog.e("广告加载失败" + s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // Only this overload stores the ad, so showRewardAd has nothing to play until the
                // video is cached; each later load replaces the stored ad.
                ttRewardVideo = ttRewardVideoAd;
            }

            @Override
            public void onRewardVideoCached() {

            }
        });


    }

    /**
     * Holds the most recently cached video from loadRewardAd; read by showRewardAd and its reward
     * callback.
     */
    TTRewardVideoAd ttRewardVideo = null;

    private void showRewardAd() {
        // Does nothing without a context or a cached ad; the listener is attached before
        // showRewardVideoAd so no callback is missed.
        if (context != null && ttRewardVideo != null) {


            ttRewardVideo.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {


                    // 获取广告Ecpm
                    MediationBaseManager mediationManager = ttRewardVideo.getMediationManager();
                    if (mediationManager != null) {
                        if (mediationManager.getShowEcpm() != null) {
                            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                            String ecpm = showEcpm.getEcpm();
                            String sdkName = showEcpm.getSdkName();
                            String slotId = showEcpm.getSlotId();
                        }
                    }


                    // Each showing increases rewarded_ad_num and main_ad_flag by one and records
                    // the show time in temp_time.
                    AppSetting.Initial(context).setIntPreferences("rewarded_ad_num", AppSetting.Initial(context).getIntPreferences("rewarded_ad_num") + 1);
                    AppSetting.Initial(context).setIntPreferences("main_ad_flag", AppSetting.Initial(context).getIntPreferences("main_ad_flag") + 1);
                    AppSetting.Initial(context).setLongPreferences("temp_time", System.currentTimeMillis());
                }

                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdClose() {
                    // Closing the ad posts 100007, which SynData handles with init(false), so the
                    // sign state is reloaded after every viewing.
                    EventBus.getDefault().postSticky(new ReloadEvent(100007));
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {
                    // A playback error triggers the same reload as a close.
                    EventBus.getDefault().postSticky(new ReloadEvent(100007));
                }

                @Override
                public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {


                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {

                    if (isRewardValid) {
                        // main_ad_flag was already raised in onAdShow, so a valid reward raises it
                        // a second time for the same viewing.
                        AppSetting.Initial(context).setIntPreferences("main_ad_flag", AppSetting.Initial(context).getIntPreferences("main_ad_flag") + 1);

                        // index_ads is a stored set of watch counts; when it holds the current
                        // temp, the record becomes "无效", that entry is removed and the set is
                        // written back with set.toString(), so {2, 5} with temp 2 is saved as [5].
                        String str = AppSetting.Initial(getContext()).getStringPreferences("index_ads");
                        Set<Integer> set = Tools.stringToSet(str);
                        XLog.e("打印现在的索引set：" + set.toString());
                        XLog.e("当前已观看广告数，回调中：" + temp);
                        XLog.e("onRewardAdLoadSuccess 广告获取奖励：ECPM---" + ttRewardVideo.getMediationManager().getShowEcpm().getEcpm());
                        // One JSON body with the watch status, the uuid as requestId and the
                        // gm_sign placement id is posted unchanged to both the record endpoint and
                        // the sign endpoint.
                        Map commitrecord = new HashMap<String, String>();
                        commitrecord.put("watchStatus", "完成");
                        if (set.contains(temp)) {
                            XLog.e("当前索引和存储的sp的索引匹配");
                            XLog.e("把这个标识告诉广告");
                            boolean remove = set.remove(temp);
                            XLog.e("删除这个值：" + remove);
                            XLog.e("打印删除后的的索引set：" + set.toString());
                            commitrecord.put("watchStatus", "无效");
                            AppSetting.Initial(getContext()).setStringPreferences("index_ads", set.toString());
                        }
                        commitrecord.put("advertiserId", "01");
                        commitrecord.put("advertiserPosition", "yd激励签到");
                        commitrecord.put("advertiserCreateTime", Tools.date2Str(new Date(System.currentTimeMillis())));
                        commitrecord.put("requestId", uuid);
                        commitrecord.put("softAdSource", AppSetting.Initial(context).getStringPreferences("gm_sign"));
                        commitrecord.put("effectiveReward", 1);
                        commitrecord.put("suggestedReward", "1");
                        commitrecord.put("advertiserPositionId", AppSetting.Initial(context).getStringPreferences("gm_sign"));
                        commitrecord.put("tenancyId", "");
                        commitrecord.put("channelId", "");

                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(commitrecord));
                        // The record-save response is ignored; only the sign response below
                        // produces user feedback.
                        OkGo.<String>post(Api.getApiBaseUrl() + "advertiser/record/save")
                                .headers("token", AppSetting.Initial(context).getStringPreferences("TOKEN"))
                                .headers("tenancyId", AppSetting.Initial(context).getStringPreferences("CHANNEL_NAME"))
                                .requestBody(requestBody).execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String body, Call call, Response response) {
                                    }
                                });
                        OkGo.<String>post(Api.getApiBaseUrl() + "sign/manager/sign")
                                .headers("token", AppSetting.Initial(context).getStringPreferences("TOKEN"))
                                .headers("tenancyId", AppSetting.Initial(context).getStringPreferences("CHANNEL_NAME"))
                                .requestBody(requestBody).execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String body, Call call, Response response) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(body);

                                            // Code 0 means the sign-in is complete and code 500
                                            // means more ads are needed; other codes show nothing,
                                            // and a body that is not JSON is rethrown as
                                            // RuntimeException on the callback.
                                            if (jsonObject.getInt("code") == 0) {
                                                TToast.show(context, "签到完成");


                                            } else if (jsonObject.getInt("code") == 500) {
                                                TToast.show(context, "签到进行中，还需要继续完成广告观看");
                                            }

                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }

                                    }
                                });
                        // A new request id is generated right after both posts are queued; their
                        // bodies were already serialized with the old one.
                        uuid = UUID.randomUUID().toString();

                    }
                }

                @Override
                public void onSkippedVideo() {

                }


            });


            // Plays the cached ad using the listener set just above.
            ttRewardVideo.showRewardVideoAd(context);
        }
    }


    private void showTAKURewardAd() {

        // Shows a ready ad, otherwise starts a load; nothing is shown automatically once that load
        // finishes, so the loading prompt is dismissed whenever no ad is shown.
        if (context != null && mRewardVideoAd != null) {
            if (mRewardVideoAd.isAdReady()) {

                // Only this branch leaves the loading prompt up; it is not dismissed here while
                // the ad plays.
                mRewardVideoAd.show(context);
            } else {

                mRewardVideoAd.load();
                dismissLoading();
            }
        } else {
            // No instance exists until loadtakuAd has run with a usable tk_sign, and after
            // playback starts the field is null again, so the prompt is just dismissed.
            dismissLoading();
        }

    }


    public void loadYJReard(int temp) {
        // Only records the watched-ad count in temp; no ad is loaded here.
        this.temp = temp;

    }

    /**
     * Builds one marked day for the calendar with the given color and label text, plus one empty
     * Scheme entry added to it.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());

        return calendar;
    }

    public void setCalendar(List<SignListResults.DataDTO> data) {
        // A null or empty list leaves the existing marks unchanged; clearing them is what
        // reSetCalendar does.
        if (data != null && !data.isEmpty()) {
            Map<String, com.haibin.calendarview.Calendar> calendarHashMap = new HashMap<>();
            for (int i = 0; i < data.size(); i++) {
                XLog.e(data.get(i).getSignTime());
                // Key and value come from two identical builds, and the key is the built day's
                // toString(), so records with the same key overwrite one another in the map; year,
                // month and the day taken from signTime must be numeric or parseInt throws
                // NumberFormatException.
                calendarHashMap.put(getSchemeCalendar(Integer.parseInt(data.get(i).getCurrYear()), Integer.parseInt(data.get(i).getCurrMonth()), Integer.parseInt(Tools.getDayFromDateTime(data.get(i).getSignTime())), 0xFFDB2525, "签").toString(), getSchemeCalendar(Integer.parseInt(data.get(i).getCurrYear()), Integer.parseInt(data.get(i).getCurrMonth()), Integer.parseInt(Tools.getDayFromDateTime(data.get(i).getSignTime())), 0xFFDB2525, "签"));

            }
            // Replaces the calendar's whole set of marks with this month's map.
            mCalendarView.setSchemeDate(calendarHashMap);
        }

    }

    public void reSetCalendar() {

        // Passing an empty map removes every mark, which is how the logged-out branch of init
        // clears the calendar.
        Map<String, com.haibin.calendarview.Calendar> calendarHashMap = new HashMap<>();
        mCalendarView.setSchemeDate(calendarHashMap);
    }


    public void setSignRules(String key) {

    }


    public void setSignCash(String key) {
        // The key names a preference holding JSON with enable, mode, hint and h5url; text that is
        // not JSON or lacks a field raises JSONException, which is rethrown as RuntimeException.
        String s = AppSetting.Initial(context).getStringPreferences(key);

        try {
            JSONObject jsonObject = new JSONObject(s);
            btnSignCash.setVisibility(jsonObject.getBoolean("enable") ? View.VISIBLE : View.GONE);
            // Overrides the enable flag: the button is hidden when logged out, when the tenancy id
            // is empty, or when it equals MyConstant.Market.
            if (getUserInfo() == null || Tools.isEmpty(getUserInfo().getTenancyId()) || getUserInfo().getTenancyId().equals(MyConstant.Market)) {
                btnSignCash.setVisibility(View.GONE);
            }
            // The listener captures the parsed object, so clicks use the values read when this
            // method ran, not later preference changes.
            btnSignCash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Mode 1 shows the hint as a toast; any other mode opens h5url in the web
                        // view.
                        if (jsonObject.getInt("mode") == 1) {
                            TToast.show(context, jsonObject.getString("hint"));
                        } else {
                            DetailWebViewActivity.launch(context, jsonObject.getString("h5url"));
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }


    }


    public void loadtakuAd(Integer temp) {
        // Stops before any context use when the fragment is not attached.
        if (!isAdded() || isDetached()) return;
        // Stored in the field so the onReward listener, which is built only once, still sees the
        // count from the latest call.
        this.temp = temp;
        String user_custom_data = AppSetting.Initial(context).getStringPreferences("CHANNEL_NAME");
        String userId = "";
        if (getUserInfo() != null) {
            userId = getUserInfo().getUserId();
        }

        // An instance is created only when none exists and tk_sign is non-empty and not the
        // literal "0"; otherwise the existing instance is simply loaded again below.
        if (mRewardVideoAd == null && Tools.notEmpty(AppSetting.Initial(context).getStringPreferences("tk_sign")) && !AppSetting.Initial(context).getStringPreferences("tk_sign").equals("0")) {
            mRewardVideoAd = new ATRewardVideoAd(context, AppSetting.Initial(context).getStringPreferences("tk_sign"));
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {

                    XLog.e("onRewardedVideoAdLoaded" + " 加载成功");
                }

                @Override
                public void onRewardedVideoAdFailed(AdError errorInfo) {
                    XLog.e("onRewardedVideoAdFailed:" + errorInfo.getFullErrorInfo());
                    // A load failure posts the same 100007 reload as a close.
                    EventBus.getDefault().postSticky(new ReloadEvent(100007));
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    XLog.e("onRewardedVideoAdPlayStart\n" + entity.toString());
                    // Clearing the field on play start makes the next loadtakuAd call build a new
                    // instance with a new listener.
                    mRewardVideoAd = null;
                    // Same counter updates as onAdShow on the other path: rewarded_ad_num and
                    // main_ad_flag go up by one and temp_time is set to now.
                    AppSetting.Initial(context).setIntPreferences("rewarded_ad_num", AppSetting.Initial(context).getIntPreferences("rewarded_ad_num") + 1);
                    AppSetting.Initial(context).setIntPreferences("main_ad_flag", AppSetting.Initial(context).getIntPreferences("main_ad_flag") + 1);
                    AppSetting.Initial(context).setLongPreferences("temp_time", System.currentTimeMillis());

                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                    XLog.e("onRewardedVideoAdPlayEnd\n" + entity.toString());
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError errorInfo, ATAdInfo entity) {
                    XLog.e("onRewardedVideoAdPlayFailed:" + errorInfo.getFullErrorInfo());
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    // Closing posts 100007 so SynData reruns init(false) and the sign state is
                    // refreshed.
                    EventBus.getDefault().postSticky(new ReloadEvent(100007));
                    XLog.e("onRewardedVideoAdClosed\n" + entity.toString());
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

                }

                @Override
                public void onReward(ATAdInfo entity) {


                    // Unlike the other path, onReward has no validity flag to check, so each call
                    // raises main_ad_flag and submits a record.
                    AppSetting.Initial(context).setIntPreferences("main_ad_flag", AppSetting.Initial(context).getIntPreferences("main_ad_flag") + 1);

                    String str = AppSetting.Initial(getContext()).getStringPreferences("index_ads");
                    Set<Integer> set = Tools.stringToSet(str);
                    XLog.e("打印现在的索引set：" + set.toString());
                    XLog.e("当前已观看广告数，回调中：" + CalendarSignFragment.this.temp);
                    XLog.e("onRewardAdLoadSuccess 广告获取奖励：ECPM---" + entity.getEcpm());
                    Map commitrecord = new HashMap<String, String>();
                    commitrecord.put("watchStatus", "完成");
                    // The qualified field is used because the loadtakuAd parameter named temp
                    // would otherwise be the captured value from when the listener was created;
                    // the matching entry is removed and marked "无效" just as on the other path.
                    if (set.contains(CalendarSignFragment.this.temp)) {
                        XLog.e("当前索引和存储的sp的索引匹配");
                        XLog.e("把这个标识告诉广告");
                        boolean remove = set.remove(CalendarSignFragment.this.temp);
                        XLog.e("删除这个值：" + remove);
                        XLog.e("打印删除后的的索引set：" + set.toString());
                        commitrecord.put("watchStatus", "无效");
                        AppSetting.Initial(getContext()).setStringPreferences("index_ads", set.toString());
                    }
                    commitrecord.put("advertiserId", "01");
                    // Differs from the other path only in the position label and in using tk_sign
                    // as the source and position id.
                    commitrecord.put("advertiserPosition", "taku激励签到");
                    commitrecord.put("advertiserCreateTime", Tools.date2Str(new Date(System.currentTimeMillis())));
                    commitrecord.put("requestId", uuid);
                    commitrecord.put("softAdSource", AppSetting.Initial(context).getStringPreferences("tk_sign"));
                    commitrecord.put("effectiveReward", 1);
                    commitrecord.put("suggestedReward", "1");
                    commitrecord.put("advertiserPositionId", AppSetting.Initial(context).getStringPreferences("tk_sign"));
                    commitrecord.put("tenancyId", "");
                    commitrecord.put("channelId", "");
                    // The same body is posted to the record and sign endpoints, with the sign
                    // response handled as on the other path.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(commitrecord));
                    OkGo.<String>post(Api.getApiBaseUrl() + "advertiser/record/save")
                            .headers("token", AppSetting.Initial(context).getStringPreferences("TOKEN"))
                            .headers("tenancyId", AppSetting.Initial(context).getStringPreferences("CHANNEL_NAME"))
                            .requestBody(requestBody).execute(new StringCallback() {
                                @Override
                                public void onSuccess(String body, Call call, Response response) {
                                }
                            });

                    OkGo.<String>post(Api.getApiBaseUrl() + "sign/manager/sign")
                            .headers("token", AppSetting.Initial(context).getStringPreferences("TOKEN"))
                            .headers("tenancyId", AppSetting.Initial(context).getStringPreferences("CHANNEL_NAME"))
                            .requestBody(requestBody).execute(new StringCallback() {
                                @Override
                                public void onSuccess(String body, Call call, Response response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(body);

                                        if (jsonObject.getInt("code") == 0) {
                                            TToast.show(context, "签到完成");

                                        } else if (jsonObject.getInt("code") == 500) {
                                            TToast.show(context, "签到进行中，还需要继续完成广告观看");
                                        }
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            });
                    // The new request id takes effect for the next ad; the posts above already
                    // contain the old id.
                    uuid = UUID.randomUUID().toString();

                }
            });
        }


        // Local extras go to the ad SDK with each load; user_id stays empty when no user is logged
        // in.
        Map<String, Object> serverExtra = new HashMap<>();
        //选填，用于标识用户身份
        serverExtra.put("user_id", userId);
        //必须传的参数之一，可以不加变量，直接写一个常量字符串
        serverExtra.put("user_custom_data", user_custom_data);
        //将此设置加入到本地透传参数中
        if (mRewardVideoAd != null) {

            // Extras are set before load so this request carries them; with no instance (tk_sign
            // unset or "0") nothing is loaded at all.
            mRewardVideoAd.setLocalExtra(serverExtra);
            mRewardVideoAd.load();

        }
    }
}
