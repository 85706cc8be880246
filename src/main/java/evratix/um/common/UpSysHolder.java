package evratix.um.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import attach.view.GridItem;

import java.io.File;

import ro.solvefen.GetUpdatePara;
import ro.solvefen.GetUpdateRes;
import ro.solvefen.UpCallback;
import ro.solvefen.UpHolder;
import ro.solvefen.UpValue;
import ro.solvefen.UpdateHandle;
import ro.solvefen.UpdateItem;
import ro.solvefen.UpdatePacketType;
import ro.solvefen.VerInfo;

import evratix.android.core.MsgBox;
import evratix.um.app.ThreadUtils;

/**
 * 系统升级：向服务器检测程序新版本，下载进度显示在网格项上，下载完毕交给安装程序。
 * 自动检测（start(false)）只在有新版本时提示。
 */
public class UpSysHolder {
	public static final String clientVersion = "1.6";
	public static final String versionSubType = "czt_lz";

	private Context mContext;
	private GridItem upItem;
	private boolean isRun = false;
	private boolean canShowDialog = true;
	private UpHolder mUpHolder = new UpHolder();

	public UpSysHolder(Context context, GridItem upItem) {
		mContext = context;
		this.upItem = upItem;
	}

	public void start(final boolean canShowDialog) {
		if (!isRun) {
			isRun = true;
			this.canShowDialog = canShowDialog;
			ThreadUtils.start(new Runnable() {
				@Override
				public void run() {
					checkUpdate();
					isRun = false;
				}
			});
		}
	}

	private void checkUpdate() {
		try {
			GetUpdatePara para = new GetUpdatePara();
			para.clientVersion = clientVersion;
			para.versionSubType = versionSubType;
			para.packetType = UpdatePacketType.Application;
			GetUpdateRes res = UpdateHandle.GetServerVersion(para);
			if (res == null) {
				showMsg("网络故障，请稍后重试。", 0);
			} else if (!res.isSuccess) {
				showMsg(res.errorMessage, 0);
			} else if (res.datas.size() == 0) {
				showMsg("当前已经是最新版本。", 0);
			} else {
				UpdateItem item = res.datas.get(0);
				VerInfo verInfo = new VerInfo();
				verInfo.VersionFileName = item.fileName;
				verInfo.VersionDownloadUrl = item.downUrl;
				showMsg(res.serverVersion, 4);
				mUpHolder.downFile(verInfo, new UpCallback() {
					@Override
					public void callback(UpValue upValue) {
						showMsg(upValue.pValue, 1);
					}
				});
				showMsg(verInfo.localPath, 2);
			}
		} catch (Exception ex) {
			showMsg(String.format("升级失败：%s", ex.getMessage()), 0);
		}
	}

	// 0:文本 1:下载进度 2:安装包路径 4:开始下载
	private void showMsg(Object obj, int what) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		showHandler.sendMessage(msg);
	}

	private Handler showHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				upItem.resetProgress();
				if (canShowDialog) MsgBox.makeTextSHORT(mContext, String.valueOf(msg.obj));
				break;

			case 1:
				upItem.setProgress(Integer.parseInt(msg.obj.toString()));
				break;

			case 2:
				upItem.resetProgress();
				upItem.setApkPath(msg.obj.toString());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(msg.obj.toString())), "application/vnd.android.package-archive");
				mContext.startActivity(intent);
				break;

			case 4:
				upItem.showBar();
				MsgBox.makeTextSHORT(mContext, String.format("检测到新版本%s，下载中... ...", msg.obj));
				break;
			}
		}
	};
}
