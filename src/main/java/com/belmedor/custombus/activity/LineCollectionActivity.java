/*
 * Collects a proposed route: the user picks start and end points through MapDisplayActivity, types
 * contact details, and submits them as a form. onClick opens the map screen with request code 1 or
 * 2. onActivityResult copies the returned "name" extra into the matching address box. submit
 * checks both addresses, then hands the fields and the stored uid to postForm.
 */
package com.belmedor.custombus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.belmedor.custombus.R;
import com.belmedor.custombus.base.BaseActivity;
import com.belmedor.custombus.util.ServerURL;

/**
 * Description:线路征集
 */
public class LineCollectionActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_back;
	private EditText startAddress;
	private Button btn_start;
	private EditText endAddress;
	private Button btn_end;
	private EditText name;
	private EditText telphone;
	private Button btn_submit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linecollection);
		btn_back = (Button) findViewById(R.id.btn_back);
		startAddress = (EditText) findViewById(R.id.startAddress);
		btn_start = (Button) findViewById(R.id.btn_start);
		endAddress = (EditText) findViewById(R.id.endAddress);
		btn_end = (Button) findViewById(R.id.btn_end);
		name = (EditText) findViewById(R.id.name);
		telphone = (EditText) findViewById(R.id.telphone);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_back.setOnClickListener(this);
		btn_start.setOnClickListener(this);
		btn_end.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	/**
	 * A box is updated only for RESULT_OK with data, and the request code picks which one: 1 came
	 * from btn_start, 2 from btn_end. A cancelled map screen leaves both boxes as they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 1) {
				startAddress.setText(data.getStringExtra("name"));
			} else if (requestCode == 2) {
				endAddress.setText(data.getStringExtra("name"));
			}
		}
	}

	/**
	 * 提交线路征集
	 */
	private void submit() {
		// Both addresses are trimmed first, so an entry of only spaces counts as empty and is
		// refused with a toast before any request is built.
		String start = startAddress.getText().toString().trim();
		String end = endAddress.getText().toString().trim();
		if (TextUtils.isEmpty(start)) {
			showCustomToast("起点不能为空!");
			return;
		}
		if (TextUtils.isEmpty(end)) {
			showCustomToast("终点不能为空!");
			return;
		}
		RequestParams params = new RequestParams();
		// CollectRms returns an empty string rather than null when no uid was saved, so the form
		// is sent even then. name and telphone are optional and may be sent empty.
		params.addBodyParameter("uid", crm.loadData("uid"));
		params.addBodyParameter("startAddress", start);
		params.addBodyParameter("endAddress", end);
		params.addBodyParameter("name", name.getText().toString().trim());
		params.addBodyParameter("telphone", telphone.getText().toString().trim());
		// postForm shows the server's message and closes this screen only when the reply's state
		// is "true".
		postForm(ServerURL.url_lineCollect, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_start:// 选择起点
			// Request code 1 marks the start point; onActivityResult relies on it.
			startActivityForResult(new Intent(context, MapDisplayActivity.class), 1);
			break;
		case R.id.btn_end:// 选择终点
			startActivityForResult(new Intent(context, MapDisplayActivity.class), 2);
			break;
		case R.id.btn_submit:
			submit();
			break;
		}
	}
}
