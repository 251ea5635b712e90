/*
 * Full-screen viewer for one server image: onCreate joins ServerURL.IP with the relative path
 * passed in the imagePath extra and loads it into a zoomable PhotoView through BitmapUtils.
 * Tapping the close icon or pressing back finishes the screen.
 */
package com.belmedor.custombus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.belmedor.custombus.R;
import com.belmedor.custombus.base.BaseActivity;
import com.belmedor.custombus.util.ServerURL;
import com.belmedor.custombus.view.photoview.PhotoView;

public class ImageShowlActivity extends BaseActivity implements View.OnClickListener{
	private ImageView img_close;
	private PhotoView imageLayout;
	private BitmapUtils bitmapUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapUtils=new BitmapUtils(this);
		String str = getIntent().getStringExtra("imagePath");
		setContentView(R.layout.activity_imageshow);
		imageLayout=(PhotoView) findViewById(R.id.imageLayout);
		// The extra holds only the server-relative part, as LineDetailActivity sends it, so the
		// host prefix is added here.
		String imagePath = ServerURL.IP + str;
		System.out.println("图片地址" + imagePath);
		bitmapUtils.display(imageLayout,imagePath);
		img_close = (ImageView) findViewById(R.id.img_close);
		img_close.setOnClickListener(this);
	}
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close:
			finish();
			break;
		}
	}

}
