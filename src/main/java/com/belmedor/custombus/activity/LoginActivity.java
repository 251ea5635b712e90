/*
 * Login screen that posts username and password and, on success, stores the session through crm
 * and returns the username to the caller. initView binds the fields and click listeners, initEvent
 * prefills the last stored username, and login checks the input before sending the request with a
 * new HttpUtils. The request callback creates the progress dialog in onStart and dismisses it on
 * success or failure.
 */
package com.belmedor.custombus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.belmedor.custombus.R;
import com.belmedor.custombus.base.BaseActivity;
import com.belmedor.custombus.util.ServerURL;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private EditText etUserName;
	private EditText etPsw;
	private Button loginBtn;
	private Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		initEvent();
	}

	public void initView(){
		etUserName = (EditText)findViewById(R.id.et_username);
		etPsw = (EditText)findViewById(R.id.et_psw);
		loginBtn = (Button)findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(this);
		findViewById(R.id.tv_regist).setOnClickListener(this);
		findViewById(R.id.tv_fpsw).setOnClickListener(this);
		findViewById(R.id.btnLeft).setOnClickListener(this);
	}

	public void initEvent(){
		// Prefilled from the username saved by a previous successful login.
		String username = crm.loadData("username");
		if (!TextUtils.isEmpty(username)) {
			etUserName.setText(username);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		case R.id.login_btn:
			login();
			break;
		case R.id.tv_regist:
			openActivity(RegistActivity.class);
			break;
		}
	}

	/**
	 * Description:登陆
	 */
	private void login() {
		// Both values are trimmed, so input made only of spaces counts as empty.
		final String username = etUserName.getText().toString().trim();
		final String psw = etPsw.getText().toString().trim();
		if (username == null || "".equals(username)) {
			this.showCustomToast("账号不能为空!");
		} else if (psw == null || "".equals(psw)) {
			this.showCustomToast("密码不能为空!");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("username", username);
			params.addBodyParameter("userpwd", psw);
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, ServerURL.url_login, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> response) {
							dialog.dismiss();
							try {
								JSONObject object = new JSONObject(response.result);
								// optString gives an empty string for a missing key. A reply
								// without state therefore still shows its message, possibly empty,
								// but does not close the screen.
								String status = object.optString("state");
								String msg = object.optString("message");
								LoginActivity.this.showCustomToast(msg);
								if (status.equals("true")) {
									// On success autoLogin, the uid from the data field, the
									// username and the password are all saved. Then RESULT_OK with
									// the username extra is set before finishing.
									crm.saveConfigData("autoLogin",
											true);
									crm.saveData("uid", object.optString("data"));
									crm.saveData("username", username);
									crm.saveData("password", psw);
									Intent intent = new Intent();
									intent.putExtra("username",username);
									setResult(Activity.RESULT_OK, intent);
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// Any transport error shows a fixed network-error toast; the server
						// message is not used.
						public void onFailure(HttpException error, String err) {
							dialog.dismiss();
							LoginActivity.this.showCustomToast("网络链接错误");
						}

						public void onStart() {
							super.onStart();
							// The dialog is created here rather than in onCreate, and the success
							// and failure callbacks dismiss this instance.
							dialog = ProgressDialog.show(LoginActivity.this, "", "正在登陆...");
						}
					});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
