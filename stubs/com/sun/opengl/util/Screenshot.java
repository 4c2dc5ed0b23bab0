// Stand-in for the JOGL 1.1 class of this name: reads the current JOGL 2.6 frame and writes it
// with ImageIO in the format named by the file's suffix.
package com.sun.opengl.util;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GLContext;
import com.jogamp.opengl.util.awt.AWTGLReadBufferUtil;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Screenshot {
	public static void writeToFile(File file, int width, int height) throws IOException {
		GL gl = GLContext.getCurrentGL();
		String name = file.getName();
		String suffix = name.substring(name.lastIndexOf('.') + 1);
		if (!ImageIO.write(new AWTGLReadBufferUtil(gl.getGLProfile(), false).readPixelsToBufferedImage(gl, 0, 0, width, height, true), suffix, file))
			throw new IOException("No image writer for \"" + suffix + "\": " + file);
	}
}
