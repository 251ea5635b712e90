/*
 * Takes a group charter request. onCreate fills the car type spinner from a string array resource.
 * submit requires company, contact and phone, then posts all six fields through postForm, which
 * shows the server message and closes the screen when state is "true".
 */
package com.belmedor.custombus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.lidroid.xutils.http.RequestParams;
import com.belmedor.custombus.R;
import com.belmedor.custombus.base.BaseActivity;
import com.belmedor.custombus.util.ServerURL;

/**
 * Description:团体专线
 */
public class TeamOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_back;
	private EditText comName;
	private EditText linkMan;
	private EditText linkTel;
	private Spinner carType;
	private EditText startDate;
	private EditText otherNeed;
	private Button btn_submit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teamorder);
		btn_back = (Button) findViewById(R.id.btn_back);
		comName = (EditText) findViewById(R.id.comName);
		linkMan = (EditText) findViewById(R.id.linkMan);
		linkTel = (EditText) findViewById(R.id.linkTel);
		carType = (Spinner) findViewById(R.id.carType);
		startDate = (EditText) findViewById(R.id.startDate);
		otherNeed = (EditText) findViewById(R.id.otherNeed);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		// Loads the carType string array, so the spinner has a selection whenever the array is not
		// empty; submit reads that selection as text.
		carType.setAdapter(ArrayAdapter.createFromResource(context,
				R.array.carType, android.R.layout.simple_spinner_item));
		btn_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	/**
	 * 提交团体预订
	 */
	private void submit() {
		String com = comName.getText().toString().trim();
		String man = linkMan.getText().toString().trim();
		String tel = linkTel.getText().toString().trim();
		// Checks run in field order and stop at the first empty one, so an empty form toasts only
		// about the company name and sends nothing.
		if (TextUtils.isEmpty(com)) {
			showCustomToast("单位名称不能为空!");
			return;
		}
		if (TextUtils.isEmpty(man)) {
			showCustomToast("联系人不能为空!");
			return;
		}
		if (TextUtils.isEmpty(tel)) {
			showCustomToast("联系电话不能为空!");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("comName", com);
		params.addBodyParameter("linkMan", man);
		params.addBodyParameter("linkTel", tel);
		// The chosen car type is sent as its displayed text, not its position.
		params.addBodyParameter("carType", carType.getSelectedItem().toString());
		// Start date and other needs are free text and are sent as typed, empty or not.
		params.addBodyParameter("startDate", startDate.getText().toString().trim());
		params.addBodyParameter("otherNeed", otherNeed.getText().toString().trim());
		postForm(ServerURL.url_teamorder, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_submit:
			submit();
			break;
		}
	}
}
