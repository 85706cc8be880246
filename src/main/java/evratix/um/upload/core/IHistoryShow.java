/*
 * Read-only text an upload supplies for its history entry.
 */
package evratix.um.upload.core;

public interface IHistoryShow {
public String getTitleHistory();
public String getTitle();
public String getAddr();
public String getDesc();
public String getCreateDate();
}
