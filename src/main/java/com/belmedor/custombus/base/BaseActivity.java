package com.belmedor.custombus.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.belmedor.custombus.util.CollectRms;

/**
 * Description:界面基类
 */
public class BaseActivity extends FragmentActivity {
	protected Context context;
	protected CollectRms crm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		crm = new CollectRms(this);
		ActivityStackControlUtil.getActivityStackControlUtil().add(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStackControlUtil.getActivityStackControlUtil().remove(this);
		super.onDestroy();
	}

	public void showCustomToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	protected void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
