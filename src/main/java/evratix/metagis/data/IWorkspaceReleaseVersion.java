/*
 * Read-only release information for a workspace's database: its alias name plus major, minor and
 * bugfix numbers, as returned by IWorkspace.getReleaseVersion.
 */
package evratix.metagis.data;

import evratix.framework.system.IDisposable;

public interface IWorkspaceReleaseVersion extends IDisposable
{
	/**
	 * 版本数据库名称
	 */
	String getDatabaseAliasName();
	/**
	 * 主版本号
	 */
	int getMarjorVersion();
	/**
	 * 次版本号
	 */
	int getMinorVersion();
	/**
	 * bugfix版本号
	 */
	int getBugfixVersion();
}
