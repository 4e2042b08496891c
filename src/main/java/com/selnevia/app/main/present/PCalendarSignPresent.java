/*
 * Presenter for the calendar sign-in fragment: it reads the user's sign state, decides whether an
 * ad must be shown before signing, signs the user in, and loads the sign rules, the ad counts and
 * the month's sign days. Settings fetched from the server are kept in AppSetting preferences:
 * ignore_ad_num is written by getMainAdConfig and read by getUserSignInfo, which in turn writes
 * index_ads. getUserSignInfo takes an action: "btn" is a tap on the sign button and "query" is a
 * plain refresh. After a successful sign, sign calls getUserSignInfo with "query", querySign and
 * queryUserMonthsignDay, so the screen refreshes without signing again. Every request is bound to
 * the fragment's lifecycle.
 */
package com.selnevia.app.main.present;

import com.droidlover.xdroidmvp.log.XLog;
import com.droidlover.xdroidmvp.mvp.XPresent;
import com.droidlover.xdroidmvp.net.ApiSubscriber;
import com.droidlover.xdroidmvp.net.NetError;
import com.droidlover.xdroidmvp.net.XApi;
import com.google.gson.Gson;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.model.BaseResults;
import com.selnevia.app.main.model.SignInfoRueslts;
import com.selnevia.app.main.model.SignListResults;
import com.selnevia.app.main.model.isSignResults;
import com.selnevia.app.main.net.Api;
import com.selnevia.app.main.ui.fragment.CalendarSignFragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PCalendarSignPresent extends XPresent<CalendarSignFragment> {
    protected static final int PAGE_SIZE = 10;
    public PCalendarSignPresent(CalendarSignFragment v) {
        super(v);
    }

    // 获取签到信息
    public void getUserSignInfo(String token, final String action) {
        // Fetches the sign info and, only on code 0, works out how many ads are left before
        // signing and what to do for the given action. For a non-zero code nothing is shown, and
        // the loading view is closed only by onComplete.
        Api.getApiService()
                .getSignInfo(token)
                .compose(XApi.<SignInfoRueslts>getApiTransformer())
                .compose(XApi.<SignInfoRueslts>getScheduler())
                .compose(getV().<SignInfoRueslts>bindToLifecycle())
                .subscribe(new ApiSubscriber<SignInfoRueslts>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                        // The loading view is closed on failure as well, since onComplete does not
                        // run after an error.
                        getV().dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getV().dismissLoading();
                    }

                    @Override
                    public void onNext(SignInfoRueslts rueslts) {
                        if (rueslts.getCode() == 0) {
                            if (rueslts.getData().getSignNeedAdvertiserCount() != null && rueslts.getData().getSignNeedAdvertiserCount() > 0) {
                                    // A missing AlreadyWatchAdvertiserCount counts as 0 watched here
                                    // and for the preload below.
                                    int watched = rueslts.getData().getAlreadyWatchAdvertiserCount() == null ? 0 : rueslts.getData().getAlreadyWatchAdvertiserCount();
                                    // Ads still to watch today: need minus watched. Example: 3
                                    // needed and 1 watched gives 2 left. If more were watched than
                                    // needed, the value goes negative, and none of the branches
                                    // below match it.
                                    int surplussignAd = rueslts.getData().getSignNeedAdvertiserCount() - watched;
                                    // Ad indices are drawn only while the watched count is exactly
                                    // 0, which is the first time the info is read in a round.
                                    // After that the stored index_ads stays as it is.
                                    if (rueslts.getData().getAlreadyWatchAdvertiserCount() != null && rueslts.getData().getAlreadyWatchAdvertiserCount() == 0) {
                                        int allSignCount = rueslts.getData().getSignNeedAdvertiserCount();
                                        // Example: 5 ads needed and a stored ignore_ad_num of 6
                                        // gives min(6, 4) = 4, so at most four of the five ads can
                                        // be skipped.
                                        int ignore_ad_num = Math.min(AppSetting.Initial(getV().getContext()).getIntPreferences("ignore_ad_num"), allSignCount - 1);
                                        XLog.e("当日总次数：" + allSignCount);
                                        XLog.e("当日忽略次数：" + ignore_ad_num);
                                        // The skip count is capped at allSignCount-1, the number of
                                        // indices that can be drawn. A count of 0 (also when only
                                        // one ad is needed) clears any indices stored earlier.
                                        if (ignore_ad_num ==0) {
                                            AppSetting.Initial(getV().getContext()).setStringPreferences("index_ads", "");
                                        }else{

                                            // 随机生成 ignore_ad_num 个广告索引
                                            Set<Integer> adIndexes = new HashSet<Integer>();
                                            // A new Random is created on each call, so the chosen
                                            // indices differ from one round to the next.
                                            Random random = new Random();
                                            do {
                                                // nextInt(allSignCount - 1) + 1 gives values from 1
                                                // to allSignCount - 1, so index 0 is never drawn.
                                                // With 5 ads this is 1 to 4. Because ignore_ad_num
                                                // is at most allSignCount - 1, enough distinct
                                                // values exist for the loop to end. ignore_ad_num is
                                                // above 0 here, which makes allSignCount at least 2
                                                // and keeps the nextInt bound positive.
                                                int number = random.nextInt(allSignCount - 1) + 1;
                                                //添加将number产生的随机数添加到temp集合内， 由于Set的元素不可以重复性， 如果有重复的随机数就不能添加
                                                adIndexes.add(number);
                                                //判断集合中元素是否已经达到要产生的随机个数
                                            } while (adIndexes.size() < ignore_ad_num);
                                            // The set is stored in its toString form, a bracketed,
                                            // comma-separated list such as "[1, 3]". Anything that
                                            // reads index_ads must parse that format.
                                            AppSetting.Initial(getV().getContext()).setStringPreferences("index_ads", adIndexes.toString());
                                        }

                                        XLog.e("从sp中取索引信息：" + AppSetting.Initial(getV().getContext()).getStringPreferences("index_ads"));

                                    }
                                // A tap with ads still left shows the next ad. A query only
                                // preloads the ad, passing the number already watched (0 when
                                // missing). A tap with no ads left signs in directly.
                                if (action.equals("btn") && surplussignAd > 0) {
                                    XLog.e("如果是点击，显示广告");
                                    getV().showAD(surplussignAd);
                                } else if (action.equals("query") && surplussignAd > 0) {
                                    getV().loadtakuAd(watched);
                                } else if (action.equals("btn") && surplussignAd == 0) {
                                    sign(token);
                                }
                            } else {
                                // This branch runs when the ad count is missing or not above 0;
                                // only an exact 0 together with a tap signs in, and a missing
                                // count does nothing here.
                                if (rueslts.getData().getSignNeedAdvertiserCount() != null && rueslts.getData().getSignNeedAdvertiserCount() == 0 && action.equals("btn")) {
                                    sign(token);
                                }
                            }
                            // The sign info is handed to the view for any code 0 reply, whichever
                            // ad branch ran above.
                            getV().setUserSignInfos(rueslts.getData());
                            getV().dismissLoading();
                        }
                    }
                });
    }

    // 查询是否签到
    public void querySign(String token) {
        Api.getApiService()
                .querySign(token)
                .compose(XApi.<isSignResults>getApiTransformer())
                .compose(XApi.<isSignResults>getScheduler())
                .compose(getV().<isSignResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<isSignResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(isSignResults results) {
                        if (results.getCode() == 0) {
                            // The boolean from isData sets the sign button's state; a non-zero
                            // code leaves the button as it is and shows nothing.
                            getV().setSignBtnStatus(results.isData());
                        }
                    }
                });
    }

    // 查询签到规则
    public void getSignRules(String key){
        Api.getApiService()
                .checkValue(key)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(BaseResults results) {
                        if (results.getCode()==0) {
                            // Only a reply whose key is "sign_rules" is cached and shown, whatever
                            // key was asked for. A null getParamKey would throw here.
                            if (results.getData() != null && results.getData().getParamKey().equals("sign_rules")){
                                AppSetting.Initial(getV().getContext()).setStringPreferences("sign_rules", results.getData().getParamValue());
                                getV().setSignRules(results.getData().getParamValue());
                            }
                        }else{
                            getV().showAlert(results.getMsg());
                        }
                    }
                });
    }

    // 获取每日广告个数配置
    public void getMainAdConfig(final String key) {
        Api.getApiService()
                .checkValue(key)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(BaseResults results) {
                        if (results.getCode() == 0) {
                            // The three ad-count keys are parsed with Integer.parseInt and stored
                            // as ints. A value that is not a whole number throws
                            // NumberFormatException inside onNext, and nothing is stored.
                            // ignore_ad_num saved here is the value that getUserSignInfo later
                            // caps.
                            if (results.getData() != null && results.getData().getParamKey().equals("insert_ad_num")) {
                                AppSetting.Initial(getV().getContext()).setIntPreferences("insert_ad_num", Integer.parseInt(results.getData().getParamValue()));
                            }else if (results.getData() != null && results.getData().getParamKey().equals("reward_ad_num")){
                                AppSetting.Initial(getV().getContext()).setIntPreferences("reward_ad_num", Integer.parseInt(results.getData().getParamValue()));
                            }else if (results.getData() != null && results.getData().getParamKey().equals("ignore_ad_num")){
                                AppSetting.Initial(getV().getContext()).setIntPreferences("ignore_ad_num", Integer.parseInt(results.getData().getParamValue()));
                            }else if(results.getData() != null && results.getData().getParamKey().equals(key)){
                                AppSetting.Initial(getV().getContext()).setStringPreferences(key, results.getData().getParamValue());
                                getV().setSignCash(key);
                            }
                        }else{
                            getV().showAlert(results.getMsg());
                        }

                    }
                });
    }

    // 查询签到日期
    public void queryUserMonthsignDay(String token,String currYear, String currMonth) {
        // Year and month go in a JSON body as strings, in the form built by sign, where the month
        // counts from 1.
        Map<String,Object> params = new HashMap<>();
        params.put("currMonth", currMonth);
        params.put("currYear", currYear);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        Api.getApiService()
                .queryUserMonthsignDay(token,body)
                .compose(XApi.<SignListResults>getApiTransformer())
                .compose(XApi.<SignListResults>getScheduler())
                .compose(getV().<SignListResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<SignListResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                        getV().dismissLoading();
                    }

                    @Override
                    public void onNext(SignListResults results) {
                        if (results.getCode() == 0) {
                            getV().setCalendar(results.getData());
                        }else{
                            getV().showAlert(results.getMsg());
                        }
                        // The loading view is closed after either branch, so an error reply does
                        // not leave it on screen.
                        getV().dismissLoading();
                    }
                });
    }

    // 签到
    public void sign(String token) {
        // The signing indicator is shown before the request is sent; the body is an empty JSON
        // object built from an empty map.
        getV().showSigning();
        Map<String,Object> params = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        Api.getApiService()
                .sign(token,body)
                .compose(XApi.<BaseResults>getApiTransformer())
                .compose(XApi.<BaseResults>getScheduler())
                .compose(getV().<BaseResults>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseResults>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                        getV().dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResults results) {
                        if (results.getCode() == 0) {
                            getV().showAlert("签到成功");
                            // The refresh uses "query" and not "btn", so getUserSignInfo can at
                            // most preload an ad here and cannot call sign again.
                            getUserSignInfo(token, "query");
                            querySign(token);
                            // The month's sign days are reloaded too, so today's mark shows.
                            Calendar now = Calendar.getInstance();
                            // Calendar.MONTH counts from 0, so 1 is added. For example, March
                            // gives 2 + 1 = 3.
                            queryUserMonthsignDay(token, String.valueOf(now.get(Calendar.YEAR)), String.valueOf(now.get(Calendar.MONTH) + 1));
                        }else{
                            getV().showAlert(results.getMsg());
                        }
                        getV().dismissLoading();
                    }
                });
    }
}
