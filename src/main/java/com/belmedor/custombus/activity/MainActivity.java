/*
 * Home screen: builds a six-cell menu grid by pairing drawable IDs with a string-array resource,
 * fills a list with hot lines fetched from the server, and sends the login/user button, the search
 * box and the grid taps on to other activities. onCreate calls initView before initEvent, because
 * initEvent attaches listeners to the views initView looks up and then starts two network
 * requests, the update check and the hot-line fetch. onResume switches the login view between a
 * user icon and the 登录 label, depending on whether a stored uid is present. Back must be pressed
 * twice within three seconds to exit the app.
 */
package com.belmedor.custombus.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.belmedor.custombus.R;
import com.belmedor.custombus.base.ActivityStackControlUtil;
import com.belmedor.custombus.base.BaseActivity;
import com.belmedor.custombus.base.BaseDialog;
import com.belmedor.custombus.info.NewLine;
import com.belmedor.custombus.info.UpdateInfo;
import com.belmedor.custombus.util.MyHttpUtils;
import com.belmedor.custombus.util.ServerURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 城市公交查询定制系统首页
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
     private GridView gridview;
 	/**
 	 * Replaced as a whole by each successful hot-line response, and that same list object is
 	 * handed to a new LineAdapter.
 	 */
 	private List<NewLine> newList;
	private ListView listView;
    // 图片
    private int[] imageArray = { R.drawable.item_zhengji,
    R.drawable.item_zhaomu,
    R.drawable.item_opened,
    R.drawable.item_gonggao, R.drawable.item_xuzhi
    , R.drawable.item_tuanti
    };
    private EditText editText;
 	private ImageButton btn_search;
	private TextView tv_login;
    /**
     * Request codes given to startActivityForResult for the login and user screens; the login view
     * is refreshed from the stored uid in onResume.
     */
    private final int loginRequestCode = 1;// 登录回调
    private final int userRequestCode = 2;// 用户中心回调

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// initView must run first, since initEvent registers listeners on the views it finds.
		initView();
		initEvent();
     }

	private void initEvent() {
		btn_search.setOnClickListener(this);
		gridview.setOnItemClickListener(this);
 		tv_login.setOnClickListener(this);
		// Both requests go out each time the activity is created; their callbacks may arrive in
		// either order, and they touch separate state (an update dialog versus the list adapter).
		updateCheck();
 		getHotLines();
	}

	/**
     * 初始化View
     */
    private void initView() {
		tv_login = (TextView) findViewById(R.id.tv_login);
 		editText = (EditText) findViewById(R.id.editText);
 		btn_search = (ImageButton) findViewById(R.id.btn_search);
 		gridview = (GridView) findViewById(R.id.traffic_GridView);
		listView = (ListView) findViewById(R.id.listView);
 		// 使用数组形式操作
		String[] moduleArray = getResources().getStringArray(
				R.array.main_gridView);
 
		// Index i pairs imageArray[i] with moduleArray[i], so the string array needs at least six
		// entries or the loop throws ArrayIndexOutOfBoundsException; extra strings are ignored.
		// The grid position later seen in onItemClick is this same index.
		ArrayList<HashMap<String, Object>> menuList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < imageArray.length; i++) {
			//创建一个List对象，List对象的元素是Map
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", imageArray[i]);// 添加图像资源的ID
			map.put("ItemText", moduleArray[i]);// 按序号做ItemText
			menuList.add(map);
		}
 		// 生成适配器的Item和动态数组对应的元素
      SimpleAdapter saImageItems = new SimpleAdapter(this,
               menuList,// 数据来源
               R.layout.gridview_item,// gridview_item的XML实现
 				// 动态数组与ImageItem对应的子项
				new String[] { "ItemImage", "ItemText" },
               // gridview_item的XML文件里面的一个ImageView,一个TextView ID
              new int[] { R.id.ItemImage, R.id.ItemText });
        // 添加并且显示
       gridview.setAdapter(saImageItems);
    }
     @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
             // An empty or missing uid counts as logged out and opens LoginActivity; otherwise
             // UserActivity opens.
             if (TextUtils.isEmpty(crm.loadData("uid"))) {
				startActivityForResult(new Intent(context, LoginActivity.class), loginRequestCode);
             } else {
				startActivityForResult(new Intent(context, UserActivity.class), userRequestCode);
           }
            break;
        case R.id.btn_search:// 查询搜索
            // Rejects empty text but not whitespace-only text; the raw text is passed on unchanged
            // as the searchText extra.
            if (TextUtils.isEmpty(editText.getText().toString())) {
				showCustomToast("输入框为空");
              return;
         }
           Intent intent = new Intent(context, SearchResultActivity.class);
           intent.putExtra("searchText", editText.getText().toString());
           startActivity(intent);
            break;
 		default:
            break;
	     }
 }

	/**
	 * 获取热门线路
	 */
	private void getHotLines() {
		// The request carries no parameters; the response handling lives entirely in the callback
		// below.
		MyHttpUtils.getSington(context).post(ServerURL.url_getHotLines, null,
                false, new MyHttpUtils.ResultCallBack() {
 
					@Override
                    public void onSuccess(Object response) {
						try {
                         Gson gson = new Gson();
							// Expects the body to be a JSON array of NewLine objects; a parse
							// failure is caught and printed, and the previous adapter stays in
							// place.
							newList = gson.fromJson(response.toString(),
									new TypeToken<List<NewLine>>() {
                                    }.getType());
 							
							listView.setAdapter(new LineAdapter(context,newList));
						} catch (Exception e) {
 							e.printStackTrace();
                        }
                    }
 
                    @Override
					public void onStart() {
                   }
 
                    @Override
				    public void onFailure(HttpException error, String msg) {
					// Any network failure shows the generic net_error string, and the list keeps
					// what it had.
					showCustomToast(getResources().getString(R.string.net_error));
                  }
             });
     }

	/*
     * Gridview 项的点击事件
     */
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
 		// A fresh bundle is built for each tap; only the two web items fill it, with the page URL
 		// and title passed to WebActivity.
 		Bundle bundle=new Bundle();
		// Positions follow the order of imageArray, e.g. a tap on the fourth cell (position 3)
		// opens WebActivity with the service-notice URL; any position outside 0–5 does nothing.
		switch (position) {
        case 0:// 线路征集
			openActivity(LineCollectionActivity.class);
            break;
        case 1:// 线路招募
			openActivity(LineRecruitActivity.class);
            break;
        case 2:// 已开线路
			openActivity(LineOpenedActivity.class);
            break;
        case 3:// 服务公告
			bundle.putString("url",  ServerURL.url_fuwugonggao);
            bundle.putString("title", "服务公告");
			openActivity(WebActivity.class,bundle);
            break;
        case 4:// 乘客须知
			bundle.putString("url",ServerURL.url_notice);
            bundle.putString("title", "乘客须知");
			openActivity(WebActivity.class,bundle);
 			break;
        case 5:// 团体专线
			openActivity(TeamOrderActivity.class);
 			break;

        }
    }
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs after returning from login or the user center, so the view matches the current
		// uid: an icon background with no text when logged in, plain 登录 text otherwise.
		if (!TextUtils.isEmpty(crm.loadData("uid"))) {
			tv_login.setBackground(getResources().getDrawable(
					R.drawable.top_user));
			tv_login.setText(null);
		} else {
			tv_login.setBackground(null);
			tv_login.setText("登录");
		}
	}

    /**
     * Set by the first back press and cleared either by the second press or by the timer three
     * seconds later.
     */
    boolean isWaitingExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
        // Example: back at t=0 shows the toast and arms the flag; back again at t=2s calls
        // AppExit. If the second press comes at t=4s, the timer has already cleared the flag, so
        // the toast shows again. Back presses are always consumed here; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           if (isWaitingExit) {
               //确认退出
               isWaitingExit = false;
               ActivityStackControlUtil.getActivityStackControlUtil().AppExit(context);
            } else {
               Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT).show();
               isWaitingExit = true;
              //启动定时器
              Timer timer = new Timer();
              // A new Timer is created on each first press; its task runs on the timer's own
              // thread and only resets the flag.
              timer.schedule(new TimerTask() {
                  @Override
                 public void run() {
                    isWaitingExit = false;
                   }
              }, 3 * 1000);
			}
         } else{
				result = super.onKeyDown(keyCode, event);
		}
		return result;
   }
	/**
	 * 升级检查
	 */
	private void updateCheck() {
		MyHttpUtils.getSington(context).post(ServerURL.url_appupdate,
				null, new MyHttpUtils.ResultCallBack() {

					@Override
					public void onSuccess(Object response) {
						// An empty body means there is no update information; otherwise the body
						// is mapped onto UpdateInfo.
						if (!TextUtils.isEmpty(response.toString())) {
							UpdateInfo updateInfo = new Gson().fromJson(
									response.toString(), UpdateInfo.class);
							try {
								PackageInfo packageInfo = context
										.getPackageManager().getPackageInfo(
												context.getPackageName(), 0);
								String versionName = packageInfo.versionName;
								// The dialog shows only when the installed versionName is lower
								// than the server's appVersion and that version does not contain
								// "nothing"; any exception, such as a null versionName, is caught
								// and printed.
								if (compareVersion(versionName,
										updateInfo.getAppVersion()) < 0
										&& !updateInfo.getAppVersion()
												.contains("nothing")) {
									showUpdataDialog(updateInfo);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}
	
	/**
	 * 版本号逐段比较，数字段按数值比较（1.9 < 1.10）
	 */
	private static int compareVersion(String v1, String v2) {
		// Splits on dots and compares segment by segment, padding the shorter version with "0";
		// when both segments are all digits they are compared as numbers, otherwise as strings.
		// Example: "1.9" vs "1.10" compares 9 with 10 and returns -1, while "1.2" vs "1.2.0" pads
		// to 0 vs 0 and returns 0. Only the sign matters, since String.compareTo may return any
		// magnitude; a digit segment too long for a long throws NumberFormatException, which the
		// caller's catch absorbs.
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		for (int i = 0; i < a.length || i < b.length; i++) {
			String x = i < a.length ? a[i] : "0";
			String y = i < b.length ? b[i] : "0";
			int c = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(
					Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * 版本升级更新
	 *
	 * @param updateInfo
	 */
	protected void showUpdataDialog(final UpdateInfo updateInfo) {
		// Confirming opens, through ACTION_VIEW, an address built from ServerURL.IP, a fixed path
		// and the app name; cancelling only closes the dialog.
		BaseDialog.getDialog(context, "版本升级", updateInfo.getAppMsg(), "确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent i = new Intent();
						i.setData(Uri.parse(ServerURL.IP
								+ "/zztm-zzgj-7zbkinterface/"
								+ updateInfo.getAppName()));
						i.setAction(Intent.ACTION_VIEW);
						context.startActivity(i);
					}
				}, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
	/**
	 * Each row shows the start and end addresses joined by "---" and, when tapped, opens
	 * LineDetailActivity with the line's ids. The adapter keeps the list reference it is given, so
	 * the list must not be null.
	 */
	class LineAdapter extends BaseAdapter {
		private List<NewLine> list;
		/**
		 * 上下文对象
		 */
		private Context context;
		private LayoutInflater inflater;

		public LineAdapter(Context context,List<NewLine> list) {
			this.list=list;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row is inflated and its TextView cached in a ViewHolder tag
            // only when convertView is null, and reused rows read the holder back.
            final ViewHolder vHolder;
			// 将指定的item_view的布局加载到view布局容器中，后面的null指的是它的父布局对象
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_line, null);
				vHolder = new ViewHolder();
				vHolder.tv_line = (TextView) convertView
						.findViewById(R.id.tv_line);
				convertView.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}
			final NewLine line = list.get(position);
			vHolder.tv_line.setText(line.getStartAddress() + "---"
					+ line.getEndAddress());
			// The listener is set again on every bind, so a recycled row opens the line now at
			// this position and not the one it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,LineDetailActivity.class);
					intent.putExtra("ids", line.getIds());
					startActivity(intent);
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView	tv_line;//线路名称
			}
		}
	}
