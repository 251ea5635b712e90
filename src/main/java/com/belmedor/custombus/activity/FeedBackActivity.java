/*
 * Screen that collects a feedback topic, body and category and posts them to the feedback
 * endpoint. onCreate binds the views and builds a progress dialog; a tap on submit runs feedBack,
 * which checks the two text fields and sends the request. The request callback shows the dialog
 * when the request starts and dismisses it on success or failure. The screen closes only when the
 * server answers with state "true".
 */
package com.belmedor.custombus.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.belmedor.custombus.AppContext;
import com.belmedor.custombus.R;
import com.belmedor.custombus.base.BaseActivity;
import com.belmedor.custombus.util.MyHttpUtils;
import com.belmedor.custombus.util.ServerURL;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

	private EditText etContent;
	private EditText et_title;
	private Button btnBack;
	private TextView tv_submit;
	private Context context;
	private AppContext appcontext;
	private RadioGroup radioGroup;
	private ProgressDialog progressdialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		appcontext = (AppContext) context.getApplicationContext();
		setContentView(R.layout.activity_feedback);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		btnBack = (Button)findViewById(R.id.btn_back);
		etContent = (EditText)findViewById(R.id.et_content);
		et_title = (EditText)findViewById(R.id.et_title);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		btnBack.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		// Built once and reused for every submit; setCancelable(false) keeps the user from
		// dismissing it while the post is in flight.
		progressdialog = new ProgressDialog(this);
		progressdialog.setMessage("提交反馈中,请稍后...");
		progressdialog.setCancelable(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		if (v==btnBack) {
			finish();
		}else if (v == tv_submit) {
			feedBack();
		}
	}
	private void feedBack() {	
		String msg = etContent.getText().toString();
		String title = et_title.getText().toString();
		// The body is checked before the title, so when both are empty only the body message
		// appears.
		if (TextUtils.isEmpty(msg)) {
			showCustomToast("反馈内容不能为空");
		}else if (TextUtils.isEmpty(title)) {
			showCustomToast("主题不能为空");
		}else {
			RequestParams params = new RequestParams();
			// The uid is the value stored through crm, and the category sent is the hint of the
			// checked radio button rather than its visible text.
			params.addBodyParameter("uid", crm.loadData("uid"));
			params.addBodyParameter("problem.proType", ((RadioButton)findViewById(radioGroup.getCheckedRadioButtonId())).getHint().toString());
			params.addBodyParameter("problem.proTitle", title);
			params.addBodyParameter("problem.proContent", msg);
			MyHttpUtils.getSington(context).post(ServerURL.url_feedBack, params, new MyHttpUtils.ResultCallBack() {
				@Override
				public void onSuccess(Object t) {
					progressdialog.dismiss();
					try {
						// The reply must be JSON with state and message keys. The message is
						// always shown, while a parse error or a missing key lands in the catch
						// and shows a submit-failed toast instead.
						JSONObject object = new JSONObject(t.toString());
						String status = object.getString("state");
						FeedBackActivity.this.showCustomToast(object.getString("message"));
						if (status.equals("true")) {
							finish();
						}
					} catch (JSONException e) {
						showCustomToast("提交失败");
						e.printStackTrace();
					}

				}

				@Override
				public void onStart() {
					progressdialog.show();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					progressdialog.dismiss();
				}
			});

		}

	}

	/**
	 * Matches an 11-digit number that starts with 13 and any digit, 15 and any digit but 4, or 18
	 * and 0 or 5 to 9. For example, 13812345678 matches and 15412345678 does not, and any
	 * exception yields false.
	 */
	public static boolean isMobileNO(String mobiles) {
		boolean flag = false;
		try {
			Pattern p = Pattern
					.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
			Matcher m = p.matcher(mobiles);
			flag = m.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
}
