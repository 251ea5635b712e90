/*
 * Base for every screen here. onCreate sets context and the crm settings store and registers the
 * screen with ActivityStackControlUtil, and onDestroy unregisters it. Subclasses must call
 * super.onCreate before using context or crm. postForm sends a form and handles the usual reply, a
 * JSON object with message and state.
 */
package com.belmedor.custombus.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.belmedor.custombus.util.CollectRms;
import com.belmedor.custombus.util.MyHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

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

	/**
	 * A null bundle starts the screen with no extras; openActivity(cls) passes null.
	 */
	protected void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 提交表单：提示服务器的消息，成功时关闭界面
	 */
	protected void postForm(String url, RequestParams params) {
		MyHttpUtils.getSington(context).post(url, params,
				new MyHttpUtils.ResultCallBack() {

					@Override
					public void onSuccess(Object t) {
						try {
							JSONObject body = new JSONObject(t.toString());
							showCustomToast(body.getString("message"));
							// Only the exact string "true" closes the screen; the message is shown
							// either way.
							if (body.getString("state").equals("true")) {
								finish();
							}
						} catch (JSONException e) {
							// A non-JSON body, or one missing message or state, shows a generic
							// failure toast and keeps the screen open.
							showCustomToast("提交失败");
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
					}

					// Network errors show nothing here and leave the screen open.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
}
