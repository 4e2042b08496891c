/*
 * Shows one order and lets the user attach a screenshot from the camera or gallery, then submit it
 * with a remark. initData asks the presenter for the order, and bindData then requests the linked
 * sub-task, whose details setResults shows. bindData also locks the form when the order status is
 * not 0. Tapping the upload area checks permissions and opens a sheet for camera or album, and
 * onActivityResult passes the chosen image file to the presenter's upload. uploadSuccess stores
 * the returned url, which the submit button requires before calling submitOrder. tempFile holds
 * the image file and survives activity recreation through onSaveInstanceState.
 */
package com.selnevia.app.main.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.droidlover.xdroidmvp.imageloader.ILFactory;
import com.droidlover.xdroidmvp.imageloader.ILoader;
import com.droidlover.xdroidmvp.kit.Kits;
import com.droidlover.xdroidmvp.log.XLog;
import com.droidlover.xdroidmvp.router.Router;
import com.gyf.barlibrary.ImmersionBar;
import com.selnevia.app.R;
import com.selnevia.app.main.constant.MyConstant;
import com.selnevia.app.main.csj.TToast;
import com.selnevia.app.main.kit.AppSetting;
import com.selnevia.app.main.kit.PermissionUtils;
import com.selnevia.app.main.kit.Tools;
import com.selnevia.app.main.model.OrderDetailResults;
import com.selnevia.app.main.model.TaskChildDetailResults;
import com.selnevia.app.main.present.OrderDetailPresent;
import com.selnevia.app.main.ui.base.BaseActivity;

import java.io.File;
import java.io.IOException;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptDialog;

public class OrderDetailActivity extends BaseActivity<OrderDetailPresent> {

    /**
     * UPLOAD_FINISH and UPLOADING are message codes for mHandler. TAKE_PICTURE and ALBUM are
     * request codes matched in onActivityResult.
     */
    private static final int UPLOAD_FINISH = 1;
    private static final int UPLOADING = 3;
    private static final int TAKE_PICTURE = 100;
    private static final int ALBUM = 101;
    @BindView(R.id.userCardImage)
    ImageView userCardImage;

    @BindView(R.id.userCardUploadBtn)
    ImageView userCardUploadBtn;

    @BindView(R.id.userCardUploadHint)
    TextView userCardUploadHint;

    @BindView(R.id.upload_pic)
    RelativeLayout relativeLayoutUpload;

    @BindView(R.id.task_get)
    Button bt_getTask;

    @BindView(R.id.task_award)
    TextView task_award;

    @BindView(R.id.task_child_subtitle)
    TextView tv_taskChildSubTitle;
    @BindView(R.id.task_child_title)
    TextView tv_taskChildTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_orderRemark)
    EditText edOrderRemark;

    private String orderId;

    /**
     * Holds the camera's output file, or the file resolved from an album pick. mHandler uses it
     * for the local preview.
     */
    private File tempFile;

    private Boolean uploaded = false;

    private PromptDialog dialog;
    /**
     * Empty until uploadSuccess sets it, and submitting is refused while it is empty.
     */
    private String url = "";
    private String orderRemark = "";
    @OnClick({R.id.task_get, R.id.upload_pic, R.id.tv_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.upload_pic:
                requestP();
                break;
            case R.id.task_get:
                // Without an uploaded image url, an alert is shown and nothing is submitted.
                if (Kits.Empty.check(url)) {
                    showAlert("请上传截图");
                    return;
                }
                // Reads the remark text at submit time. It may be empty.
                orderRemark = String.valueOf(edOrderRemark.getText());

                getmPresenter().submitOrder(AppSetting.Initial(this).getStringPreferences("TOKEN"), orderId, url,orderRemark);
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    //请求打开相册和摄像头的权限
    private void requestP() {
        // request emits one answer for all three permissions: the upload sheet opens once when all
        // are granted, and the app settings page opens once otherwise.
        getRxPermissions().request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        //用户已经同意该权限
                        showUploadDialog();
                    } else {
                        XLog.e("showWriteStoragePermissionDeniedMessage");
                        showPermissionDeniedMessage();

                    }
                });
    }

    private void showUploadDialog() {
        // Sheet styling is set on the builder before the sheet is shown.
        dialog.getAlertDefaultBuilder().sheetCellPad(0).round(0);
        PromptButton cancel = new PromptButton("取消", null);
        cancel.setTextColor(getResources().getColor(R.color.agency));
        dialog.getAlertDefaultBuilder().textSize(12).textColor(Color.GRAY);
        // Offers cancel and the two sources. Each source proceeds only when
        // PermissionUtils.isCameraPermission returns true for this activity.
        dialog.showAlertSheet("", true, cancel
                , new PromptButton("从相册选择", promptButton -> {
                    if (PermissionUtils.isCameraPermission(this, 8002)) {
                        // Picks from external images through a chooser. The result returns to
                        // onActivityResult under ALBUM.
                        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "请选择图片");
                        startActivityForResult(intent, ALBUM);

                    }
                }), new PromptButton("拍照", promptButton -> {
                    if (PermissionUtils.isCameraPermission(this, 8001)) {
                        openCamera();
                    }

                }));
    }

    private void openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is created before launching the camera so its content URI can go into
        // EXTRA_OUTPUT.
        tempFile = createImageFile();
        if (tempFile != null) {
            // The authority must match a FileProvider declared for the app, otherwise
            // getUriForFile throws IllegalArgumentException.
            Uri imageUri = FileProvider.getUriForFile(this, "com.selnevia.app.fileProvider", tempFile);
            XLog.e("==========" + imageUri.toString());
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            //跳转到相机Activity
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        } else {
            XLog.e("临时拍摄文件创建失败，请选择相册上传");
        }
    }

    private File createImageFile() {
        // The prefix uses the current millisecond count. createTempFile then adds its own unique
        // part before the ".jpg" suffix.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir can return null when storage is unavailable. In that case
        // createTempFile falls back to the default temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            return File.createTempFile(
                    imageFileName,
                    ".jpg",
                    storageDir
            );
        } catch (IOException ex) {
            // A creation failure returns null, so openCamera takes its null branch.
            XLog.e("临时拍摄文件创建失败：" + ex.getMessage());
            return null;
        }
    }

    /**
     * After the toast, the app's system settings page opens so the permissions can be granted
     * there.
     */
    private void showPermissionDeniedMessage() {
        TToast.show(context, MyConstant.Request_Upload_Hint);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    public static void launch(Activity activity, String orderId) {
        Router.newIntent(activity)
                .to(OrderDetailActivity.class)
                .putString("orderId",orderId)
                .launch();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initData(Bundle bundle) {
        // Restores the camera target after recreation, so a TAKE_PICTURE result that arrives
        // afterwards still finds its file.
        if (bundle != null) tempFile = (File) bundle.getSerializable("tempFile");
        ImmersionBar.with(this).keyboardEnable(true).init();
        // The dialog must exist before showUploadDialog or mHandler use it.
        dialog = new PromptDialog(this);
        orderId = getIntent().getStringExtra("orderId");

        tvTitle.setText("提交截图");
        // The order's answer arrives in bindData.
        getmPresenter().getOrderDetail(AppSetting.Initial(this).getStringPreferences("TOKEN"),orderId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in initData. File is Serializable, so it fits in the Bundle.
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored, and a cancelled result does nothing.
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    // With EXTRA_OUTPUT set, the photo is read from tempFile as kept by
                    // openCamera (and across a recreation by onSaveInstanceState), not from the
                    // returned Intent.
                    UploadFile(Uri.fromFile(tempFile));
                }
                break;
            case ALBUM:
                if (resultCode == RESULT_OK) {
                    // Records the picked image's real path in tempFile so the handler can preview
                    // it as a local file.
                    tempFile = new File(Tools.getRealFilePathFromUri(this, data.getData()));

                    UploadFile(data.getData());
                }
                break;
        }
    }

    /**
     * Resolves the uri to a file path and passes that file to the presenter. A null uri stops
     * here. For a camera result, Uri.fromFile(tempFile) resolves back to tempFile's own path.
     */
    private void UploadFile(Uri uri) {
        if (uri == null) {
            return;
        }
        //可以获取原生时图片的路径

        String img_path = Tools.getRealFilePathFromUri(context, uri);
        File file = new File(img_path);

        getmPresenter().upload(file);

    }

    @Override
    public OrderDetailPresent newP() {
        return new OrderDetailPresent(this);
    }

    public void bindData(OrderDetailResults.DataDTO dto) {
        // The sub-task is always requested, whatever the order status. Its details arrive in
        // setResults.
        getmPresenter().getTaskDetail(AppSetting.Initial(this).getStringPreferences("TOKEN"),dto.getTaskChildId());
        // Status 0 leaves uploading and submitting available. Any other status shows the stored
        // image and remark read-only and hides the submit button.
        if (dto.getOrderStatus() != 0) {
            userCardUploadBtn.setVisibility(View.GONE);
            userCardUploadHint.setVisibility(View.GONE);
            // This runs after the binding has set a click listener, so it overrides the clickable
            // state that setOnClickListener gives.
            relativeLayoutUpload.setClickable(false);
            ILFactory.getLoader().loadNet(userCardImage, dto.getFileUrl(),
                    new ILoader.Options(R.mipmap.ic_banner_ph, R.mipmap.ic_banner_ph).scaleType(ImageView.ScaleType.FIT_XY));
            edOrderRemark.setEnabled(false);
            edOrderRemark.setText(dto.getOrderRemark());
            bt_getTask.setVisibility(View.GONE);
        }
    }

    public void setResults(TaskChildDetailResults.DataDTO dto) {

        tv_taskChildTitle.setText(dto.getTaskChildTitle());
        tv_taskChildSubTitle.setText(dto.getTaskChildSubTitle());
        // Shows the award number after a fixed label.
        task_award.setText("审核通过后可获得星星："+dto.getAwardNumber());


    }

    /**
     * After a successful submit, the keyboard is hidden before the screen closes.
     */
    public void getSuccess() {
        showAlert("提交成功");
        showKeyboard(false);
        finish();

    }

    /**
     * Storing the url here is what allows the submit button to proceed.
     */
    public void uploadSuccess(String api_url) {
        userCardUploadBtn.setVisibility(View.GONE);
        userCardUploadHint.setVisibility(View.GONE);
        this.url = api_url;
        ILFactory.getLoader().loadNet(userCardImage, api_url, null);
    }
    /**
     * Created during construction, so it runs on the thread that builds the activity. An
     * UPLOAD_FINISH message carries the uploaded url as a String in obj.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_FINISH:
                    String api_url = (String) msg.obj;
                    // An empty string counts as a failure. For example, obj "" shows the error and
                    // a placeholder image, while a non-empty url shows success.
                    uploaded = !"".equals(api_url);
                    if (uploaded) {
                        dialog.showSuccess("上传成功");
                        // On success, the preview comes from the local tempFile, not from the
                        // network.
                        if (tempFile != null || api_url.equals("")) {
                            ILFactory.getLoader().loadFile(userCardImage, tempFile, null);
                        }
                    } else {
                        dialog.showError("上传失败");

                        userCardImage.setImageResource(R.mipmap.info_img_id);
                    }
                    break;
                case UPLOADING:
                    showAlert("开始上传照片");


                    break;
                default:
                    break;
            }
        }
    };
}
