/*
 * Lists bus lines fetched from the server and opens a line's details when its row is tapped.
 * onCreate sets the title from getLineTitle and calls getLines, which posts getLineParams to
 * getLineUrl. Subclasses override those three methods to reuse this screen for other lists. The
 * reply is parsed into newList, and each row shows start and end joined by "---". A tapped row's
 * position indexes newList to find the ids sent to LineDetailActivity.
 */
package com.belmedor.custombus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.belmedor.custombus.R;
import com.belmedor.custombus.base.BaseActivity;
import com.belmedor.custombus.info.NewLine;
import com.belmedor.custombus.util.MyHttpUtils;
import com.belmedor.custombus.util.ServerURL;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:线路查询结果
 */
public class SearchResultActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Button btn_back;
	private TextView tv_title;
	private ListView listView;
	/**
	 * Replaced on each successful reply and kept in the same order as the adapter rows, so a row
	 * position indexes straight into it.
	 */
	private List<NewLine> newList = new ArrayList<NewLine>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresult);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.listView);
		btn_back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// Both the title and the request go through overridable methods, so subclasses change them
		// without touching this flow.
		tv_title.setText(getLineTitle());
		getLines();
	}

	/** 标题 */
	protected String getLineTitle() {
		return "查询结果";
	}

	/** 请求地址 */
	protected String getLineUrl() {
		return ServerURL.url_getLinesByAddress;
	}

	/** 请求参数 */
	protected RequestParams getLineParams() {
		RequestParams params = new RequestParams();
		// The search text comes from the starting intent's searchText extra.
		params.addBodyParameter("address", getIntent().getStringExtra("searchText"));
		return params;
	}

	/**
	 * 获取线路
	 */
	private void getLines() {
		MyHttpUtils.getSington(context).post(getLineUrl(), getLineParams(),
				new MyHttpUtils.ResultCallBack() {

					@Override
					public void onSuccess(Object response) {
						try {
							// The body must be a JSON array of objects with ids, startAddress and
							// endAddress. Anything else throws, is caught below, and leaves the
							// list without an adapter.
							newList = new Gson().fromJson(response.toString(),
									new TypeToken<List<NewLine>>() {
									}.getType());
							List<String> names = new ArrayList<String>();
							for (NewLine line : newList) {
								// A line from A to B shows as "A---B".
								names.add(line.getStartAddress() + "---"
										+ line.getEndAddress());
							}
							listView.setAdapter(new ArrayAdapter<String>(context,
									R.layout.adapter_line, R.id.tv_line, names));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast(getResources().getString(R.string.net_error));
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, LineDetailActivity.class);
		// position matches the newList index, and the line's ids goes to the detail screen as an
		// Integer extra.
		intent.putExtra("ids", newList.get(position).getIds());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
