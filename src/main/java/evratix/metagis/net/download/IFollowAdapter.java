package evratix.metagis.net.download;

/**
 * 续传适配器接口
 */
public interface IFollowAdapter {
    /**
     * @return 获得唯一确定该文件的标识。
     */
    public String getFileUniqueKey();
    /**
     * @return 获得文件的版本号。
     */
    public String getFileVersion();
}
