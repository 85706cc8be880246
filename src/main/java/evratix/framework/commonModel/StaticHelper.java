/*
 * Second name for NHelp's static helpers; declares nothing of its own.
 */
package evratix.framework.commonModel;

public class StaticHelper extends NHelp
 {
	
 }
