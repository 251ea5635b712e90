/*
 * Registers a new account. regist checks that the account and password are present and that the
 * password was typed the same twice, then posts the four fields to the register URL. The progress
 * dialog created in the callback's onStart is kept in a field so that onSuccess and onFailure can
 * dismiss it. On success the server's message is shown, and the screen closes only when state is
 * "true".
 */
package com.belmedor.custombus.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.belmedor.custombus.R;
import com.belmedor.custombus.base.BaseActivity;
import com.belmedor.custombus.util.MyHttpUtils;
import com.belmedor.custombus.util.ServerURL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:用户注册
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_back;
	private EditText user_no;
	private EditText user_name;
	private EditText user_phone;
	private EditText user_psw;
	private EditText user_psw_verify;
	private Button regist_btn;
	/**
	 * Set in onStart and dismissed by both onSuccess and onFailure, so those callbacks rely on
	 * onStart having run first.
	 */
	private Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		btn_back = (Button) findViewById(R.id.btn_back);
		user_no = (EditText) findViewById(R.id.user_no);
		user_name = (EditText) findViewById(R.id.user_name);
		user_phone = (EditText) findViewById(R.id.user_phone);
		user_psw = (EditText) findViewById(R.id.user_psw);
		user_psw_verify = (EditText) findViewById(R.id.user_psw_verify);
		regist_btn = (Button) findViewById(R.id.regist_btn);
		btn_back.setOnClickListener(this);
		regist_btn.setOnClickListener(this);
	}

	/**
	 * 提交注册
	 */
	private void regist() {
		String username = user_no.getText().toString().trim();
		String psw = user_psw.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			showCustomToast("账号不能为空!");
			return;
		}
		if (TextUtils.isEmpty(psw)) {
			showCustomToast("密码不能为空!");
			return;
		}
		// The confirmation is compared after trimming, so "abc" and "abc " count as matching. Name
		// and phone are never checked and may be sent empty.
		if (!psw.equals(user_psw_verify.getText().toString().trim())) {
			showCustomToast("两次输入的密码不一致!");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);
		params.addBodyParameter("userpwd", psw);
		params.addBodyParameter("name", user_name.getText().toString().trim());
		params.addBodyParameter("phone", user_phone.getText().toString().trim());
		MyHttpUtils.getSington(context).post(ServerURL.url_regist, params,
				new MyHttpUtils.ResultCallBack() {

					@Override
					public void onSuccess(Object t) {
						// Dismissed before parsing, so the dialog closes whatever the body holds.
						dialog.dismiss();
						try {
							JSONObject body = new JSONObject(t.toString());
							showCustomToast(body.getString("message"));
							// Any state other than "true" leaves the form open after the message,
							// so the user can correct it and send again.
							if (body.getString("state").equals("true")) {
								finish();
							}
						} catch (JSONException e) {
							// A body that is not JSON, or that lacks message or state, lands here
							// with a generic toast and keeps the screen open.
							showCustomToast("注册失败");
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
						dialog = ProgressDialog.show(RegistActivity.this, "",
								"正在提交数据...");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.regist_btn:// 注册
			regist();
			break;
		}
	}
}
