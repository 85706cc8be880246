/*
 * One update entry. UpUtils fills its fields by position and sets upEnum on a type match; UpHolder
 * sets localPath before downloading.
 */
package ro.solvefen;

import java.io.Serializable;
import java.util.ArrayList;

public class VerInfo implements Serializable {
	public String VersionTypeName = "";
	public String VersionFileName = "";
	public String VersionName = "";
	public String VersionSummary = "";
	public String VersionDownloadUrl = "";
	public UpEnum upEnum;
	public String localPath="";

	public static class VerInfoList extends ArrayList<VerInfo> {

	}
}
