/*
 * One attachment tile, with a picture, a delete icon, an optional checkbox and a caption. setFile
 * builds a fresh ro.AttachInfo record from a File and ties the tile to a shared
 * AttachInfoCollection. The checkbox writes into that record, and deleting removes the tile from
 * its parent and the record from the collection. The path and URI getters use the record first and
 * fall back to the File.
 */
package attach.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import solnelia.um.client.work.R;

import ro.AttachInfoCollection;

import evratix.android.core.MsgBox;

public class AttachItemView extends FrameLayout {
	private static final int resource = R.layout.attach_item_view;
	private AttachItemView vThis = this;
	private Context mContext;
	private LayoutInflater mInflater;
	
	private ImageView imgView;
	private ImageView imgDelete;
	private CheckBox checkBox;
	private TextView txtMark;
	
	private ro.AttachInfo attachInfo;
	private File mFile;
	/**
	 * Attachment kind as used by setFile: 0 picture, 1 audio, 2 video.
	 */
	public int fileType = 0; 
	
	/**
	 * Only decides whether the checkbox is visible.
	 */
	private boolean isSoon = false;
	private boolean checked = false;
	
	private ViewGroup parent;
	private AttachInfoCollection attachs;
	
	public AttachItemView(Context context, boolean isSoon, boolean checked) {
		super(context);
		
		// Both flags must be set before onCreateView, which reads them.
		this.isSoon = isSoon;
		this.checked = checked;
		
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		
		onCreateView();
	}
	
	private void onCreateView() {
		View convertView = mInflater.inflate(resource, null);
		addView(convertView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		
		imgView = (ImageView) convertView.findViewById(R.id.imgView);
		imgDelete = (ImageView) convertView.findViewById(R.id.imgDelete);
		checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
		txtMark = (TextView) convertView.findViewById(R.id.txtMark);
		
		imgDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hookupDelete();
			}
		});
		
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hookupLook();
			}
		});
		
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ignores changes until a record exists, so the checked field also stays as it is
				// before setFile.
				if (attachInfo != null) {
					attachInfo.isChecked = isChecked;
					checked = isChecked;
				}
			}
		});
		int visibility = isSoon ? VISIBLE : View.GONE;
		checkBox.setVisibility(visibility);
		// At this point attachInfo is still null, so the listener above does nothing; setFile
		// later copies checked into the record.
		checkBox.setChecked(checked);
	}
	
	private void hookupDelete() {
		// On confirmation, removes the tile from its parent if it has one and drops the record
		// from the collection set by setFile.
		MsgBox.askYesNo(this.mContext, "您确定删除此项？", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				parent = (ViewGroup) vThis.getParent();
				if (parent != null) {
					parent.removeView(vThis);
				}
				attachs.remove(attachInfo);
			}
		}, null);
	}
	
	private void hookupLook() {
		
	}
	
	public ImageView getImageView() {
		return imgView;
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
		
		return result;
	}
	
	public String getFileUri(File file) {
		return String.format("file://%s", file.getAbsolutePath());
	}
	
	/**
	 * Replaces any earlier record with a new one holding the absolute path, the name, the type, a
	 * usage type of 0 and the current checked state. Pictures hide the caption, audio and video
	 * show the file name, and other types leave the caption as it was.
	 */
	public ro.AttachInfo setFile(File file, int fileType, AttachInfoCollection attachs) {
		this.attachs = attachs;
		this.mFile = file;
		this.fileType = fileType;
		this.attachInfo = new ro.AttachInfo();
		this.attachInfo.uri = file.getAbsolutePath();
		this.attachInfo.name = file.getName();
		this.attachInfo.type = fileType;
		this.attachInfo.usageType = 0;
		this.attachInfo.isChecked = checked;
		
		// 0 image, 1 audio, 2 video
		switch (this.fileType) {
		case 0:
			txtMark.setVisibility(View.GONE);
			break;
		case 1:
			txtMark.setVisibility(View.VISIBLE);
			txtMark.setText(file.getName());
			break;
		case 2:
			txtMark.setVisibility(View.VISIBLE);
			txtMark.setText(file.getName());
			break;
		}
		
		return this.attachInfo;
	}
	
	/**
	 * Uses the record if there is one, then the File, and returns null if neither is set.
	 */
	public String getFileUri() {
		String result = null;
		if (attachInfo != null) {
			result = getFileUri(attachInfo);
		}
		else if (mFile != null) {
			result = getFileUri(mFile);
		}
		
		return result;
	}
	
	public String getPath() {
		String result = null;
		if (attachInfo != null) {
			result = getPath(attachInfo);
		}
		else if (mFile != null) {
			result = getPath(mFile);
		}
		
		return result;
	}
	
	public String getPath(File file) {
		return file.getAbsolutePath();
	}
	
	public String getPath(ro.AttachInfo attachInfo) {
		return attachInfo.uri;
	}
	
	public boolean exists() {
		boolean bResult = false;
		// False when no File was set, whatever the record holds.
		bResult = mFile != null ? mFile.exists() : false;
		return bResult;
	}
	
	public void delete() {
		// Only acts when the backing file is gone from disk or no File was set; it then removes
		// the tile from its parent and the record from the collection.
		if (!exists()) {
			ViewGroup parent = getViewGroup();
			parent.removeView(this);
			attachs.remove(attachInfo);
		}
	}
	
	/**
	 * Null unless the backing file exists.
	 */
	public String getName() {
		String name = null;
		if (exists()) {
			name = mFile.getName();
		}
		return name;
	}
	
	public ViewGroup getViewGroup() {
		return (ViewGroup) getParent();
	}
}
