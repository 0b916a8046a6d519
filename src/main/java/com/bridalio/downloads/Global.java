/*
 * Holds one static flag, IsDownloadFinish, which starts true.
 */
package com.bridalio.downloads;

public class Global {

	public static boolean IsDownloadFinish=true;

}
