/*
 * Helpers to size an engine node to given dimensions and to copy a file byte for byte.
 */
package com.renlarex.renlarex_framework.utils;

import com.wiyun.engine.nodes.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DressUtils {

	/**
	 * 按真实尺寸设置缩放比例
	 * 
	 * @param node
	 * @param realWidth
	 * @param realHeight
	 */
	public static void setScale(Node node, float realWidth, float realHeight) {
		if (node != null) {
			// Scale is the target size over the node's own size, e.g. width 200 with realWidth 100
			// gives scaleX 0.5. The axes scale independently, so the aspect ratio can change.
			node.setScaleX(realWidth / node.getWidth());
			node.setScaleY(realHeight / node.getHeight());
		}
	}

	/**
	 * 复制文件
	 * @param sourceFile
	 * @param targetFile
	 * @return
	 */
	public static boolean copyFile(File sourceFile, File targetFile) {
		FileInputStream input = null;
		FileOutputStream output = null;
		try {
			input = new FileInputStream(sourceFile);
			// FileOutputStream creates or truncates the target, so an existing file is
			// overwritten; an error partway through leaves a partial file and returns false.
			output = new FileOutputStream(targetFile);
			byte[] b = new byte[1024];
			int len;
			while ((len = input.read(b)) != -1) {
				output.write(b, 0, len);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Errors while closing are swallowed and don't change the result.
			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			} catch (IOException e) {
			}
		}
		return true;
	}
}
