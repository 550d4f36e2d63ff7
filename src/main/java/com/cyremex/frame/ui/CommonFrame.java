package com.cyremex.frame.ui;

import java.util.Vector;

public class CommonFrame {

	OVWindowInterface ovFrame;

	public CommonFrame(OVWindowInterface aOVWindowInterface) {
		ovFrame = aOVWindowInterface;
	}

	public void closeChildren() {
		Vector openChildren = ovFrame.getChildren();

		if (openChildren != null) {
			int openChildrenCount = openChildren.size();
			OVWindowInterface[] openChildrenCopy = new OVWindowInterface[openChildrenCount];
			openChildren.copyInto(openChildrenCopy);
			// close Children Frames...
			for (int i = 0; i < openChildrenCount; i++) {
				openChildrenCopy[i].dispose();
				ovFrame.removeChild(openChildrenCopy[i]);
			}
		}
	}

	public boolean customizedDispose() {
		boolean ret = false;
		OVWindowInterface myParent = ovFrame.getParentWindow();

		if (ovFrame.preClose()) {
			if (myParent != null) {
				myParent.removeChild(ovFrame);
			}
			closeChildren();
			ret = true;
		}

		return ret;
	}

	public void postDispose() {
		ovFrame.getParentWindow();
		ovFrame.postClose();
	}
}
