package attach;

import java.io.File;

import evratix.um.common.PathManager;

/**
 * 附件列表中的一项：文件、类型（0 图片 1 音频 2 视频）与是否勾选
 */
public class AttachItem {
	private File file;
	private int type;
	private boolean checked = false;

	public AttachItem(File file, int type) {
		this.file = file;
		this.type = type;
	}

	public AttachItem(String path, int type) {
		this(new File(path), type);
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return file.getName();
	}

	public File getFile() {
		return file;
	}

	public String getPath() {
		return file.getAbsolutePath();
	}

	public String getFileUri() {
		return String.format("file://%s", getPath());
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void delete() {
		PathManager.delete(file);
	}
}
