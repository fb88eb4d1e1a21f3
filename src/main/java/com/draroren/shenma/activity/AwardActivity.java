/*
 * Displays one prize record passed in through Intent extras and lets the user redeem it. The
 * button's starting state comes from the "convert" extra. A click sends infoid and wintime as a
 * GET query to the win-check endpoint. A reply reporting "exist" 1 marks the record converted in
 * the local shenma.db through SqliteHelper, while "exist" 0 disables the button as a prize that
 * does not exist.
 */
package com.draroren.shenma.activity;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draroren.shenma.R;
import com.draroren.shenma.db.SqliteHelper;
import com.draroren.shenma.util.net.StaticHttpClient;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class AwardActivity extends Activity {
	/**
	 * All of these are Intent extras: dataid keys the local database row, infoid and wintime go to
	 * the server, and the rest are shown as text.
	 */
	private String dataid;
	private String convert;
	private String title;
	private String content;
	private String address;
	private String awardtime;
	private String wintime;
	private String infoid;
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_address;
	private TextView tv_awardtime;
	private Button btn;
	private SqliteHelper mySqliteHelper;
    private SQLiteDatabase db;
    private String resultStr;
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.award);
		  // Uses the same database name and version as HistoryActivity, so both screens work on
		  // the same database file.
		  mySqliteHelper = new SqliteHelper(this, "shenma.db", null, 1);
		  dataid=this.getIntent().getStringExtra("dataid");
		  convert=this.getIntent().getStringExtra("convert");
		  title=this.getIntent().getStringExtra("title");
		  content=this.getIntent().getStringExtra("content");
		  address=this.getIntent().getStringExtra("address");
		  awardtime=this.getIntent().getStringExtra("awardtime");
		  wintime=this.getIntent().getStringExtra("wintime");
		  infoid=this.getIntent().getStringExtra("infoid");
		  tv_title=(TextView)findViewById(R.id.award_lotterytitle);
		  tv_content=(TextView)findViewById(R.id.award_lotterycontent);
		  tv_address=(TextView)findViewById(R.id.award_lotteryaddress);
		  tv_awardtime=(TextView)findViewById(R.id.award_lotterytime);
		  btn=(Button)findViewById(R.id.award_button);
		  btn.setOnClickListener(new Button.OnClickListener() {
			   @Override
			   public void onClick(View v) {
				   StringBuilder url = new StringBuilder();
				   url.append("http://www.qrserver.example/xwh/qrcode/json/win.php?");
				   url.append("infoid=");
					url.append(infoid);
					url.append("&wintime=");
					url.append(wintime);
				    try{
				    	// A null reply is treated as a non-200 status, and exceptions are only
				    	// printed; in both cases the button is left unchanged.
				    	resultStr = StaticHttpClient.doGet(url.toString());
				    	if (resultStr == null) {
				             System.out.println( "server client status is not 200");
				         }
				         else {
				        	 // The reply is matched as raw text rather than parsed JSON. For
				        	 // example, a body containing "exist":"1" updates row dataid and
				        	 // disables the button, and a body with neither marker leaves the
				        	 // button clickable.
				        	 if(resultStr.contains("\"exist\":\"1\"")){
								 db = mySqliteHelper.getWritableDatabase();
									mySqliteHelper.updateAwardConvert(db,dataid);
									 db.close();
				        		 btn.setText("已兑奖");	
				        		 btn.setEnabled(false);
				        	 }
				        	 else if(resultStr.contains("\"exist\":\"0\"")){
				        		 btn.setText("此奖不存在");
				        		 btn.setEnabled(false);
				        	 }
				         }
				    } catch(ClientProtocolException e) {
				        e.printStackTrace();
				    } catch(IOException e) {
				       e.printStackTrace();
					}
			   }  	
		   });	  
     	tv_title.setText(title);
	    tv_content.setText(content);
	    tv_address.setText(address);
	    tv_awardtime.setText(awardtime);
		  // Only "1" and "0" set the button; any other value leaves the button text and state from
		  // the layout.
		  if(convert.equals("1")){
			  btn.setText("已兑奖");
			  btn.setEnabled(false);
		  }
		  else if(convert.equals("0")){
			  btn.setText("点击兑奖");
			  btn.setEnabled(true);
		  }
		  }
	 }
