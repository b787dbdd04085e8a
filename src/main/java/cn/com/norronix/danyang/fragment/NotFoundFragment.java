/*
 * Shows a fallback screen from frag_not_found, with a toolbar titled by label_not_found.
 */
package cn.com.norronix.danyang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.danyang.R;
import cn.dalnedex.android.library.ToolbarFragment;

public class NotFoundFragment extends ToolbarFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_not_found, container, false);
		bindToolbarView(view, R.string.label_not_found);

		return view;
	}
	
}
