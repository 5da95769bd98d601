/*
 * A GridView that can sit inside a list, measured to its full height, with a column count that
 * also works on older platforms.
 */
package com.obmenix.browser.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

public class InListGridView extends GridView {

	// measure with an unbounded height so that all rows show inside a list
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Any exception from measuring is caught and ignored.
		try {
			super.onMeasure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
		} catch (Exception e) {
		}
	}

	public final int getColumnCount() {
		int columns = 0;
		// getNumColumns is only available from Honeycomb on. Before that, the count is the grid
		// width divided by the first child's measured width, so 480 over 120 gives 4. The result
		// is -1 when no count can be found, as with no children or zero width.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			columns = getNumColumns();
		} else {
			try {
				if (getChildCount() > 0) {
					int width = getChildAt(0).getMeasuredWidth();
					if (width > 0)
						columns = getWidth() / width;
				}
			} catch (Exception exception) {
			}
			if (columns <= 0)
				columns = -1;
		}
		return columns;
	}

	public InListGridView(Context context) {
		super(context);
	}

	public InListGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InListGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
