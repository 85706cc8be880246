/*
 * Shows a list of attachment views with a take-photo button and an add button whose popup starts
 * an image, audio or video picker. Camera captures, picker results and setValue all go through
 * addItem. addItem records each AttachInfo in attachs and inserts an AttachItemView at the front
 * of attachViewBody. Validation and getAttachs read the child views, and isSoon must be set before
 * items are added because each child reads it at creation.
 */
package attach.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import attach.AttachItem;
import attach.AttachItems;
import attach.AttachUtils;
import attach.ImageCompleteListener;
import attach.OnAttachCompletedListener;

import java.io.File;
import java.util.ArrayList;

import solnelia.um.client.work.R;

import ro.AttachInfo;
import ro.AttachInfoCollection;

import evratix.android.core.StringCollection;
import evratix.um.app.UniversalImageLoader;

public class CopyOfAttachView extends FrameLayout {
	private static final int resource = R.layout.attach_view;

	private LayoutInflater mInflater;
	private Context mContext;

	private ImageButton popTake;
	private ImageButton popAdd;
	private LinearLayout attachViewBody;

	private PopupWindowList list;
	private AttachInfoCollection attachs = new AttachInfoCollection();
	private boolean isSoon = false;

	private int fileType = 0;

	@SuppressWarnings("deprecation")
	public CopyOfAttachView(Context context) {
		super(context);

		this.mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);
		View convertView = this.mInflater.inflate(resource, null);

		// MATCH_PARENT width (-1) and WRAP_CONTENT height (-2) for the inflated layout.
		addView(convertView, -1, -2);
		onCreateView(convertView);
	}

	private void onCreateView(View convertView) {
		this.popTake = (ImageButton) convertView.findViewById(R.id.popTake);
		this.popAdd = (ImageButton) convertView.findViewById(R.id.popAdd);
		this.attachViewBody = (LinearLayout) convertView.findViewById(R.id.attachViewBody);

		this.popTake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hookupTake();
			}
		});

		this.popAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.show(v);
			}
		});

		list = new PopupWindowList(mContext);

		StringCollection objects = new StringCollection();
		objects.add("图片");
		objects.add("音频");
		objects.add("视频");

		SpinnerAdapter<String> adapter = new SpinnerAdapter<String>(mContext, objects);

		// -1 is outside 0..2, so setup marks no row and fires no selection callback.
		list.setAdapter(adapter, -1);
		list.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(View view, int position) {
				// fileType changes only for positions 0 to 2 and is read later by
				// mOnAttachCompletedListener to type the picked files.
				switch (position) {
				case 0:
					fileType = 0;
					addImage();
					break;
				case 1:
					fileType = 1;
					addAudio();
					break;
				case 2:
					fileType = 2;
					addVideo();
					break;
				}
			}
		});
	}

	public void hookupTake() {
		AttachUtils.image(mContext, new ImageCompleteListener() {
			@Override
			public void imageComplete(String path, File file) {
				// A single captured file is added as an unchecked image, type 0.
				addItem(file, 0, false);
			}

			@Override
			public void imageComplete(ArrayList<File> fileList) {

			}
		});
	}

	public void addImage() {
		AttachUtils.add.addImage(getContext(), attachs, mOnAttachCompletedListener);
	}

	public void addVideo() {
		AttachUtils.add.addVideo(getContext(), attachs, mOnAttachCompletedListener);
	}

	public void addAudio() {
		AttachUtils.add.addAudio(getContext(), attachs, mOnAttachCompletedListener);
	}

	/**
	 * Compares names case-insensitively against every child; name must be non-null and each child
	 * an AttachItemView.
	 */
	public boolean containsItem(String name) {
		boolean found = false;
		int count = this.attachViewBody.getChildCount();
		for (int i = 0; i < count; i++) {
			AttachItemView view = (AttachItemView) this.attachViewBody.getChildAt(i);
			if (name.equalsIgnoreCase(view.getName())) {
				found = true;
				break;
			}
		}

		return found;
	}

	/**
	 * Deletion waits until the scan ends, so any change delete makes to the children cannot upset
	 * the loop's indices.
	 */
	public void onRefresh() {
		ArrayList<AttachItemView> temps = new ArrayList<AttachItemView>();
		int count = this.attachViewBody.getChildCount();
		for (int i = 0; i < count; i++) {
			AttachItemView view = (AttachItemView) this.attachViewBody.getChildAt(i);
			if (!view.exists()) {
				temps.add(view);
			}
		}

		for (AttachItemView item : temps) {
			item.delete();
		}
	}

	/**
	 * The child gets isSoon and checked at construction, and its setFile result is also kept in
	 * attachs.
	 */
	@SuppressWarnings("deprecation")
	private void addItem(File file, int fileType, boolean checked) {
		AttachItemView child = new AttachItemView(mContext, isSoon, checked);
		AttachInfo attachInfo = child.setFile(file, fileType, attachs);

		this.attachs.add(attachInfo);

		child.setBackgroundResource(R.drawable.bg_list_item_nodefault);
		child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hookupItemClick(v);
			}
		});
		onCreateChild(child);

		// Type 0 loads a thumbnail from the file URI; types 1 and 2 show fixed audio and video
		// icons.
		switch (fileType) {
		case 0:
			UniversalImageLoader.displayImage(child.getFileUri(), child.getImageView(), false, true);
			break;
		case 1:
			child.getImageView().setImageResource(R.drawable.audio);
			break;
		case 2:
			child.getImageView().setImageResource(R.drawable.video);
			break;
		}
	}

	private void onCreateChild(AttachItemView child) {
		// WRAP_CONTENT width, MATCH_PARENT height, Gravity.CENTER_VERTICAL (16); index 0 keeps the
		// newest child first.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
		params.gravity = 16;
		this.attachViewBody.addView(child, 0, params);
	}

	private void hookupItemClick(View v) {
		AttachItemView child = (AttachItemView) v;
		// A tapped item opens its path through AttachUtils.showImage.
		AttachUtils.showImage(mContext, child.getPath());
	}

	public boolean isSoon() {
		return isSoon;
	}

	/**
	 * Existing children keep the value they were built with; checkValue and getAttachs use the
	 * current one.
	 */
	public void setSoon(boolean isSoon) {
		this.isSoon = isSoon;
	}

	/**
	 * Adds messages to strValue. An empty list yields only the empty message; in isSoon mode,
	 * checked children count as after and unchecked ones as front, and each zero side adds its own
	 * message, so one checked and no unchecked children give one message.
	 */
	public void checkValue(StringCollection strValue) {
		if (this.attachViewBody.getChildCount() == 0)
			strValue.add("附件不能为空");
		else if (this.isSoon) {
			int front = 0;
			int after = 0;
			int count = this.attachViewBody.getChildCount();
			for (int i = 0; i < count; i++) {
				AttachItemView child = (AttachItemView) this.attachViewBody.getChildAt(i);
				AttachInfo attachInfo = child.getAttachInfo();
				if (attachInfo.isChecked) {
					after++;
				} else {
					front++;
				}
			}
			if (after == 0) {
				strValue.add("快速上报必须拍摄至少一张处理后的照片");
			}

			if (front == 0) {
				strValue.add("快速上报必须拍摄至少一张处理前的照片");
			}
		}
	}

	/**
	 * In isSoon mode, each checked AttachInfo is set to usageType 2 in place before it goes into
	 * the new collection, which follows child order.
	 */
	public AttachInfoCollection getAttachs() {
		int count = this.attachViewBody.getChildCount();
		AttachInfoCollection attachs = new AttachInfoCollection();
		for (int i = 0; i < count; i++) {
			AttachItemView child = (AttachItemView) this.attachViewBody.getChildAt(i);
			AttachInfo attachInfo = child.getAttachInfo();
			if (this.isSoon) {
				if (attachInfo.usageType != 2) {
					if (attachInfo.isChecked) {
						attachInfo.usageType = 2;
					}
				}
			}
			attachs.add(attachInfo);
		}
		return attachs;
	}

	/**
	 * Null or empty input adds nothing; entries A, B, C end up shown C, B, A because each is
	 * inserted first.
	 */
	public void setValue(AttachInfoCollection attachs) {
		if ((attachs != null) && (attachs.size() > 0))
			for (AttachInfo attachInfo : attachs)
				addItem(new File(attachInfo.uri), attachInfo.type, attachInfo.isChecked);
	}

	/**
	 * Removes children whose files are missing, then adds returned items whose names are not yet
	 * shown, using the last picked fileType.
	 */
	private OnAttachCompletedListener mOnAttachCompletedListener = new OnAttachCompletedListener() {
		@Override
		public void onAttachCompleted(AttachItems objects) {
			onRefresh();
			if ((objects != null) && (objects.size() > 0))
				for (AttachItem item : objects) {
					if (!containsItem(item.getName())) {
						addItem(item.getFile(), CopyOfAttachView.this.fileType, false);
					}
				}
		}
	};

	public static abstract interface MenuShowListener {
		public abstract void menuShow(View paramView);
	}
}
