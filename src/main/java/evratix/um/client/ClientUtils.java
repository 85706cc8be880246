package evratix.um.client;

import android.widget.TextView;

import solnelia.um.client.work.R;

import ro.CaseSearchInfo;
import ro.GetMyTaskDetailRes;
import ro.GetMyTaskEntity;
import ro.GetNextActReceiveInfoRes;
import ro.GetTypeNameRes;

import evratix.um.common.setting.Settings;
import evratix.um.upload.core.UploaderCase;
import evratix.um.upload.core.UploaderTask;
import evratix.um.upload.core.UploaderZxpc;

/**
 * These static fields carry state between screens for the whole process. Each value lasts until
 * something overwrites it.
 */
public class ClientUtils {
    
    /**
     * 任务分类
     */
    public static int type;
    
    public static UploaderCase uploaderCase;
    

    public static UploaderTask uploaderTask;

    public static UploaderZxpc uploaderZxpc;

    
    /**
     * 我的任务清单详细信息
     */
    public static GetMyTaskDetailRes taskDetail = null;

    
    public static GetTypeNameRes nexTypeNameRes;
    
    
    /**
     * 我的任务清单
     */
    public static GetMyTaskEntity taskEntity = null;
    
    /**
     * 下一步处置信息
     */
    public static GetNextActReceiveInfoRes nextActReceiveInfo = null;
    
    /**
     * 下一步处置信息重置
     */
    public static void nextActReceiveInfoReset() {
        nextActReceiveInfo = null;
    }
    
    /**
     * 用户操作类型 
     */
    public static int ProbSource= 0;

    public static CaseSearchInfo taskinfo = null;

    public static int batteryCurrent = -1;
    
    public static int batteryTotal = 100;
    
    public static boolean gpsSwitch = true;
    
    public static void mapStatus(TextView btnMap,boolean isStatus){
        // Only the left drawable is set. The zeros remove any top, right or bottom drawable.
        btnMap.setCompoundDrawablesWithIntrinsicBounds(isStatus ? R.drawable.ico_map_on: R.drawable.ico_map_off,0,0,0);
    }
    
    /**
     * 当UDP地址为指定地址时，将地址中的内网IP替换为该地址
     */
    public static String replaceIP(String url) {
        // udpIp must be non-null here. Only an exact, case-insensitive match triggers the swap,
        // and any other value returns url unchanged.
        if (Settings.getInstance().udpIp.equalsIgnoreCase("203.0.113.10")) {
            // replace swaps every occurrence in url, not just the host part.
            return url.replace("172.17.12.50", Settings.getInstance().udpIp);
        }
        return url;
    }
}
