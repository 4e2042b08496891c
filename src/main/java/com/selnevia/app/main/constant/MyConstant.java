package com.selnevia.app.main.constant;

/**
 * Strings shared across screens, held as static fields.
 */
public class MyConstant {
    /** Shown when the storage/camera permission for picture upload was refused. */
    public static String Request_Upload_Hint = "上传图片需要相机和存储权限，请在设置中开启";
    /** The tenancy id of market-channel users, for whom the sign cash button stays hidden. */
    public static String Market = "market";
}
