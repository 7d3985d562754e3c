package miroTo;

/**
 * Describes the Java heap for the logs.
 */
public class getMemoryInfo {
	public static String getMemoryInfo() {
		Runtime rt = Runtime.getRuntime();
		long used = (rt.totalMemory() - rt.freeMemory()) / 1024;
		return "heap used:" + used + "KB total:" + rt.totalMemory() / 1024 + "KB max:" + rt.maxMemory() / 1024 + "KB";
	}
}
