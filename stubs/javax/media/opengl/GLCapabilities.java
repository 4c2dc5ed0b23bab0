// Stand-in for the JOGL 1.1 class of this name: JOGL 2.6 capabilities on the GL2 profile.
package javax.media.opengl;

import com.jogamp.opengl.GLProfile;

public class GLCapabilities extends com.jogamp.opengl.GLCapabilities {
	public GLCapabilities() {
		super(GLProfile.get(GLProfile.GL2));
	}
}
