/*
 * Read-only attachment tile that inflates a layout holding one image and keeps the ro.AttachInfo
 * record it displays. getFileUri turns that record into a loadable URI: local paths get a file
 * scheme, and remote ones are passed through ClientUtils.replaceIP.
 */
package attach.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import solnelia.um.client.work.R;

import evratix.um.client.ClientUtils;

public class AttachLookItemView extends FrameLayout {
	private static final int resource = R.layout.attach_look_item_view;
	
	private Context mContext;
	private LayoutInflater mInflater;
	
	private ImageView imageView;
	private ro.AttachInfo attachInfo;
	
	public AttachLookItemView(Context context) {
		super(context);
		
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		
		onCreateView();
	}
	
	private void onCreateView() {
		View convertView = mInflater.inflate(resource, null);
		addView(convertView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		imageView = (ImageView) convertView.findViewById(R.id.imageView);
	}
	
	public ImageView getImageView() {
		return imageView;
	}
	
	public void setAttachInfo(ro.AttachInfo info) {
		attachInfo = info;
	}
	
	public ro.AttachInfo getAttachInfo() {
		return attachInfo;
	}
	
	public String getFileUri(ro.AttachInfo attachInfo) {
		String result = attachInfo.uri;
		if (!result.startsWith("http")) {
			result = String.format("file://%s", attachInfo.uri);
		}
		else {
			result = ClientUtils.replaceIP(result); 
		}
		return result;
	}
	
	/**
	 * Reads the record's uri directly, so setAttachInfo must have been called first.
	 */
	public String getFileUri() {
		return getFileUri(attachInfo);
	}
	
}
