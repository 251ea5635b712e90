/*
 * Account hub: each item opens another screen, and logout clears the stored uid and password and
 * reports RESULT_OK to the caller before closing.
 */
package com.belmedor.custombus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belmedor.custombus.R;
import com.belmedor.custombus.base.BaseActivity;
import com.belmedor.custombus.util.ServerURL;

/**
 * Description:用户中心
 */
public class UserActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_back;
	private TextView item_1;
	private TextView item_2;
	private TextView item_3;
	private Button btn_loginout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		btn_back = (Button) findViewById(R.id.btn_back);
		item_1 = (TextView) findViewById(R.id.item_1);
		item_2 = (TextView) findViewById(R.id.item_2);
		item_3 = (TextView) findViewById(R.id.item_3);
		btn_loginout = (Button) findViewById(R.id.btn_loginout);
		btn_back.setOnClickListener(this);
		item_1.setOnClickListener(this);
		item_2.setOnClickListener(this);
		item_3.setOnClickListener(this);
		btn_loginout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.item_1:// 我的订单
			Bundle bundle = new Bundle();
			// The orders page is a web page. The stored uid is appended as a query parameter, and
			// the url and title travel to WebActivity in a Bundle under the keys it reads.
			bundle.putString("url", ServerURL.url_myorders + "?uid=" + crm.loadData("uid"));
			bundle.putString("title", "我的订单");
			openActivity(WebActivity.class, bundle);
			break;
		case R.id.item_2:// 修改密码
			openActivity(ModifyPassWordActivity.class);
			break;
		case R.id.item_3:// 意见反馈
			openActivity(FeedBackActivity.class);
			break;
		case R.id.btn_loginout:// 退出登录
			// Saving empty strings works like removing the keys, because loadData also returns ""
			// for missing keys. RESULT_OK tells the screen that started this one that logout
			// happened.
			crm.saveData("uid", "");
			crm.saveData("password", "");
			setResult(RESULT_OK);
			finish();
			break;
		}
	}
}
