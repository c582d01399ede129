/*
 * Collects static helpers that screens call directly. They cover pull-to-refresh labels, app
 * storage folders, task and process checks, Rong IM user info, and intents for dialing, sharing,
 * camera capture and gallery picking. Every storage path derives from getSDPath. The photo helpers
 * call startActivityForResult on the passed context, so they need an Activity, and the result
 * arrives in that activity's onActivityResult under request code 1 or 2.
 */
package com.dorvivia.yueyue.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvivia.yueyue.R;
import com.dorvivia.yueyue.config.ParaConfig;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 通用方法: 图片缓存, 下拉刷新文字, 本地目录, 拍照/相册, 拨号, 分享等.
 */
public final class CommonUtils {

    /** 拍照 / 相册 的请求码 (cameraAndPhoto) */
    private static final int CAMERA_REQUEST = 1;
    private static final int PHOTO_REQUEST = 2;

    private CommonUtils() {
    }

    /** Drops Picasso's cached copy of url so the next load fetches it again. */
    public static void clearPissoCach(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            // Only the cached copy keyed by this exact url string is dropped, and an empty url is
            // ignored.
            Picasso.with(context).invalidate(url);
        }
    }

    public static void initListView(PullToRefreshListView listView, String lastUpdateTime) {
        // (true, false) picks the pull-down header's labels and (false, true) the pull-up
        // footer's.
        setLabels(listView.getLoadingLayoutProxy(true, false), listView.getLoadingLayoutProxy(false, true), lastUpdateTime);
    }

    public static void initGridView(PullToRefreshGridView gridView, String lastUpdateTime) {
        setLabels(gridView.getLoadingLayoutProxy(true, false), gridView.getLoadingLayoutProxy(false, true), lastUpdateTime);
    }

    public static void initScrollView(PullToRefreshScrollView scrollView, String lastUpdateTime) {
        setLabels(scrollView.getLoadingLayoutProxy(true, false), scrollView.getLoadingLayoutProxy(false, true), lastUpdateTime);
    }

    /** 下拉刷新 / 上拉加载 的提示文字 */
    private static void setLabels(ILoadingLayout start, ILoadingLayout end, String lastUpdateTime) {
        // lastUpdateTime is appended as given, so a null shows as "null".
        start.setLastUpdatedLabel("上次刷新时间:" + lastUpdateTime);
        start.setPullLabel("下拉可以刷新");
        start.setRefreshingLabel("正在加载数据");
        start.setReleaseLabel("手指释放刷新数据");
        end.setLastUpdatedLabel("上次加载时间:" + lastUpdateTime);
        end.setPullLabel("上拉加载更多");
        end.setRefreshingLabel("正在加载数据");
        end.setReleaseLabel("手指释放加载更多");
    }

    /**
     * 本地图片目录: the app's external files dir + ParaConfig.FILE_NAME, ending in "/"; null when
     * external storage is unavailable.
     */
    public static String getSDPath(Context context) {
        // An app-specific external folder, which is removed with the app. It is null when shared
        // storage is not available.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            return null;
        }
        File dir = new File(root, ParaConfig.FILE_NAME);
        // An existing folder skips creation. A false from mkdirs for a missing folder means it
        // could not be made.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The trailing slash lets callers append a file name directly, as startRecord and
        // playPhoto do.
        return dir.getAbsolutePath() + "/";
    }

    /** Sub folder part (e.g. "RETURN/") of getSDPath, created if missing; null without storage. */
    public static String getSdPartPath(Context context, String part) {
        String sdPath = getSDPath(context);
        if (sdPath == null) {
            return null;
        }
        // part may hold nested folders such as "a/b/", which one mkdirs creates together.
        File dir = new File(sdPath + part);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath() + "/";
    }

    /** Class name of this app's top activity, null if there is none. */
    public static String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.getClassName();
    }

    /** true when this app's process is not in the foreground. */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Matches the process named after the package, so only the main process counts.
                if (info.processName.equals(context.getPackageName())) {
                    // Any importance other than foreground, visible included, counts as
                    // background.
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // No process list or no match is also treated as background.
        return true;
    }

    /** 融云用户信息: name and head image shown for userId in chats and calls. */
    public static void rongSetUserInfo(Context context, String userId, String name, String headUrl) {
        // An empty url gives a null portrait Uri.
        Uri head = TextUtils.isEmpty(headUrl) ? null : Uri.parse(headUrl);
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, head));
    }

    /** 拨号: opens the dialer with phone filled in. */
    public static void playPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the number and the user still presses call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 拍照或相册 popup (pop_photo): camera writes getSDPath + id + name (request 1), the gallery
     * returns a picked image (request 2).
     */
    public static void cameraAndPhoto(final Context context, View parent, final String id, final String name) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_photo, null);
        final PopupWindow popupWindow = PopWindowUtil.showPopWindow(view, parent);
        view.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Each choice dismisses the popup before the other app starts.
                playPhoto(context, id, name, CAMERA_REQUEST);
            }
        });
        view.findViewById(R.id.phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                photo(context, PHOTO_REQUEST);
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /** 相册选图; the result's data is the picked image's Uri. */
    public static void photo(Context context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setType clears the data Uri set in the constructor, so the pick is matched by MIME type
        // alone.
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 拍照 into getSDPath + id + name. From Android 7 the file is handed to the camera through the
     * FileProvider "<package>.fileprovider".
     */
    public static void playPhoto(Context context, String id, String name, int requestCode) {
        String sdPath = getSDPath(context);
        // Without storage it returns without starting the camera, so no result arrives.
        if (TextUtils.isEmpty(sdPath)) {
            return;
        }
        // id and name are joined with no separator; for example, "42" and "_head.jpg" give
        // "42_head.jpg".
        File file = new File(sdPath + id + name);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write to, and read, the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** Shows text with the [start, end) part in colour colorRes. */
    public static void setDifferentColorText(Context context, TextView textView, int colorRes, int start, int end, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // start and end index into text; for example, "Total 100" with start 6 and end 9 colours
        // "100". Out-of-range values make setSpan throw.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /** 未填写项抖动提示 */
    public static void shakeWay(Context context, PercentRelativeLayout layout) {
        layout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake1));
    }

    /**
     * 分享: the system share sheet with title as subject and content plus url as text. The logo
     * resource is not attached (plain text share).
     */
    public static void showShare(Context context, String title, String content, int logoRes, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // content and url are joined by a newline, so a null url shows as "null".
        intent.putExtra(Intent.EXTRA_TEXT, content + "\n" + url);
        Intent chooser = Intent.createChooser(intent, title);
        // NEW_TASK lets a non-activity context open the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
