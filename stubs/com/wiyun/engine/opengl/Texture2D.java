// Stand-in for the game engine (headless, no pixels): a texture knows its asset path and the
// image's pixel size, read from the PNG or JPEG header.
package com.wiyun.engine.opengl;

import com.wiyun.engine.filters.ColorMatrixColorFilter;
import com.wiyun.engine.nodes.Director;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture2D {
	private final String path;
	private final int width, height;
	private ColorMatrixColorFilter colorFilter;

	private Texture2D(String path, int width, int height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}

	/** A texture with no image file, e.g. one a render texture or a label draws into. */
	public static Texture2D make(int width, int height) {
		return new Texture2D(null, width, height);
	}

	public static Texture2D makePNG(String path) {
		return load(path);
	}

	public static Texture2D makeJPG(String path) {
		return load(path);
	}

	/** The same path gives the same texture until TextureManager removes it. */
	private static Texture2D load(String path) {
		Texture2D t = TextureManager.getInstance().cache.get(path);
		if (t == null) {
			try {
				InputStream in = Director.getInstance().getContext().getAssets().open(path);
				try {
					int[] size = readSize(new DataInputStream(in));
					t = new Texture2D(path, size[0], size[1]);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				throw new IllegalArgumentException("no image asset " + path, e);
			}
			TextureManager.getInstance().cache.put(path, t);
		}
		return t;
	}

	private static int[] readSize(DataInputStream in) throws IOException {
		int first = in.readUnsignedShort();
		if (first == 0x8950) { // PNG: IHDR width and height at byte 16
			in.skipBytes(14);
			return new int[] { in.readInt(), in.readInt() };
		}
		while (true) { // JPEG: walk the segments to a start-of-frame marker
			int marker = in.readUnsignedShort();
			int length = in.readUnsignedShort();
			if (marker >= 0xFFC0 && marker <= 0xFFCF && marker != 0xFFC4 && marker != 0xFFC8 && marker != 0xFFCC) {
				in.skipBytes(1);
				int h = in.readUnsignedShort();
				return new int[] { in.readUnsignedShort(), h };
			}
			in.skipBytes(length - 2);
		}
	}

	public String getPath() {
		return path;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public Texture2D autoRelease() {
		return this;
	}

	public void setColorFilter(ColorMatrixColorFilter filter) {
		colorFilter = filter;
	}

	/**
	 * Does nothing here; the filter is only stored and never changes any pixels.
	 */
	public void applyFilter() {
	}

	/**
	 * The key is ignored; the copy only carries the same path and size.
	 */
	public Texture2D clone(int key) {
		return new Texture2D(path, width, height);
	}

	public void loadTexture() {
	}
}
