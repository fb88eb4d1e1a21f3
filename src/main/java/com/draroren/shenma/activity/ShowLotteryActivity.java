/*
 * Shows the result of a lottery code: the lotteryId extra is first looked up in the local
 * shenma.db, and if a record exists only the already-drawn notice is shown. Otherwise the
 * lotteryUrl extra is fetched with StaticHttpClient, a response containing an iserror value of 1
 * produces an expired-code toast, and the character at a fixed position decides between the
 * thank-you view and the prize details. Both outcomes are stored through insertLottery so the same
 * id is answered locally next time.
 */
package com.draroren.shenma.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draroren.shenma.R;
import com.draroren.shenma.db.SqliteHelper;
import com.draroren.shenma.util.net.LotteryInfo;
import com.draroren.shenma.util.net.MyJsonParser;
import com.draroren.shenma.util.net.StaticHttpClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;

public class ShowLotteryActivity extends Activity{

	private TextView tv_title, tv_content, tv_thankyou;
	private TextView tv_time,tv_address;
	private LinearLayout ll1,ll2;
	
	private String url,resultStr,dataid;
	
	private ArrayList<LotteryInfo> lotteryInfo;
	private SQLiteDatabase db;
	private SqliteHelper mySqliteHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.showlottery);
		mySqliteHelper = new SqliteHelper(ShowLotteryActivity.this, "shenma.db", null, 1);
		
		Intent i = getIntent();
		url = i.getStringExtra("lotteryUrl");
	    dataid = i.getStringExtra("lotteryId");
		
		ll1 = (LinearLayout)findViewById(R.id.linearlayout1);
        ll2 = (LinearLayout)findViewById(R.id.linearlayout2);
        
		tv_title = (TextView)findViewById(R.id.lotterytitle);
		tv_content = (TextView)findViewById(R.id.lotterycontent);
		tv_time = (TextView)findViewById(R.id.lotterytime);
		tv_address = (TextView)findViewById(R.id.lotteryaddress);
		tv_thankyou = (TextView)findViewById(R.id.lotterythankyou);

		boolean isFound = false;
		// 应首先查找本地记录中是否已经抽过该奖，如果已经抽过那么直接显示提示，不再去检查抽奖系统
		db = mySqliteHelper.getWritableDatabase();
		// isFound gates the network request below, so a code already in the table is never sent to
		// the server again.
		if(mySqliteHelper.CheckIsAward(db, dataid)){
			tv_thankyou.setVisibility(View.VISIBLE);
			tv_thankyou.setText("您已经抽过此奖！");
			isFound = true;
		}
		db.close();
		
		if(!isFound){
			try {
				resultStr = StaticHttpClient.doGet(url);
				
				// A null result is only logged; no view changes, so the screen keeps its layout
				// defaults.
				if(resultStr == null){
					System.out.println("server client status is not 200");
				}else{
					// 如果检查二维码是否过期
					if(resultStr.contains("\"iserror\":\"1\""))
					{
						Toast.makeText(ShowLotteryActivity.this.getApplicationContext(), "二维码已失效！", Toast.LENGTH_SHORT).show();
					}
					else
					{						
						// Only '0' and '1' at index 23 lead anywhere; any other character leaves
						// the views unchanged and saves nothing.
						char isAward = resultStr.charAt(23);
						if(isAward == '0'){
							notRewarded();
							
							//向数据库中插入记录类对象，表示已经检查过此二维码是否中奖
							db = mySqliteHelper.getWritableDatabase();
							
							LotteryHistoryInfo lInfo = new LotteryHistoryInfo();
							lInfo.dataid = dataid;
							lInfo.isaward = "0";
							
							mySqliteHelper.insertLottery(db, lInfo);
							
							db.close();
						}
						if(isAward == '1'){
							// isRewarded fills the lotteryInfo field, so it has to run before the
							// block below that copies from it; if parsing yields null the win is
							// neither shown nor stored.
							isRewarded();
							
							//使用sqlite保存检查过的二维码记录到数据库，并使用已经保存的记录实例
							if(lotteryInfo != null){
								db = mySqliteHelper.getWritableDatabase();
								
								LotteryHistoryInfo lInfo = new LotteryHistoryInfo();
								lInfo.dataid = dataid;
								lInfo.title = lotteryInfo.get(0).getTitle();
								lInfo.content = lotteryInfo.get(0).getContent();
								lInfo.address = lotteryInfo.get(0).getAddress();
								lInfo.wintime = lotteryInfo.get(0).getWintime();
								lInfo.infoid = lotteryInfo.get(0).getInfoid();
								
								// The award time is the device's current local time as year, month
								// and day followed by hours, minutes and seconds.
								SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
								String addtime = formatter.format(System.currentTimeMillis());
								lInfo.awardtime = addtime;
								
								lInfo.isaward = lotteryInfo.get(0).getIswinned().toString();
								lInfo.lotteryid = lotteryInfo.get(0).getLetteryid().toString();
								
								mySqliteHelper.insertLottery(db, lInfo);
								
								db.close();
								
							}
							
						}
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	private void notRewarded(){
		
		tv_thankyou.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only the first parsed entry is displayed; the two detail layouts are revealed and the
	 * thank-you text hidden.
	 */
	private void isRewarded(){
		MyJsonParser mjp = new MyJsonParser();
		lotteryInfo = mjp.parseLottery(resultStr);
		
		if (lotteryInfo != null) {
			ll1.setVisibility(View.VISIBLE);
			ll2.setVisibility(View.VISIBLE);
			tv_thankyou.setVisibility(View.GONE);

			tv_title.setText(lotteryInfo.get(0).getTitle());
			tv_content.setText(lotteryInfo.get(0).getContent());
			tv_time.setText("兑奖时间：" + lotteryInfo.get(0).getTime());
			tv_address.setText("兑奖地点：" + lotteryInfo.get(0).getAddress());
		}
	}
}
