/*
 * Shows one bus line fetched by its ids and lets a logged-in user go on to place an order.
 * onCreate reads ids from the intent, binds views and listeners, then posts the request. The
 * success callback parses the reply with Gson into lineDetail, fills the text views and adds one
 * tappable label per image path. lineDetail stays null until that reply is parsed, and the order
 * button relies on it being set.
 */
package com.belmedor.custombus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.belmedor.custombus.AppContext;
import com.belmedor.custombus.R;
import com.belmedor.custombus.base.BaseActivity;
import com.belmedor.custombus.info.LineDetail;
import com.belmedor.custombus.util.MyHttpUtils;
import com.belmedor.custombus.util.ServerURL;

/**
 * Description:线路详情
 */
public class LineDetailActivity extends BaseActivity implements View.OnClickListener{
	private Button btn_back;
	private Button btn_order;
	private TextView tv_startaddress;
	private TextView tv_endaddress;
	private TextView tv_upsite;
	private TextView tv_downsite;
	private LinearLayout image_layout;
	private TextView tv_startdate;
	private TextView tv_gotime;
	private TextView tv_ontime;
	private TextView tv_expectTime;
	private TextView tv_singlePrice;

	private Context context;
	private AppContext appcontext;
	/**
	 * Set only by a successful parse in queryNewLineDetail; read by the order button and by the
	 * image labels.
	 */
	private LineDetail lineDetail;
	/**
	 * Line id from the ids extra, 0 when the extra is absent; sent as the ids body parameter.
	 */
	private int ids;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		appcontext = (AppContext) context.getApplicationContext();
		ids = getIntent().getIntExtra("ids", 0);
		setContentView(R.layout.activity_linedetail);
		initView();
		initEvent();
		queryNewLineDetail();
	}


	public void initView(){
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_order=(Button)findViewById(R.id.btn_order);
		tv_startaddress = (TextView)findViewById(R.id.tv_startaddress);
		tv_endaddress=(TextView)findViewById(R.id.tv_endaddress);
		tv_upsite=(TextView)findViewById(R.id.tv_upsite);
		tv_downsite=(TextView)findViewById(R.id.tv_downsite);
		image_layout=(LinearLayout)findViewById(R.id.image_layout);
		tv_startdate = (TextView)findViewById(R.id.tv_startdate);
		tv_gotime = (TextView)findViewById(R.id.tv_gotime);
		tv_ontime = (TextView)findViewById(R.id.tv_ontime);
		tv_expectTime = (TextView)findViewById(R.id.tv_expectTime);
		tv_singlePrice = (TextView)findViewById(R.id.tv_singlePrice);
	}

	public void initEvent(){
		btn_back.setOnClickListener(this);
		btn_order.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_order:
			// With no stored uid the user is sent to LoginActivity. It is started without waiting
			// for a result, so the order flow does not resume on its own after login.
			if (TextUtils.isEmpty(crm.loadData("uid"))) {
				Intent intent = new Intent(context,LoginActivity.class);
				startActivity(intent);
			}else {
				// Before the detail reply arrives a tap does nothing. Once the detail is loaded,
				// the order page opens in WebActivity with the line ids and uid in the query
				// string, e.g. url_order?obj.ids=12&uid=34.
				if (lineDetail!=null) {
					Bundle bundle = new Bundle();
					bundle.putString("url", ServerURL.url_order+"?obj.ids="+lineDetail.ids+"&uid="+crm.loadData("uid"));
					bundle.putString("title", "提交订单");
					openActivity(WebActivity.class, bundle);
				}
			}
			break;
		}
	}
	private void queryNewLineDetail() {
		RequestParams param = new RequestParams();
		param.addBodyParameter("ids", ids+"");
		
		MyHttpUtils.getSington(context).post(ServerURL.url_getLine, param,true, new MyHttpUtils.ResultCallBack() {
			@Override
			public void onSuccess(Object t) {
				System.out.println(t.toString());
				try {
					lineDetail = new Gson().fromJson(t.toString(),LineDetail.class);
					tv_startaddress.setText(lineDetail.startAddress);
					tv_endaddress.setText(lineDetail.endAddress);
					tv_upsite.setText(lineDetail.upSite);
					tv_downsite.setText(lineDetail.downSite);
					tv_startdate.setText(lineDetail.startDate);
					tv_gotime.setText(lineDetail.goTime);
					tv_ontime.setText(lineDetail.onTime);
					tv_expectTime.setText(lineDetail.expectTime);
					// The price is shown with the yuan sign appended, so 15 becomes 15元.
					tv_singlePrice.setText(lineDetail.singlePrice+"元");
					// 添加图片显示布局
					String[] str = lineDetail.imgPath.split(",");
					for (int i = 0; i < str.length; i++) {
						TextView textView = new TextView(context);
						textView.setText("图片" + (i + 1));
						textView.setBackgroundColor(context.getResources()
								.getColor(R.color.image_bg));
						textView.setTextColor(context.getResources().getColor(
								R.color.white));
						final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

								textView.setPadding(8, 5, 8, 5);
						params.setMargins(0, 0, 8, 0);
						// Copied to a final local so each click listener keeps its own path.
						final String imagepath = str[i];
						textView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (TextUtils.isEmpty(lineDetail.imgPath)) {
									showCustomToast("备注信息为空");
								} else {
									Intent intent = new Intent(context,ImageShowlActivity.class);
									intent.putExtra("imagePath", imagepath);
									startActivity(intent);
								}

							}
						});

						image_layout.addView(textView, params);
					}

				} catch (Exception e) {
					e.printStackTrace();
					showCustomToast(getResources().getString(R.string.net_error));
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request leaves lineDetail null, so the order button stays inert for the
				// rest of this screen.
				Toast.makeText(context,
						getResources().getString(R.string.net_error),
						Toast.LENGTH_SHORT).show();

			}
		});

	}

}
