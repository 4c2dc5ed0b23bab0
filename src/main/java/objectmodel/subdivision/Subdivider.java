/*
 * Contract for a subdivision scheme: an applicability check and one refinement step.
 */
package objectmodel.subdivision;

import objectmodel.GeometryException;
import objectmodel.Surface;

public interface Subdivider {

    boolean isDividable(Surface surface);

    Surface iterate(Surface surface) throws GeometryException;
}
