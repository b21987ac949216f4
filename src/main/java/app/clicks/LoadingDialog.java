/*
 * Modal loading dialog that shows a spinner and, when the content's c value is non-null, a text
 * label. The user cannot cancel it, so whoever shows it must dismiss it.
 */
package app.clicks;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branomex.album.R;
import com.branomex.album.internal.ui.widget.SpinView;
import thumbnail.PdfThumbnailLoader;

public final class LoadingDialog extends Dialog {

	public final PdfThumbnailLoader content;

	public TextView detailsLabel;

	public LoadingDialog(final PdfThumbnailLoader content, final Context context) {
		super(context);
		this.content = content;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_loading_dialog);

		final Window w = getWindow();
		// A transparent window background leaves only the layout visible while the dim flag
		// darkens what lies behind.
		w.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		w.addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// Neither back presses nor outside touches close it.
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		final ViewGroup container = (FrameLayout) findViewById(R.id.rce_container);

		final SpinView spinView = new SpinView(getContext());

		// 40dp converted to pixels and rounded: density 2.75 gives 110.5, truncated to 110. The
		// system density is used, not the context's.
		final int size = (int) (40 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

		container.addView(spinView, new ViewGroup.LayoutParams(size, size));

		if (content.label != null) {
			detailsLabel = (TextView) findViewById(R.id.rce_details_label);
			detailsLabel.setVisibility(View.VISIBLE);
			detailsLabel.setText(content.label);
		}
	}
}
