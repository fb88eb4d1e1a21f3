/*
 * Plain holder for version number parts, a link and info strings.
 */
package com.draroren.shenma.client.homepage;

public class VersionInfo
{
	public String version_major;
	public String version_minor;
	public String link;
	public String[] version_infos;
}
