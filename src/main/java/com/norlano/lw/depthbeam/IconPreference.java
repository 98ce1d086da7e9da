/*
 * Sets the preference's icon once, at construction, from a resource id given in the layout XML.
 */
package com.norlano.lw.depthbeam;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * Entry showing the icon given by android:src in the XML.
 */
public class IconPreference extends Preference {

	public IconPreference(Context context, AttributeSet attributes) {
		super( context, attributes );

		// The attribute is looked up by namespace and name, giving 0 when src is absent; a null
		// attribute set throws here.
		setIcon( attributes.getAttributeResourceValue( "http://schemas.android.com/apk/res/android", "src", 0 ) );
	}
}
