/*
 * A dialog button listener that does nothing when clicked.
 */
package com.dalsarix.passportphoto;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
