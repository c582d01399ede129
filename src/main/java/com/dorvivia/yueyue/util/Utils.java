/*
 * Gathers stateless helpers used across the app: date strings for the server and for pickers,
 * number formatting, dp-to-px, JPEG compression and saving, folder deletion, and one global click
 * throttle. Every server-time reader goes through the private parse, which tries three patterns,
 * so they return "" or null instead of throwing on bad input. A new SimpleDateFormat is built on
 * each call, so no formatter is shared between threads.
 */
package com.dorvivia.yueyue.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.dorvivia.yueyue.adapter.CalendarTextAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间、数字、图片等通用方法. Server times are "yyyy-MM-dd HH:mm:ss" (seconds optional).
 */
public final class Utils {

    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /** 两次点击的最小间隔(毫秒) */
    private static final int MIN_CLICK_DELAY = 1000;
    /**
     * One timestamp for the whole app: an accepted click on any view blocks clicks everywhere for
     * a second. It starts at 0, so the first call is always accepted.
     */
    private static long sLastClickTime;

    private Utils() {
    }

    /**
     * 防重复点击: true when at least MIN_CLICK_DELAY ms passed since the last accepted click.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // E.g. last accepted at 10 000 ms: a call at 10 600 returns false and keeps the stamp, one
        // at 11 000 returns true and moves it.
        if (now - sLastClickTime >= MIN_CLICK_DELAY) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest, e.g. 5 dp at density 1.5 gives 7.5 +
        // 0.5 = 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /** versionCode of the installed app, 0 if it cannot be read. */
    public static int getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** 当前时间 "yyyy-MM-dd HH:mm:ss" */
    public static String getSystemTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 今天 "yyyy-MM-dd" */
    public static String getNowData() {
        return getCurrentData(0);
    }

    /** 今天之后第 day 天 "yyyy-MM-dd" */
    public static String getCurrentData(int day) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year, e.g. 3 days after 30 January is 2 February; a
        // negative day goes back.
        c.add(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** 文件名用的时间标记 "yyyyMMddHHmmss" */
    public static String getNowDataMark() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** {时, 分} of now */
    public static int[] getCurrentTime() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    /**
     * First selectable minute after the current minute min: {flag, minute}; flag 1 means it falls
     * into the next hour, 2 means the current hour.
     */
    public static int[] getCurrentMini(int min) {
        int next = min + 1;
        if (next >= 60) {
            // E.g. min 59: next is 60, so {1, 0}; min 20 gives {2, 21}.
            return new int[]{1, next - 60};
        }
        return new int[]{2, next};
    }

    /**
     * Compares two times: 1 if time1 is later than time2, 2 if equal, 3 if earlier; 0 if either
     * cannot be parsed.
     */
    public static int compareTime(String time1, String time2) {
        Date d1 = parse(time1);
        Date d2 = parse(time2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        int c = d1.compareTo(d2);
        // Date.compareTo may return any sign value; it is mapped to the codes, e.g. a time an hour
        // after the other gives 1, equal strings give 2.
        return c > 0 ? 1 : (c == 0 ? 2 : 3);
    }

    /** Re-formats a server time with pattern; "" if it cannot be parsed. */
    public static String formatDate(String time, String pattern) {
        Date d = parse(time);
        // Any SimpleDateFormat pattern works, e.g. "MM月dd日"; the default locale and time zone
        // apply.
        return d == null ? "" : new SimpleDateFormat(pattern).format(d);
    }

    /** "HH:mm" of a server time; "" if it cannot be parsed. */
    public static String formatTime(String time) {
        return formatDate(time, "HH:mm");
    }

    /** 星期几 of a "yyyy-MM-dd" date; "" if it cannot be parsed. */
    public static String getDateWhichName(String date) {
        Date d = parse(date);
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so minus one indexes WEEK_NAMES, which
        // starts at 星期日.
        return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** {yyyy, MM, dd} of a server time, null if it cannot be parsed. */
    public static String[] getYearMonthDay(String time) {
        String s = formatDate(time, "yyyy-MM-dd");
        // formatDate signals failure with an empty result, mapped to null here; otherwise the
        // split always has three parts.
        return s.length() == 0 ? null : s.split("-");
    }

    /** {HH, mm} of a server time, null if it cannot be parsed. */
    public static String[] getHourMin(String time) {
        String s = formatTime(time);
        // "HH:mm" always splits into two parts, e.g. "09:05" gives {"09", "05"}.
        return s.length() == 0 ? null : s.split(":");
    }

    /** 账单分组的月份 "yyyy年MM月"; "" if it cannot be parsed. */
    public static String getmMonth(String time) {
        return formatDate(time, "yyyy年MM月");
    }

    /** Days in the month, from wheel texts such as "2018年" and "02月". */
    public static int getDayByYearMonth(String year, String month) {
        Calendar c = Calendar.getInstance();
        // clear() drops today's fields; otherwise a current day of 31 would push February into
        // March and report 31.
        c.clear();
        // Non-digits are stripped, so "2018年" becomes 2018; a text with no digits makes parseInt
        // throw NumberFormatException.
        c.set(Calendar.YEAR, Integer.parseInt(year.replaceAll("\\D", "")));
        // Calendar months are zero-based: "02月" gives 2, set as 1, and with 2018 the result is 28.
        c.set(Calendar.MONTH, Integer.parseInt(month.replaceAll("\\D", "")) - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** value with scale decimals, rounded half up, e.g. (1, 90) gives "90.0". */
    public static String formatDouble(int scale, double value) {
        // Going through Double.toString keeps the short decimal form: 2.675 stays 2.675 and rounds
        // to "2.68", where new BigDecimal(2.675) would hold 2.67499… and give "2.67";
        // toPlainString avoids exponent notation.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** 距离(km) with two decimals */
    public static String numberForm(double value) {
        // Always two decimals, e.g. 3 gives "3.00"; DecimalFormat rounds HALF_EVEN and uses the
        // default locale's symbols.
        return new DecimalFormat("0.00").format(value);
    }

    /** 经纬度 with six decimals */
    public static String numberFormLat(double value) {
        return new DecimalFormat("0.000000").format(value);
    }

    /**
     * 滚轮选中项用大字, 其余用小字.
     */
    public static void setTextviewSize(String currentText, CalendarTextAdapter adapter, int maxTextSize, int minTextSize) {
        // Every item view is cast to TextView and matched by its shown text, so equal texts all
        // grow, and a null currentText leaves all small.
        for (View view : adapter.getItemViews()) {
            TextView textView = (TextView) view;
            if (currentText != null && currentText.equals(textView.getText().toString())) {
                // The one-argument setTextSize takes sp units.
                textView.setTextSize(maxTextSize);
            } else {
                textView.setTextSize(minTextSize);
            }
        }
    }

    /**
     * 压缩图片: lowers the JPEG quality until the data is at most 200 KB, then decodes it again.
     */
    public static Bitmap compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90, … down to 10 and stops there even if still too large, e.g. 350 KB
        // at 100, 260 KB at 90, 190 KB at 80 ends at 80.
        while (out.size() > 200 * 1024 && quality > 10) {
            // reset discards the previous attempt, so size counts only the newest encoding.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        // A new Bitmap is decoded from the JPEG bytes; the input bitmap is left as it was.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Writes bitmap as dir + name (PNG for ".png" names, JPEG otherwise), creating dir; true on
     * success.
     */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        // An existing folder is reused; mkdirs also creates missing parents, and if it cannot, the
        // method returns false.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        // Only the suffix picks the format, ignoring case, e.g. "A.PNG" is PNG; the quality 100
        // below has no effect on lossless PNG.
        Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            // Returns compress's own result, which can be false without any exception being
            // thrown.
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing in finally runs on success and failure; a close error is only printed and
            // does not change the returned value.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Deletes the folder at path and everything in it. */
    public static void deleteDirectory(String path) {
        // A null or empty path returns at once.
        if (path == null || path.length() == 0) {
            return;
        }
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles is null for a plain file or an unreadable folder, so the recursion stops there
        // and only the entry itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Runs after the children because File.delete cannot remove a folder that is not empty.
        file.delete();
    }

    /** Parses "yyyy-MM-dd HH:mm[:ss]" or "yyyy-MM-dd"; null if neither fits. */
    private static Date parse(String time) {
        if (time == null || time.trim().length() == 0) {
            return null;
        }
        // Longest pattern first: parse(String) may stop before the end of the text, so
        // "yyyy-MM-dd" would also accept a full date-time and drop its time part.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                // A ParseException moves on to the next pattern; the first pattern that parses
                // wins.
                return new SimpleDateFormat(p).parse(time.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
