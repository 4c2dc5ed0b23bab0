/*
 * Runs three rounds of DooSabinDivider on one demo mesh and three rounds of MidpointDivider on the
 * other, and checks only that each result still has polygons.
 */
import static org.junit.Assert.assertFalse;

import objectmodel.Surface;
import objectmodel.subdivision.DooSabinDivider;
import objectmodel.subdivision.MidpointDivider;
import objectmodel.subdivision.Subdivider;

/** The demo window's meshes, whose faces are not all wound the same way. */
public class DemoTest {

	static Surface iterate(Subdivider divider, Surface surface) throws Exception {
		// Each round refines the output of the round before, so the returned surface is three
		// levels deep.
		for (int i = 0; i < 3; i++)
			surface = divider.iterate(surface);
		return surface;
	}

	@org.junit.Test
	public void refinesTheDemoMeshes() throws Exception {
		assertFalse(iterate(new DooSabinDivider(20), Test.createTest2()).polygons.isEmpty());
		assertFalse(iterate(new MidpointDivider(), Test.createTest1()).polygons.isEmpty());
	}
}
