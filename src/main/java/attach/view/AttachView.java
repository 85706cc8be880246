/*
 * Shows a list of attachment views with a take-photo button and an add button whose popup offers
 * image, audio and video pickers. Camera capture, the picker callback and setValue all end in
 * addItem. addItem wraps the file in an AttachItemView, stores its AttachInfo in attachs and
 * inserts the view at the front of attachViewBody. containsItem, checkValue and getAttachs read
 * the child views, not attachs. Set the isSoon flags before items are added, because addItem reads
 * them as each child is built.
 */
package attach.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import attach.AttachItem;
import attach.AttachItems;
import attach.AttachUtils;
import attach.ImageCompleteListener;
import attach.OnAttachCompletedListener;

import com.elmeza.media.MediaManager;

import java.io.File;
import java.util.ArrayList;

import solnelia.um.client.work.R;

import ro.AttachInfo;
import ro.AttachInfoCollection;

import evratix.android.core.StringCollection;
import evratix.um.app.UniversalImageLoader;
import evratix.um.client.my_interface.InputListenerManager;

public class AttachView extends FrameLayout {
	private static final int resource = R.layout.attach_view;

	private LayoutInflater mInflater;
	private Context mContext;

	private ImageButton popTake;
	private ImageButton popAdd;
	private LinearLayout attachViewBody;

	private PopupWindowList list;
	private AttachInfoCollection attachs = new AttachInfoCollection();
	private boolean isSoon = false;
	private boolean isSoon_After = false;

	private int fileType = 0;

	@SuppressWarnings("deprecation")
	public AttachView(Context context) {
		super(context);

		this.mContext = context;
		this.mInflater = LayoutInflater.from(this.mContext);
		View convertView = this.mInflater.inflate(resource, null);

		// -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so the inflated layout spans
		// this frame and sizes to its content.
		addView(convertView, -1, -2);
		onCreateView(convertView);
	}

	public void onInputListenerActivated() {
		if (attachViewBody != null) {
			ViewTreeObserver vto = attachViewBody.getViewTreeObserver();
			// afterInput runs on every global layout pass of the tree while this listener stays
			// registered, not just the next one.
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					InputListenerManager.manager.afterInput();
				}
				
			});
		}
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

		// The default position -1 is stored but falls outside 0..2, so no row is marked and no
		// selection callback fires during setup.
		list.setAdapter(adapter, -1);
		list.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(View view, int position) {
				// Stored before dispatch because mOnAttachCompletedListener tags the picked files
				// with it later; positions 0, 1 and 2 match the type codes in addItem.
				fileType = position;

				switch (position) {
				case 0:
					addImage();
					break;
				case 1:
					addAudio();
					break;
				case 2:
					addVideo();
					break;
				}
			}
		});
	}

	public void hideAdd() {
		this.popAdd.setVisibility(View.INVISIBLE);
	}

	public void hookupTake() {
		// Camera results count as images (type 0, unchecked), whether one file or a list comes
		// back.
		AttachUtils.image(mContext, new ImageCompleteListener() {
			@Override
			public void imageComplete(String path, File file) {
				addItem(file, 0, false);
			}

			@Override
			public void imageComplete(ArrayList<File> fileList) {
				addItems(fileList);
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
	 * Case-insensitive name match; name must not be null, and every child must be an
	 * AttachItemView for the cast to hold.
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
	 * Children whose files are gone are deleted only after the scan, so any change delete makes to
	 * the children cannot disturb the indexed loop.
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

	private void addItems(ArrayList<File> fileList) {
		for (File file : fileList) {
			addItem(file, 0, false);
		}
	}

	/**
	 * With isSoon_After on, the AttachInfo from setFile is forced to checked with usageType 2
	 * before it joins attachs.
	 */
	@SuppressWarnings("deprecation")
	private void addItem(File file, int fileType, boolean checked) {
		AttachItemView child = new AttachItemView(mContext, isSoon, checked);
		AttachInfo attachInfo = child.setFile(file, fileType, attachs);
		if (this.isSoon_After) {
			attachInfo.isChecked = true;
			attachInfo.usageType = 2;
		}
		this.attachs.add(attachInfo);

		child.setBackgroundResource(R.drawable.bg_list_item_nodefault);
		child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hookupItemClick(v);
			}
		});
		onCreateChild(child);

		// 0 = image, 1 = audio, 2 = video
		switch (fileType) {
		// Only images load a thumbnail from the file URI; audio and video get fixed icons, and
		// other types set nothing here.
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
		// WRAP_CONTENT width, MATCH_PARENT height; gravity 16 is Gravity.CENTER_VERTICAL. Index 0
		// puts children newest first.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
		params.gravity = 16;
		this.attachViewBody.addView(child, 0, params);
	}

	private void hookupItemClick(View v) {
		AttachItemView child = (AttachItemView) v;

		MediaManager.preview(mContext, child.getPath());
	}

	public boolean isSoon() {
		return isSoon;
	}

	/**
	 * Each child reads this flag once, when it is built. checkValue and getAttachs read the
	 * current value.
	 */
	public void setSoon(boolean isSoon) {
		this.isSoon = isSoon;
	}

	public boolean isSoon_After() {
		return isSoon_After;
	}

	public void setSoon_After(boolean isSoon_After) {
		this.isSoon_After = isSoon_After;
	}

	public boolean checkValue() {
		return this.attachViewBody.getChildCount() > 0;
	}

	/**
	 * Appends messages instead of returning a result. An empty list adds one message and stops. In
	 * isSoon mode, checked children count as after and unchecked ones as front, and each side at
	 * zero adds its own message; three checked children give after 3, front 0 and one message.
	 */
	public void checkValue(StringCollection strValue) {
		if (this.attachViewBody.getChildCount() == 0) {
			strValue.add("附件不能为空");
			return;
		}

		if (this.isSoon) {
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
	 * Only the child views go; the attachs field keeps its entries, but the methods that read the
	 * children now see none.
	 */
	public void clearAttachs() {
		this.attachViewBody.removeAllViews();
	}

	/**
	 * Returns a new collection in child order. When either flag is on, each checked AttachInfo
	 * gets usageType 2 in place.
	 */
	public AttachInfoCollection getAttachs() {
		int count = this.attachViewBody.getChildCount();
		AttachInfoCollection attachs = new AttachInfoCollection();
		for (int i = 0; i < count; i++) {
			AttachItemView child = (AttachItemView) this.attachViewBody.getChildAt(i);
			AttachInfo attachInfo = child.getAttachInfo();
			if (this.isSoon || this.isSoon_After) {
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
	 * Null or empty input does nothing. Because each item is inserted at the front, entries A, B,
	 * C are shown as C, B, A, and getAttachs returns them in that order.
	 */
	public void setValue(AttachInfoCollection attachs) {
		if ((attachs != null) && (attachs.size() > 0))
			for (AttachInfo attachInfo : attachs)
				addItem(new File(attachInfo.uri), attachInfo.type, attachInfo.isChecked);
	}

	/**
	 * Drops children whose files are gone, then adds each returned item whose name is not yet
	 * shown, typed by the popup's fileType. Null or empty results still run the refresh.
	 */
	private OnAttachCompletedListener mOnAttachCompletedListener = new OnAttachCompletedListener() {
		@Override
		public void onAttachCompleted(AttachItems objects) {
			onRefresh();
			if ((objects != null) && (objects.size() > 0))
				for (AttachItem item : objects) {
					if (!containsItem(item.getName())) {
						addItem(item.getFile(), AttachView.this.fileType, false);
					}
				}
		}
	};

	public static interface MenuShowListener {
		public void menuShow(View paramView);
	}

}
