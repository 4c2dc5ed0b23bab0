package objectmodel.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import objectmodel.Surface;

import org.junit.Test;

public class RawFormatTest {

	/** A cube of side 2 around (2, 0, 0), its faces wound the same way; v1 has texture coordinates. */
	public static final String CUBE = String.join("\n",
			"v1 1 -1 -1 0.5 0.25", "v2 3 -1 -1", "v3 3 1 -1", "v4 1 1 -1",
			"v5 1 -1 1", "v6 3 -1 1", "v7 3 1 1", "v8 1 1 1",
			"p1 v1 v4 v3 v2", "p2 v5 v6 v7 v8", "p3 v1 v2 v6 v5",
			"p4 v2 v3 v7 v6", "p5 v3 v4 v8 v7", "p6 v4 v1 v5 v8", "");

	/** Writes the text to a temporary file. */
	public static File write(String text) throws IOException {
		File file = File.createTempFile("model", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	public static Surface load(String text) throws IOException {
		return RawFormat.loadFromFile(write(text).getPath());
	}

	@Test
	public void skipsBadLines() throws IOException {
		Surface surface = load(String.join("\n",
				"v1 0 0 0", "v1 5 5 5", "v2 1 0 0", "v3 0 1 0", "v4 1 x 0",
				"p1 v1 v2 v3", "p2 v1 v2 v9", "p3 v1 v2", "p4 v1 v2 v4"));
		assertEquals(1, surface.polygons.size());
		assertEquals(3, surface.vertices.size());
		// The first definition of a name stands.
		assertArrayEquals(new float[]{0, 0, 0}, surface.vertices.get(0).point, 0);
	}
}
