/*
 * Password change screen: checks that both new-password fields are non-empty after trimming and
 * equal, then posts the stored username with the new password to the update endpoint. A progress
 * dialog opened in onStart is dismissed on success or on failure. On success the message from the
 * JSON body is shown, and the screen closes only when state is "true". The activity keeps its own
 * context and CollectRms fields, which onCreate sets before any request can be made.
 */
package com.belmedor.custombus.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.belmedor.custombus.R;
import com.belmedor.custombus.base.BaseActivity;
import com.belmedor.custombus.util.CollectRms;
import com.belmedor.custombus.util.MyHttpUtils;
import com.belmedor.custombus.util.ServerURL;
import com.belmedor.custombus.view.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:修改密码
 * @ClassName ModifyPassWordActivity.java
 * 
 */
public class ModifyPassWordActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_back;
	private ClearEditText newPsw;
	private ClearEditText newPsw_again;
	private Button confirm_btn;
	private Dialog dialog;
	private Context context;
	private CollectRms crm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		crm = new CollectRms(context);
		setContentView(R.layout.activity_modify_password);
		initView();
	}

	/**
	 * 初始化
	 */
	public void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		newPsw = (ClearEditText) findViewById(R.id.user_newpassword);
		newPsw_again = (ClearEditText) findViewById(R.id.user_confirm_password);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		btn_back.setOnClickListener(this);
		confirm_btn.setOnClickListener(this);
	}

	/**
	 * 事件
	 */
	public void initEvent() {

	}

	/**
	 * 提交修改
	 */
	private void updatePassword() {
		String newPswStr = newPsw.getText().toString().trim();
		String newPsw_againStr = newPsw_again.getText().toString().trim();
		// Whitespace-only input trims to empty and is rejected here, and each failed check shakes
		// the field concerned.
		if (newPswStr == null || "".equals(newPswStr)) {
			newPsw.setShakeAnimation();
			showCustomToast("新密码不能为空!");
			return;
		}
		if (newPsw_againStr == null || "".equals(newPsw_againStr)) {
			newPsw_again.setShakeAnimation();
			showCustomToast("再次输入的新密码不能为空!");
			return;
		}

		// The trimmed values are compared, so "abc " and "abc" count as equal, and the trimmed
		// value is what gets sent.
		if (!newPswStr.equals(newPsw_againStr)) {
			newPsw_again.setShakeAnimation();
			showCustomToast("两次输入的新密码不一致!");
			return;
		} else {

			RequestParams params = new RequestParams();
			// The account is identified only by the username saved in CollectRms.
			params.addBodyParameter("username", crm.loadData("username"));
			params.addBodyParameter("userpwd", newPswStr);
			MyHttpUtils.getSington(context).post(ServerURL.url_updatePassword,
					params, new MyHttpUtils.ResultCallBack() {

						@Override
						public void onSuccess(Object t) {
							// dialog is created in onStart, so both callbacks rely on onStart
							// having run before them.
							dialog.dismiss();
							try {
								JSONObject body = new JSONObject(t.toString());
								String status = body.getString("state");
								showCustomToast(body.getString("message"));
								// state is compared as the string "true"; a missing state or
								// message key throws JSONException, which shows 修改失败 instead.
								if (status.equals("true")) {
									finish();
								}

							} catch (JSONException e) {
								showCustomToast("修改失败");
								e.printStackTrace();
							}
						}

						@Override
						public void onStart() {
							dialog = ProgressDialog.show(
									ModifyPassWordActivity.this, "",
									"正在提交数据...");
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							dialog.dismiss();
						}
					});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回
			finish();
			break;
		case R.id.confirm_btn:// 确定
			updatePassword();
			break;
		default:
			break;
		}
	}

}
