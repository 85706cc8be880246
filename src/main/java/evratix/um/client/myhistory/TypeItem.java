/*
 * A serializable item holding a name, a type, an upload status (default none) and a number.
 * toString returns the name, so list adapters show it, and hashCode returns numb.
 */
package evratix.um.client.myhistory;

import java.io.Serializable;

import evratix.um.upload.core.UploadStatusEnum;

public class TypeItem implements Serializable {
	public TypeItem() {

	}

	public TypeItem(String name, int type, UploadStatusEnum uploadStatus) {
		this.name = name;
		this.type = type;
		this.uploadStatus = uploadStatus;
	}

	public TypeItem(String name, int type, UploadStatusEnum uploadStatus,int nub) {
		this.name = name;
		this.type = type;
		this.uploadStatus = uploadStatus;
		this.numb = nub;

	}

	public String name;
	public int numb;
	public int type;
	public UploadStatusEnum uploadStatus = UploadStatusEnum.none;

	public String toString() {
		return name;
	}

	public int hashCode() {
		return numb;
	}

}
