/*
 * Drives the profile tab: it shows a logged-out or logged-in header from the stored token and the
 * user info, routes taps on the menu entries to other screens, and runs the avatar change. On each
 * resume the presenter is asked for user info with the stored token, and ReloadEvents redraw the
 * header through checkUserInfoState. An avatar change goes from a choice sheet to the gallery
 * (request 101) or the camera (request 100, writing into tempFile). It then goes to
 * ClipImageActivity (request 102), whose result is turned into a file path and uploaded by the
 * presenter. showInvitationDialog shows an invitation link as a QR code, with its teamId parameter
 * as a copyable code.
 */
package com.selnevia.app.main.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.droidlover.xdroidmvp.log.XLog;
import com.selnevia.app.R;
import com.selnevia.app.main.constant.MyConstant;
import com.selnevia.app.main.csj.TToast;
import com.selnevia.app.main.event.ReloadEvent;
import com.selnevia.app.main.kit.AppKit;
import com.selnevia.app.main.kit.AppNameUtils;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.kit.PermissionUtils;
import com.selnevia.app.main.kit.QRCodeUtil;
import com.selnevia.app.main.kit.ScreenUtils;
import com.selnevia.app.main.kit.Tools;
import com.selnevia.app.main.kit.UrlDomainUtils;
import com.selnevia.app.main.present.MinePresent;
import com.selnevia.app.main.ui.base.BaseFragment;
import com.selnevia.app.main.ui.main.ClipImageActivity;
import com.selnevia.app.main.ui.main.EditInfoActivity;
import com.selnevia.app.main.ui.main.LoginBActivity;
import com.selnevia.app.main.ui.main.MyAwardActivity;
import com.selnevia.app.main.ui.main.MyGroupActivity;
import com.selnevia.app.main.ui.main.MyNoticeActivity;
import com.selnevia.app.main.ui.main.MyOrderActivity;
import com.selnevia.app.main.ui.main.SettingActivity;
import com.selnevia.app.main.widget.CircleImageView;
import com.selnevia.app.main.widget.CustomDialog;
import com.selnevia.app.main.widget.TextViewWithPoint;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<MinePresent> implements View.OnClickListener{

    private static final String TAG = "MineFragment";
    /**
     * Header shown for a logged-in user; checkUserInfoState shows either it or rl_login_in, the
     * logged-out header, never both.
     */
    private RelativeLayout rl_is_login;
    private RelativeLayout rl_login_in;
    @BindView(R.id.tv_welcome)
    public TextView tvWelcome;
    @BindView(R.id.tv_my_invitation)
    public TextViewWithPoint tvMyInvitation;
    @BindView(R.id.tv_my_editinfo)
    public TextViewWithPoint tvMyEditinfo;
    private TextView tvIsOrgan;
    private LinearLayout  title_container;
    private ImageView iv_level;
    private TextView tv_name;
    private PromptDialog dialog;
    private TextView tvLogin;
    private CircleImageView ivHead;
    /**
     * Camera output file from createImageFile, later replaced by the clipped image's file;
     * onSaveInstanceState stores it so a camera result arriving after the fragment is recreated
     * still finds it.
     */
    private File tempFile;

    /**
     * Labels for the TextViewWithPoint entries in title_container, matched by child position;
     * initView swaps in titles2, so only the first label differs.
     */
    private String[] titles={"数字任务","团队信息","我的星星","系统公告","邀请好友","个人设置","设置"};
    private final String[] titles2={"我的订单","团队信息","我的星星","系统公告","邀请好友","个人设置","设置"};

    @Override
    public void initData(Bundle savedInstanceState) {
        // Restored before anything else, because the camera result handled in onActivityResult
        // reads this file.
        if (savedInstanceState != null) tempFile = (File) savedInstanceState.getSerializable("tempFile");
        initView();
        checkUserInfoState();
        XLog.e("渠道包=="+Tools.getAppMetaData(getActivity(),"CHANNEL_NAME"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for fresh user info on every resume, with the stored token, which may be null or
        // empty when no one is logged in.
        getP().getUserInfo(AppSetting.Initial(context).getStringPreferences("TOKEN"));
    }

    private void initView(){
       // rl_head holds both header variants; the name, level icon and star text are looked up
       // inside it.
       RelativeLayout  rl_head= getView().findViewById(R.id.rl_head);
       rl_is_login=rl_head.findViewById(R.id.rl_is_login);
       tv_name=rl_head.findViewById(R.id.tv_name);
       iv_level=rl_head.findViewById(R.id.im_level);
       tvIsOrgan=rl_head.findViewById(R.id.tv_isOrgan);
       rl_login_in=rl_head.findViewById(R.id.rl_login_in);
       title_container=getView().findViewById(R.id.title_container);


       TextView tv_submit=getView().findViewById(R.id.tv_submit);
       TextView tv_employ=getView().findViewById(R.id.tv_employ);
       TextView tv_evaluate=getView().findViewById(R.id.tv_evaluate);

       tvIsOrgan.setOnClickListener(this);
       tvIsOrgan.setVisibility(View.VISIBLE);
       tvMyEditinfo.setVisibility(View.VISIBLE);

       tvWelcome.setText("欢迎使用"+ AppNameUtils.getAppName(context));

       // From here titles holds titles2, whose first label replaces the first entry of the
       // original array.
       titles=titles2;

        tv_submit.setOnClickListener(this);
        tv_employ.setOnClickListener(this);
        tv_evaluate.setOnClickListener(this);
        tvLogin=getView().findViewById(R.id.tv_login);
        ivHead=getView().findViewById(R.id.iv_head);



        // Index i is the child position, so each label lands on the i-th child of title_container;
        // children of other types get no label or listener but still take up an index.
        for (int i=0;i<title_container.getChildCount();i++){
            if (title_container.getChildAt(i) instanceof TextViewWithPoint){
                ((TextViewWithPoint) title_container.getChildAt(i)).setText(titles[i]);
                title_container.getChildAt(i).setOnClickListener(this);
            }
        }
        // Sizes the header to the screen width and half of it in height, for example 1080 by 540
        // pixels on a screen 1080 pixels wide.
        ViewGroup.LayoutParams layoutParams = rl_head.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = ScreenUtils.getScreenWidth(context)/2;
        rl_head.setLayoutParams(layoutParams);
        // One PromptDialog is kept and reused by both choice sheets.
        dialog = new PromptDialog(context);

        ivHead.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }
    public void checkUserInfoState(){
        // A null or empty token and a missing user info both give the logged-out header with the
        // edit-info and award entries cleared; only when both are present are the name, level,
        // photo, invitation entry and star count filled in.
        if (AppSetting.Initial(context).getStringPreferences("TOKEN")==null||AppSetting.Initial(context).getStringPreferences("TOKEN").equals("")){
            rl_login_in.setVisibility(View.VISIBLE);
            rl_is_login.setVisibility(View.GONE);
            ((TextViewWithPoint)getView().findViewById(R.id.tv_my_editinfo)).showStatusAndInfo("");
            ((TextViewWithPoint)getView().findViewById(R.id.tv_my_award)).showStatusAndInfo("");
        }else {
            if (getUserInfo()==null){
                rl_login_in.setVisibility(View.VISIBLE);
                rl_is_login.setVisibility(View.GONE);
                ((TextViewWithPoint)getView().findViewById(R.id.tv_my_editinfo)).showStatusAndInfo("");
                ((TextViewWithPoint)getView().findViewById(R.id.tv_my_award)).showStatusAndInfo("");
            }else {
                rl_login_in.setVisibility(View.GONE);
                rl_is_login.setVisibility(View.VISIBLE);
                // An empty name shows a fixed placeholder text instead.
                tv_name.setText(Tools.isEmpty(getUserInfo().getName())?"未设置昵称":getUserInfo().getName());
                if (getUserInfo().getLevel()!=null){
                    // Each known level text selects its icon; any other text, or a null level,
                    // leaves the icon as it was.
                    switch (getUserInfo().getLevel()){

                        case "1级会员":
                            iv_level.setImageResource(R.mipmap.ic_level_1);
                            break;
                        case "2级会员":
                            iv_level.setImageResource(R.mipmap.ic_level_2);
                            break;
                        case "3级会员":
                            iv_level.setImageResource(R.mipmap.ic_level_3);
                            break;
                        case "4级会员":
                            iv_level.setImageResource(R.mipmap.ic_level_4);
                            break;
                        case "5级会员":
                            iv_level.setImageResource(R.mipmap.ic_level_5);
                            break;
                        case "6级会员":
                            iv_level.setImageResource(R.mipmap.ic_level_6);
                            break;
                        case "终身荣誉会员":
                            iv_level.setImageResource(R.mipmap.ic_level_7);
                            break;
                    }
                }

                if (!Tools.isEmpty(getUserInfo().getPhoto())){
                    // Glide loads the photo only when context is an Activity that is neither
                    // destroyed nor finishing; if it is, the return ends the whole method, so the
                    // invitation and star updates below are skipped too.
                    if (context instanceof Activity) {
                        if (context.isDestroyed() || context.isFinishing()) {
                            return;
                        }
                        Glide.with(context)
                                .load(getUserInfo().getPhoto())
                                .into(ivHead);
                    }
                }else {
                    ivHead.setImageResource(R.mipmap.head_holder);
                }

                XLog.e("邀请权限=="+getUserInfo().getAllowInvitation());
                // The invitation entry is shown only for an allow-invitation value of exactly 1;
                // any other value hides it.
                if (getUserInfo() != null&&getUserInfo().getAllowInvitation()==1 ) {
                    tvMyInvitation.setVisibility(View.VISIBLE);
                }else {
                    tvMyInvitation.setVisibility(View.GONE);
                }

                // With a non-null badge, for example 5, both the award entry and tvIsOrgan read
                // "5星星".
                if (getUserInfo()!=null&&getUserInfo().getBadge()!=null){
                    ((TextViewWithPoint)getView().findViewById(R.id.tv_my_award)).showStatusAndInfo(getUserInfo().getBadge()+"星星");
                    tvIsOrgan.setText(getUserInfo().getBadge()+"星星");
                }
            }
        }

    }
    /**
     * Runs on the main thread because it touches views; only event types 100000, 100001, 100002
     * and 100004 redraw the header, and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SynData(ReloadEvent event){
        if (event.getType()==100001||event.getType()==100000||event.getType()==100002||event.getType()==100004){
            checkUserInfoState();
        }
    }


    @Override
    public MinePresent newP() {
        return new MinePresent(this);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }
    public static MineFragment newInstance(){
        return new MineFragment();
    }

    @Override
    public void onClick(View view) {
        // Most entries first check getUserInfo and send a logged-out user to the login screen; the
        // notice and settings entries open for anyone, and tv_login does nothing once a user is
        // logged in.
        switch (view.getId()){
            case R.id.tv_my_editinfo:
                if (getUserInfo()==null){
                    LoginBActivity.launch(context);
                }else {
                    EditInfoActivity.launch(context);
                }
                break;
            case R.id.tv_my_notice:
                MyNoticeActivity.launch(getActivity());
                break;
            case R.id.tv_my_invitation:
                if (getUserInfo()==null){
                    LoginBActivity.launch(context);
                }else {
                    // isFastClick turns back rapid repeat taps, so the invitation URL request is
                    // not sent again for each tap.
                    if (Tools.isFastClick()){
                        showAlert("点击速度过快，请休息一会");
                        return;
                    }
                        getP().getInvitationUrl(AppSetting.Initial(context).getStringPreferences("TOKEN"));

                }
                break;
            case R.id.tv_my_award:
            case R.id.tv_isOrgan:
                if (getUserInfo()==null){
                    LoginBActivity.launch(context);
                }else {
                    MyAwardActivity.launch(getActivity());
                }
                break;
            case R.id.tv_my_group:
                if (getUserInfo()==null){
                    LoginBActivity.launch(context);
                }else {
                    MyGroupActivity.launch(context);
                }
                break;
            case R.id.tv_my_setting:
                SettingActivity.launch(context);
                break;
            case R.id.tv_login:
                if (getUserInfo()==null){
                    LoginBActivity.launch(context);
                }
                break;
            case R.id.tv_my_order:
                if (getUserInfo()==null){
                    LoginBActivity.launch(context);
                }else {
                    // The order screen gets -1 from the order entry and 0, 1 or 3 from the three
                    // shortcuts below, passed through unchanged.
                    MyOrderActivity.launch(getActivity(),-1);
                }
                break;
            case R.id.tv_submit:
                if (getUserInfo()==null){
                    LoginBActivity.launch(context);
                }else {
                    MyOrderActivity.launch(getActivity(),0);
                }
                break;
            case R.id.tv_employ:
                if (getUserInfo()==null){
                    LoginBActivity.launch(context);
                }else {
                    MyOrderActivity.launch(getActivity(),1);
                }
                break;
            case R.id.tv_evaluate:
                if (getUserInfo()==null){
                    LoginBActivity.launch(context);
                }else {
                    MyOrderActivity.launch(getActivity(),3);
                }
                break;
                case R.id.iv_head:
                    if (getUserInfo()==null){
                    LoginBActivity.launch(context);
                    }else {
                        // The avatar change starts from the choice sheet in uploadPicImage.
                        uploadPicImage();
                    }
                break;


        }
    }



    /**
     * The three permission results arrive as one answer, so a request shows the upload sheet once
     * when all are granted, or opens settings once otherwise.
     */
    private   void requestP(){
        getRxPermissions().request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted){
                showUploadDialog();
            }else {
                showPermissionDeniedMessage();
            }
        });
    }
    private void showPermissionDeniedMessage() {
        // After the hint toast, opens this app's system details page, addressed by a package: URI
        // built from the app's own package name, where the permissions can be granted by hand.
        TToast.show(context, MyConstant.Request_Upload_Hint);
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Same sheet as uploadPicImage, except that both choices first go through
     * PermissionUtils.isCameraPermission, with request codes 8002 and 8001, and go on only when it
     * returns true.
     */
    private void showUploadDialog(){
        dialog.getAlertDefaultBuilder().sheetCellPad(0).round(0);
        PromptButton cancel = new PromptButton("取消", null);
        cancel.setTextColor(getResources().getColor(R.color.agency));
        dialog.getAlertDefaultBuilder().textSize(12).textColor(Color.GRAY);
        dialog.showAlertSheet("", true,
                cancel,
                new PromptButton("从相册选择", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {

                        if (PermissionUtils.isCameraPermission(context,8002)) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // The chooser's result comes back to onActivityResult as request 101,
                            // with the picked image's Uri in the data.
                            startActivityForResult(Intent.createChooser(intent, "请选择图片"), 101);
                        }
                    }
                }),
                new PromptButton("拍照", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        if (PermissionUtils.isCameraPermission(context,8001)) {
                            openCamera();
                        }

                    }
                }));
    }
    private void openCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A fresh file each time, assigned before the intent starts so onActivityResult can read
        // it for request 100.
        tempFile = createImageFile();
        if (tempFile != null) {
            // The authority string must match a FileProvider declared for this app, or
            // getUriForFile throws; the content Uri lets the camera app write into the app's own
            // folder.
            Uri photoUri = FileProvider.getUriForFile(context, "com.selnevia.app.fileProvider", tempFile);
            XLog.e("=========="+photoUri.toString());
            // With EXTRA_OUTPUT the camera writes the full image into tempFile instead of
            // returning it in the result data, which is why request 100 reads tempFile.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 100);
        } else {
            XLog.e("临时拍摄文件创建失败，请选择相册上传");
        }
    }
    /**
     * The file name is the millisecond time plus a random suffix from createTempFile, in the app's
     * external pictures folder; an IOException returns null, so openCamera takes its null branch.
     */
    private File createImageFile() {
        String imageFileName = "JPEG_" + System.currentTimeMillis() + "_";
        // getExternalFilesDir can return null when external storage is unavailable; createTempFile
        // then falls back to the system's default temp directory.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
           image = File.createTempFile(
                    imageFileName,
                    ".jpg",
                    storageDir
            );

        } catch (IOException e) {
            XLog.e("临时拍摄文件创建失败："+e.getMessage());
        }


        return image;
    }

    private CustomDialog invationDialog=null;
    private CustomDialog mCustomDialog=null;
    public void showInvitationDialog(final String  url){

        // The invitation code is the value of the teamId parameter in url, taken from the map
        // parseURLParam returns.
        String InvitationCode=(String) UrlDomainUtils.parseURLParam(url,"teamId").get("teamId");
        // Close dismisses the dialog, the copy button puts the whole url on the clipboard, and
        // tapping the code text copies only the code.
        invationDialog=new CustomDialog.Builder(getActivity()).view(R.layout.dialog_invitation).addViewOnclick(R.id.dialog_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invationDialog.dismiss();
            }
        }).addViewOnclick(R.id.dialog_copy_url, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppKit.copyToClipBoard(getActivity(),url);
            }
        }).addViewOnclick(R.id.tv_invitationCode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppKit.copyToClipBoard(getActivity(),InvitationCode);
            }
        }).cancelTouchout(false).setDialogAnim(R.style.Anim).build();

        ImageView invations=invationDialog.getDialogView().findViewById(R.id.iv_invitation);
        TextView tvInvitationcode=invationDialog.getDialogView().findViewById(R.id.tv_invitationCode);
        // The code sits on its own line above a hint that tapping it copies it.
        tvInvitationcode.setText(InvitationCode+"\r\n（点击复制邀请码）");
        // The QR code encodes the full url at 200 by 200 pixels.
        invations.setImageBitmap(QRCodeUtil.createQRCodeBitmap(url,200,200));
        invationDialog.show();
    }



    /**
     * 上传照片
     */
    private void uploadPicImage() {

        dialog.getAlertDefaultBuilder().sheetCellPad(0).round(0);
        PromptButton cancel = new PromptButton("取消", null);
        cancel.setTextColor(getResources().getColor(R.color.agency));
        dialog.getAlertDefaultBuilder().textSize(12).textColor(Color.GRAY);
        dialog.showAlertSheet("", true,
                cancel,
                new PromptButton("从相册选择", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // Opens the picker at once when CAMERA is granted; otherwise asks for the
                        // permissions, and the upload sheet follows once they are granted. Only a
                        // check here: a request of its own would make the system refuse requestP's.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(Intent.createChooser(intent, "请选择图片"), 101);
                        } else {
                            requestP();
                        }
                    }
                }),
                new PromptButton("拍照", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // The camera choice asks for CAMERA alone; on refusal it only shows a
                        // toast, unlike requestP, which opens the settings page.
                        getRxPermissions().request(android.Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    openCamera();

                                } else {
                                    getvDelegate().toastShort("请打开应用的相机权限");
                                }
                            }
                        });

                    }
                }));

    }
    private void UploadFile(Uri uri){
        // A null Uri ends here, so no upload is tried.
        if (uri == null) {
            return;
        }
        // The clipped image's content Uri is resolved to a file path, because the presenter's
        // upload takes a File.
        String filePath = Tools.getRealFilePathFromUri(context,uri);
        getP().upload(AppSetting.Initial(getContext()).getStringPreferences("TOKEN"), new File(filePath));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 100:
                 if (resultCode == Activity.RESULT_OK) {
                     // Relies on tempFile from openCamera, kept across a recreation through
                     // onSaveInstanceState.
                     gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // data carries the picked image's Uri, which goes to clipping just as a camera
                    // shot does.
                    gotoClipActivity(data.getData());
                }
                break;
            case 102:
                if (resultCode==Activity.RESULT_OK) {
                    // tempFile now points at the clipped image rather than the camera shot.
                    tempFile=new File(Tools.getRealFilePathFromUri(getContext(),data.getData()));
                    UploadFile(data.getData());

                }
                break;
        }
    }
    /**
     * 打开截图界面
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        // The clip screen gets the image as the intent's data and answers as request 102, whose
        // result onActivityResult uploads.
        intent.setClass(context , ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, 102);
    }

}
