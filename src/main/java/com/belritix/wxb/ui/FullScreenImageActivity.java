/*
 * Reads the image address from the extra_image_url intent extra and loads it into a PhotoView
 * through the shared ImageLoader. Both the close button and the photo's click and tap listeners
 * call finish. Double-taps go to PhotoDoubleTapListener, which is given the view's
 * PhotoViewAttacher.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belritix.wxb.R;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.view.PhotoDoubleTapListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

/**
 * Shows one image full screen with pinch and double-tap zoom. Any tap closes it; a long press
 * offers to save it.
 */
public class FullScreenImageActivity extends BaseActivity implements
		View.OnClickListener {

	private View closeView;
	private PhotoView photoView;

	String imageUrl;
	
	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_full_screen_image);
		
		imageUrl = getIntent().getStringExtra("extra_image_url");

		closeView = findViewById(R.id.close_button);
		closeView.setOnClickListener(this);

		photoView = (PhotoView) findViewById(R.id.photo_view);

		// Zoom is limited to between 0.75x and 3x of the initial fit, with 2x as the medium level.
		photoView.setMinimumScale(0.75f);
		photoView.setMediumScale(2.0f);
		photoView.setMaximumScale(3.0f);
		photoView.setOnClickListener(this);
		photoView.setOnDoubleTapListener(new PhotoDoubleTapListener((PhotoViewAttacher) photoView
				.getIPhotoViewImplementation()));
		photoView.setOnViewTapListener(new OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				finish();
			}
		});
		photoView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// A new handler, given this activity, is built for each long press and its result
				// is returned as this press's result.
				return new SaveImageLongClickListener(FullScreenImageActivity.this).onLongClick(v);
			}
		});

		ImageLoader.getInstance().displayImage(imageUrl, photoView);
	}
}
