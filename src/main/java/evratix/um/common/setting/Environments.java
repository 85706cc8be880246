/*
 * Holds process-wide static state for the logged-in session: the current LoginRes user, login
 * parameters, grid data, and screen and photo settings. Most accessors read one field of CurUser
 * and fall back to 0, an empty UUID or null when no user is set. getDefaultPos, getMapInfoUrl and
 * getTileImageUrl read CurUser without a null check, so a user must be set before they are called.
 * Check-in and check-out state lives as flags on CurUser, which setCheckInOut and setCheckType
 * change in place.
 */
package evratix.um.common.setting;

import android.text.TextUtils;

import java.util.UUID;

import ro.LoginPara;
import ro.LoginRes;
import ro.ObInGridCollection;

import evratix.android.framework.utils.UUIDUtils;
import evratix.um.client.ClientUtils;

public final class Environments {

	/** 定位点是否在范围内 */
	public static boolean checkCoordinate(){
		return false;
	}
	
	/** 参与检查信访件 */
	public static boolean canCheck = false;
	/** 当前登录用户 */
	public static LoginRes CurUser = null;	
	
	public static boolean checkAttachs() {
		return false;
	}

	/** 获取当前用户Pid */
	public static int getUserId() {
		int userId = 0;
		if (CurUser != null)
			userId = CurUser.id;

		return userId;
	}

	/** 获取当前用户PassportID */
	public static UUID getPassportId() {
		// With no user this returns the empty UUID from UUIDUtils rather than null.
		UUID passportId = UUIDUtils.getUUIDEmpty();
		if (CurUser != null)
			passportId = CurUser.passportId;

		return passportId;
	}
	
	/**
	 * Joins district, street and community with no separator, skipping empty parts and adding the
	 * 街道 or 社区 suffix when a name lacks it; for example "A", "B", "C社区" gives "AB街道C社区".
	 */
	public static String getDefaultPos() {
		StringBuffer strBuffer = new StringBuffer();
		String dis = CurUser.districtName;
		if (!TextUtils.isEmpty(dis))
			strBuffer.append(dis);
		
		String street = CurUser.streetName;
		if (!TextUtils.isEmpty(street)) {
			if(!street.contains("街道"))
				street += "街道";
			
			strBuffer.append(street);
		}
		
		String community = CurUser.communityName; 
		if (!TextUtils.isEmpty(community)) {
			if(!community.contains("社区"))
				community += "社区";
			
			strBuffer.append(community);
		}
		
        String txt = strBuffer.toString();
        return txt;
	}

	public static boolean isCheckIn(){

		boolean isCheckIn = false;
		if(CurUser != null)
			isCheckIn = CurUser.checkIn == 1;

		return isCheckIn;
	}

	public static boolean isCheckOut(){

		boolean isCheckOut = false;
		if(CurUser != null)
			isCheckOut = CurUser.checkOut == 1;

		return isCheckOut;
	}

	/**
	 * Returns 0 with no user, -1 when checkCountLeft is zero or below, 1 when it is even and 2
	 * when it is odd; for example 4 left gives 1 and 3 left gives 2.
	 */
	public static int isCheck(){

		int type = 0;
		if(CurUser != null){
			if(CurUser.checkCountLeft > 0) {
				if (CurUser.checkCountLeft % 2 == 0) 
					type = 1;
				else
					type = 2;
			}else{
				type = -1;
			}
		}
		return type;
	}
	
	public static void setCheckType() {
		// An odd remaining count leaves both flags unchanged; an even count with checkIn already 1
		// also sets checkOut to 1.
		if (CurUser != null && CurUser.checkCountLeft % 2 == 0) {
			if(CurUser.checkIn == 1)
				CurUser.checkOut = 1;
		}
		
	}
	
	/**
	 * Type 1 sets checkIn, and any other value sets checkOut; flags are only ever set to 1 here,
	 * never cleared.
	 */
	public static void setCheckInOut(int type) {
		if (CurUser != null) {
			if (type == 1)
				CurUser.checkIn = 1;
			else
				CurUser.checkOut = 1;
		}
	}

	public static String getUserName() {
		String userName = null;
		if (CurUser != null)
			userName = CurUser.name;

		return userName;
	}

	public static String getCommunityName() {
		String communityName = null;
		if (CurUser != null)
			communityName = CurUser.communityName;

		return communityName;
	}

	public static String getStreetName() {
		String streetName = null;
		if (CurUser != null)
			streetName = CurUser.streetName;

		return streetName;
	}

	public static String getDistrictName() {
		String districtName = null;
		if (CurUser != null)
			districtName = CurUser.districtName;

		return districtName;
	}

	public static String getDiaplayName() {
		String name = getUserName();

		// Yields an empty string, not null, when there is no user or no name.
		StringBuffer namebuf = new StringBuffer();
		if (!TextUtils.isEmpty(name))
			namebuf.append(name);

		return namebuf.toString();
	}
	
	/** 地图配置文件下载地址 */
    public static String getMapInfoUrl() {
    	String url = Environments.CurUser.mapInfoUrl;
    	url = ClientUtils.replaceIP(url);
    	return url;
    }
    
    /** 生成底图地址 */
    public static String getTileImageUrl() {
    	String url = Environments.CurUser.tileImageUrl;
        url = ClientUtils.replaceIP(url);
        return url;
    }
	
	/** 图片质量 */
	public static int photoQuality = 90;
	
	/** 方向 */
	public static int orientation = 0;
	
	/** 屏幕宽度 */
	public static int WidthPixels = 0;
	/** 屏幕高度 */
	public static int HeightPixels = 0;
	
	public static String MODEL;
	
	/** 登录用户 */
	public static LoginPara LoginUser = null;
	
	/** 网格信息 */
	public static ObInGridCollection obGrid = null;
}
