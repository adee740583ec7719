/*
 * Wraps GridBagLayout so that all of a component's grid constraints can be set in one call before
 * it is added.
 */
package layout;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class Placement extends GridBagLayout {
	
	public void place(Component c, int gx, int gy, int w, int h, int fill, int anchor, double wx, double wy, int pt, int pl, int pb, int pr) {
		GridBagConstraints c0 = new GridBagConstraints();
		c0.gridx = gx;
		c0.gridy = gy;
		c0.gridwidth = w;
		c0.gridheight = h;
		c0.fill = fill;
		c0.anchor = anchor;
		c0.weightx = wx;
		c0.weighty = wy;
		c0.ipadx = 0;
		c0.ipady = 0;
		// Insets are only set when some padding is requested
		if (pt + pl + pb + pr > 0) {
			// When all four paddings are zero, the default zero insets stay in place.
			c0.insets = new Insets(pt, pl, pb, pr);
		}
		setConstraints(c, c0);
	}
}
