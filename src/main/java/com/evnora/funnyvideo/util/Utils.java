package com.evnora.funnyvideo.util;

import android.os.Environment;

import com.evnora.funnyvideo.model.VideoModel;

import java.io.File;
import java.util.ArrayList;

public class Utils {
    /** The feed's one shared list. */
    public static ArrayList<VideoModel> mainVideoList = new ArrayList<>();
    /** The video-list server that rvData and paginationData ask. */
    public static String VIDEO_LIST_URL = "https://www.videoapi.example/shopping/api/VideoList.php";

    public static final String INTERSTITIAL = "INTERSTITIAL_PLACEMENT_ID";
    public static final String NATIVE_BANNER_1 = "NATIVE_BANNER_PLACEMENT_ID";
    public static boolean IS_AD_QUREKA = true;
    public static String QUREKA_AD_IMAGE = "https://ads.qureka.example/banner.png";
    public static String QUREKA_AD_URL = "https://ads.qureka.example/";

    /** The download folder, created if missing, ending with a separator. */
    public static String getDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), "FunnyVideo");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
